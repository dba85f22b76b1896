/*
 * Keeps a paged list of messages for a SubredditView and turns per-message taps into network
 * requests, reply editors, dialogs, and profile or link opens. Fetching runs through setLoading,
 * which calls loadMessages only while the end isn't reached and no MessageListRequest is in
 * flight. The response listener appends unseen messages, with the last message's name as the
 * paging cursor, and marks the end when a page adds nothing. messagesRequest is the shared
 * in-flight guard, cleared after a non-empty response, an error or cancelRequest. The list
 * survives through saveState and the constructor's Bundle, while restoreState reads only the mode.
 */
package app.comments;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;

import app.dialogs2.BlockUserDialog;
import app.helpers.ContextUtils;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.debug.ArrayUtils2;
import app.debug.Logger;
import app.helpers.CrashlyticsLogger;
import app.net.requests.RequestHelper;
import app.request.DeleteMessageRequest;
import app.request.MessageListRequest;
import app.request.ReadMessageRequest;
import app.ui.view.SubredditView;
import models.Post;
import links.ActivityLauncher;
import links.LinkOpener;
import app.messages.Message;

import java.util.ArrayList;

public class MessagingPresenterImpl implements MessagePresenter {
    protected Context context;
    /**
     * Set once a loaded page adds no new message; setLoading then does nothing until reset clears
     * it.
     */
    protected boolean endReached;
    /**
     * Passed to MessageListRequest; stays 0 until changeMode or restoreState sets it, since the
     * constructor does not read it.
     */
    protected int mode;
    /**
     * The in-flight list request or null; while non-null, setLoading starts no other fetch.
     */
    protected MessageListRequest messagesRequest;
    /**
     * Loaded messages in arrival order; the last entry's name is the cursor for the next page.
     */
    protected ArrayList<Message> messages;
    protected SubredditView view;

    /**
     * Reuses the list that saveState stored under "messages" when the args hold one, otherwise
     * starts with an empty list.
     */
    public MessagingPresenterImpl(Context context, Bundle args, SubredditView view) {
        this.context = context;
        this.view = view;
        if (args == null || !args.containsKey("messages")) {
            this.messages = new ArrayList<>();
        } else {
            this.messages = (ArrayList) args.getSerializable("messages");
        }
    }

    /**
     * Puts the mode under "mode", the same key that changeMode rewrites.
     */
    public static Bundle createArguments(int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        return args;
    }

    // Opens the profile of the other participant of the conversation.
    @Override
    public void onMessageShare(Message item) {
        if (item == null) {
            return;
        }
        // The comparison ignores case, so a username that differs only in case still counts as the
        // signed-in user.
        if (AccountSingleton.getInstance().getUsername().equalsIgnoreCase(item.author)) {
            ActivityLauncher.openProfile(this.context, item.recipient);
        } else {
            ActivityLauncher.openProfile(this.context, item.author);
        }
    }

    @Override
    public void onMessageRead(Message item) {
        // Only an unread message sends a ReadMessageRequest; the local flag is cleared at once
        // without waiting for the reply, so repeat calls send nothing.
        if (item.unread) {
            RequestHelper.submitRequest(this.context, new ReadMessageRequest(this.context, item.type, item.id));
            item.unread = false;
            view.refreshView();
        }
    }

    @Override
    public void onMessageEdit(Message item) {
        // Marks the message read first; type 4 opens newMessageReply, type 1 opens
        // newCommentReply, and any other type only gets the read mark.
        onMessageRead(item);
        if (item.type == 4) {
            // Failures, including a context that is not an AppCompatActivity, are logged rather
            // than thrown.
            try {
                EditFragment.newMessageReply(Post.fromMessage(item, 4)).show(((AppCompatActivity) this.context).getSupportFragmentManager(), "EditFragment");
            } catch (Exception e) {
                CrashlyticsLogger.logException(e);
            }
        } else if (item.type == 1) {
            try {
                EditFragment.newCommentReply(null, null, Post.fromMessage(item, 1)).show(((AppCompatActivity) this.context).getSupportFragmentManager(), "EditFragment");
            } catch (Exception e2) {
                CrashlyticsLogger.logException(e2);
            }
        }
    }

    @Override
    public void reset() {
        Logger.logDebugWithTag("MessagingPresenterImpl", "Resetting messaging presenter");
        endReached = false;
        cancelRequest();
        refreshView();
        messages.clear();
        view.refreshView();
    }

    /**
     * Volley delivers no response for a cancelled request, and nulling the field lets setLoading
     * start a new one.
     */
    public void cancelRequest() {
        if (messagesRequest != null) {
            Logger.logDebugWithTag("MessagingPresenterImpl", "Cancelling messages request");
            messagesRequest.cancel();
            messagesRequest = null;
        }
    }

    public void loadMessages(boolean reset) {
        // For a list of 25 messages, the name of the 25th becomes the after cursor; an empty list
        // sends null and gets the first page.
        String after = null;
        if (messages.size() > 0) {
            after = messages.get(Math.max(messages.size() - 1, 0)).name;
        }
        MessageListRequest messageListRequest = new MessageListRequest(context, mode, after, new Response.Listener<Message[]>() {
            @Override
            public void onResponse(Message[] messagelist) {
                if (context == null) {
                    return;
                }
                view.setRefreshing(false);
                // An empty page only shows the no-messages text; endReached and messagesRequest
                // are left as they are.
                if (ArrayUtils2.isEmpty(messagelist)) {
                    view.onProgress(R.string.no_messages);
                } else {
                    int preLoadSize = messages.size();
                    // contains relies on Message equality, so a page of 25 with 5 already present
                    // grows the list by 20.
                    for (int i = 0; i < messagelist.length; i++) {
                        if (!messages.contains(messagelist[i])) {
                            messages.add(messagelist[i]);
                        }
                    }
                    // No new messages were added, so there is nothing more to load
                    if (messages.size() == preLoadSize) {
                        endReached = true;
                        Logger.logDebug("End of messaging.");
                    }
                    refreshView();
                    view.refreshView();
                    // Clearing the guard only after the list is updated lets the next setLoading
                    // fetch the following page.
                    messagesRequest = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With the guard cleared, a later setLoading retries from the same cursor.
                messagesRequest = null;
                showError(error);
            }
        });
        // Stored before submitting, so calls that arrive meanwhile see a request in flight.
        this.messagesRequest = messageListRequest;
        RequestHelper.submitRequest(context, messageListRequest);
    }

    @Override
    public void refresh() {
        // Reset empties the list and clears the guard, so the fetch that follows starts at the
        // first page; onResume calls this every time.
        reset();
        setLoading(true);
    }

    /**
     * Only switches the view to its content state; redrawing the list goes through
     * view.refreshView.
     */
    public void refreshView() {
        view.showContent();
    }

    public void showError(VolleyError error) {
        view.onError(error);
    }

    @Override
    public void start() {
    }

    @Override
    public void saveState(Bundle args) {
        // A null or empty list is not written, so the constructor later starts with a new empty
        // list.
        if (messages != null && messages.size() > 0) {
            args.putSerializable("messages", messages);
        }
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void onMessageAction(Message item) {
        // Both branches call onMessageRead again inside, which sends nothing because the unread
        // flag is already cleared.
        onMessageRead(item);
        if (item.type == 1) {
            openLink(item);
        } else if (item.type == 4) {
            onMessageEdit(item);
        }
    }

    @Override
    public void setLoading(boolean append) {
        // When a fetch is already running, this only shows the refresh indicator.
        if (!endReached) {
            view.setRefreshing(true);
            if (append) {
                refreshView();
            }
            if (messagesRequest == null) {
                loadMessages(append);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void changeMode(Bundle arguments, int mode) {
        // Stores the new mode in the caller's Bundle and in the field, then drops the old list and
        // loads the first page for that mode.
        arguments.remove("mode");
        arguments.putInt("mode", mode);
        this.mode = mode;
        reset();
        setLoading(true);
    }

    @Override
    public void compose() {
        EditFragment.newMessageTo(null).show(((AppCompatActivity) context).getSupportFragmentManager(), "EditFragment");
    }

    @Override
    public void copyText(Message item) {
        // Shows the BlockUserDialog bottom sheet for the message author; a null message does
        // nothing.
        if (item == null) {
            return;
        }
        BottomDialogs.showForUser(BlockUserDialog.class, ContextUtils.getFragmentManager(context), item.author);
    }

    @Override
    public ArrayList<Message> getMessages() {
        return messages;
    }

    @Override
    public void deleteMessage(Message item) {
        // The message leaves the local list as soon as the request is submitted, without waiting
        // for its reply.
        RequestHelper.submitRequest(context, new DeleteMessageRequest(context, item));
        refreshView();
        messages.remove(item);
        view.refreshView();
    }

    @Override
    public void openLink(Message item) {
        // Called from onMessageAction, this is the second read call, and by then it does nothing.
        onMessageRead(item);
        LinkOpener.open(context, item.link);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only the mode is read here; the messages come back through the constructor's args.
        mode = savedInstanceState.getInt("mode");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public int getCount() {
        return messages.size();
    }
}
