/*
 * Builds the purchases settings screen. The static factory stores the key to highlight, and
 * onCreatePreferences only inflates the purchases preference XML, with no call to the base
 * implementation and no list defaults.
 */
package app.settings;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

public class PurchasesPreferencesFragment extends BasePreferencesFragment {

    public static PurchasesPreferencesFragment newInstance(String preferenceKey) {
        Bundle args = new Bundle();
        args.putString(BasePreferencesFragment.HIGHLIGHT_ARG, preferenceKey);

        PurchasesPreferencesFragment fragment = new PurchasesPreferencesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.cat_purchases);
    }

}
