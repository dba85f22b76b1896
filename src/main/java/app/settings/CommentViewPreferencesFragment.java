/*
 * Settings screen for how comments look: newInstance stores the optional highlight key in the
 * arguments, and onCreatePreferences inflates cat_comment_view, runs the base setup, then attaches
 * typeface-and-size dialogs to the body and description rows.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.PreferenceDialogBinder;

/**
 * How comments look: the font and size of their text, and their style.
 */
public class CommentViewPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static CommentViewPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        CommentViewPreferencesFragment commentViewPreferencesFragment = new CommentViewPreferencesFragment();
        commentViewPreferencesFragment.setArguments(bundle);
        return commentViewPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_comment_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // Each text opens a dialog for its typeface and size.
        PreferenceDialogBinder.bindPreferenceDialog(this, "comments_body", "comments_body_typeface", "comments_body_size");
        // Each call passes the row key, then the typeface setting key, then the size setting key;
        // the bindings run after the rows are inflated, so their keys can be found.
        PreferenceDialogBinder.bindPreferenceDialog(this, "comments_description", "comments_description_typeface", "comments_description_size");
    }
}
