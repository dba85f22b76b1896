/*
 * Adds message-list calls to the base presenter lifecycle: a mode switch, per-message actions,
 * compose, and paging through setLoading, with MessagingPresenterImpl as the implementation shown.
 */
package app.comments;

import android.os.Bundle;

import java.util.ArrayList;

import app.messages.Message;

public interface MessagePresenter extends BasePresenter {
    void changeMode(Bundle bundle, int i);

    void compose();

    void copyText(Message message);

    void deleteMessage(Message message);

    int getCount();

    int getMode();

    ArrayList<Message> getMessages();

    void onMessageAction(Message message);

    void onMessageEdit(Message message);

    void onMessageRead(Message message);

    void onMessageShare(Message message);

    void openLink(Message message);

    /**
     * In MessagingPresenterImpl, true also redraws the content first, and nothing happens once the
     * end is reached.
     */
    void setLoading(boolean append);
}
