/*
 * Settings screen for inbox options: newInstance puts the optional highlight key into the
 * arguments under HIGHLIGHT_ARG, and onCreatePreferences inflates cat_messaging, then hands over
 * to the base class.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Inbox options: notifications for new messages and the compose button.
 */
public class MessagingPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static MessagingPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        // A null highlight is stored as is; Bundle.putString accepts null.
        bundle.putString(HIGHLIGHT_ARG, highlight);

        MessagingPreferencesFragment messagingPreferencesFragment = new MessagingPreferencesFragment();
        messagingPreferencesFragment.setArguments(bundle);
        return messagingPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_messaging);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
