/*
 * Configures an invitation bottom sheet on the shared base class, with an image label, a longer
 * message, rounded corners and two buttons. The positive Join button opens a chat invite link in
 * the host activity before the base click handling runs. Dismiss is the negative button.
 */
package app.ui.promo;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

import links.LinkOpener;

public class JoinDiscordSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 580;
    }

    @Override
    public int getItemCount() {
        return 1024;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/JxTd1iQ.png";
    }

    @Override
    public String getPositiveText() {
        return "Join";
    }

    /**
     * No value text here; the message text carries the content.
     */
    @Override
    public String getValue() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return "Dismiss";
    }

    @Override
    public String getMessageText() {
        return "Hi there Sync pro user!\n\nEver wanted a certain feature to make it into Sync? Or maybe you have an issue to report.\n\nJoin the Sync Discord and come chat with fellow Sync users and the developer!";
    }

    @Override
    public boolean hasRoundedCorners() {
        return true;
    }

    @Override
    public void onPositiveClick(final View dialog) {
        // Join opens the invite, and then the base handling runs.
        LinkOpener.openLink(getHostActivity(), "https://discord.gg/Se8BaAm5Vp");

        super.onPositiveClick(dialog);
    }
}
