/*
 * Click listener that sends each click, with its view and the held AboutFragment, to the static
 * AboutFragment.onOverflowMenuClick.
 */
package app.sidebar.listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragments.sidebar.AboutFragment;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AboutFragment.onOverflowMenuClick(this.fragment, view);
    }
}
