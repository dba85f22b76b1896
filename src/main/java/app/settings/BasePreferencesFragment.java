/*
 * Base screen for the app's settings pages. A subclass passes its XML resource id to s3, which
 * first reads the highlight key from the arguments and, when account preferences exist, points the
 * preference manager at the current account's file, then records the flat position of the
 * highlighted row. B3 attaches summary listeners for the entries from getPreferenceItems. C3 and
 * n2 prepare the list, its insets and a scroll listener that fades the header. z3 supplies an
 * adapter that tags rows and copies a shortcut on long press. Inside a PreferenceWrapperFragment,
 * scrollOffset is the state shared by the scroll listener and resetScrollPosition to drive the
 * wrapper's header.
 */
package app.settings;

import androidx.core.view.ViewCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.ViewUtils;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment;
import com.jalvavik.reddit_sync.ui.preferences.HeaderPreference;

import app.bottomsheet.FragmentLauncher;
import bus.BusProvider;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import app.debug.Logger;
import app.debug.RippleUtils;
import app.debug.TextChecks;
import app.dialogs2.ResetSettingsDialog;
import app.dialogs2.ListPreferenceDialog;
import app.fonts.MarkdownFormatter;
import app.helpers.LayoutUtils;
import app.helpers.PreferenceHelper;
import app.ui.MonetColors;
import app.ui.ToastUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public abstract class BasePreferencesFragment extends androidx.preference.PreferenceFragmentCompat {
    /**
     * Simple class name, used as the log tag in s3.
     */
    public static String TAG = BasePreferencesFragment.class.getSimpleName();

    /**
     * Arguments key under which each subclass's newInstance stores the highlight; s3 reads it back
     * from the same key.
     */
    public static String HIGHLIGHT_ARG = "highlight";
    /**
     * Preference key to emphasise and scroll to, compared ignoring case; the adapter also writes
     * it onto every bound row as a view tag.
     */
    protected String highlight;
    /**
     * Flat list position of the highlighted preference, counted as in findHighlightPosition; -1
     * means no match has been recorded, and n2 then does not scroll.
     */
    protected int highlightPosition = -1;

    // Track scrolling
    float scrollOffset;

    protected String getHighlight() {
        return highlight;
    }

    /**
     * The null default makes setupPreferences skip summary wiring; a subclass returns key, default
     * value and label array entries to keep those summaries in step with the stored index.
     */
    public PreferenceDefault[] getPreferenceItems() {
        return null;
    }

    /**
     * Get a list of the keys of all preferences on this menu, including those inside categories
     *
     * @return ArrayList<String> containing each preference's key
     */
    public ArrayList<String> getPreferenceTitles() {
        ArrayList<String> titles = new ArrayList<>();

        // Walks the screen from last to first and adds each category's key before its children,
        // also taken last to first, so [A, Cat{B, C}, D] yields [D, Cat, C, B, A]. Only one level
        // of categories is expanded, so a deeper group adds just its own key. Preferences without
        // a key contribute null.
        for (int i = getPreferenceScreen().getPreferenceCount() - 1; i >= 0; i--) {
            final Preference preference = getPreferenceScreen().getPreference(i);
            titles.add(preference.getKey());

            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int j = category.getPreferenceCount() - 1; j >= 0; j--) {
                    titles.add(category.getPreference(j).getKey());
                }
            }
        }

        return titles;
    }

    protected int getHighlightPosition() {
        return highlightPosition;
    }

    /**
     * Reads tablet_mode from the account preferences and falls back to the R.bool.tablet resource
     * when the key is absent, so the device's resource value is the default.
     */
    protected boolean isTabletMode() {
        return PreferenceHelper
                .getAccountPreferences("PreferencesTabletFragment")
                .getBoolean("tablet_mode", getResources().getBoolean(R.bool.tablet));
    }

    protected void refreshAfterLayout() {
        try {
            // Posting defers the adapter refresh to a later turn of the list's message queue
            // instead of running it during the current layout; any exception is logged rather than
            // thrown.
            if (getListView() != null) {
                getListView().post(() -> refreshLayout());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void refreshLayout() {
        // Both checks let the posted refresh do nothing if the list or its adapter is gone by the
        // time it runs.
        if (getListView() != null && getListView().getAdapter() != null) {
            getListView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Casts without a type check; its only caller, resetScrollPosition, posts it only after
     * confirming the parent is a PreferenceWrapperFragment.
     */
    private void hideWrapperHeader() {
        ((PreferenceWrapperFragment) getParentFragment()).getAppBar().setExpanded(false);
    }

    public void onDarkModeChanged() {
        Logger.logDebug("Dark mode changed");
        // Re-tints the icons of top-level preferences and of one level of category children with
        // the current icon colour, then rebinds every row.
        final int count = getPreferenceScreen().getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            applyTint(preference);

            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int j = category.getPreferenceCount() - 1; j >= 0; j--) {
                    applyTint(category.getPreference(j));
                }
            }
        }

        getListView().getAdapter().notifyDataSetChanged();
    }

    /**
     * Prepares the wrapper's sheet when there is one, then opens a ResetSettingsDialog built from
     * the keys collected by getPreferenceTitles.
     */
    public void broadcastSearchIndex() {
        if (getParentFragment() instanceof PreferenceWrapperFragment) {
            ((PreferenceWrapperFragment) getParentFragment()).prepareSheet();
        }
        FragmentLauncher.startFragment(ResetSettingsDialog.class, getParentFragmentManager(), ResetSettingsDialog.createWithKeys(getPreferenceTitles()));
    }

    /**
     * Scrolls back to the top when quick scroll is enabled
     */
    public void quickScrollToTop() {
        if (!SettingsSingleton.settings().postsQuickScroll) {
            return;
        }

        resetScrollPosition();
    }

    public void resetScrollPosition() {
        try {
            getListView().scrollToPosition(0);

            // Header state is reset only inside a PreferenceWrapperFragment. scrollOffset is
            // zeroed so the scroll listener's fade restarts from fully visible, which matches a
            // list now at position 0.
            if (getParentFragment() instanceof PreferenceWrapperFragment) {
                scrollOffset = 0.0f;
                // The header row is found by HeaderPreference.TAG; a screen without one, or whose
                // header view is not yet created, skips the header reset.
                HeaderPreference h = (HeaderPreference) findPreference(HeaderPreference.TAG);

                if (h != null && h.headerView != null) {
                    // Alpha 1 and progress 0 are the values the scroll listener computes for an
                    // offset of 0. Collapsing the app bar is posted, so it runs after the current
                    // work on that view.
                    h.headerView.setAlpha(1.0f);
                    ((PreferenceWrapperFragment) getParentFragment()).setHeaderProgress(0.0f);
                    ((PreferenceWrapperFragment) getParentFragment()).getAppBar().post(() -> hideWrapperHeader());
                }
            }
        } catch (Exception e) {
            // Any failure, for example when no list exists yet, is logged, and the remaining steps
            // are abandoned.
            Logger.logException(e);
        }
    }

    private void applyTint(Preference preference) {
        // Icons are optional, so a preference without one is left alone; the colour is the same
        // ThemeColors call with false that findHighlightPosition uses.
        if (preference.getIcon() != null) {
            preference.getIcon().setTint(ThemeColors.getIconColor(requireContext(), false));
        }
    }

    /**
     * Sets up the summaries of the preferences returned by {@link #getPreferenceItems()}
     */
    @Override
    public void B3(Bundle savedInstanceState, String rootKey) {
        // Subclasses that pass their XML to s3 in their own B3 call this afterwards, as
        // TabletPreferencesFragment does, because setupPreferences looks each key up with
        // findPreference.
        setupPreferences(getPreferenceItems());
    }

    /**
     * Creates the list and strips its animations and background
     */
    @Override
    @SuppressLint("RestrictedApi")
    public RecyclerView C3(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The list from super.C3 is stripped of its item, layout and state-list animations and
        // given a transparent background.
        final RecyclerView listView = super.C3(inflater, parent, savedInstanceState);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        listView.setStateListAnimator(null);

        listView.setBackgroundColor(Color.TRANSPARENT);

        // Onboarding sets the platform's never-overscroll mode, while other screens hand the list
        // to MonetColors.disableOverScroll; onboarding also skips the window-inset padding below.
        if (getActivity() instanceof OnboardingActivity) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            MonetColors.disableOverScroll(listView);
        }

        listView.setNestedScrollingEnabled(true);
        listView.getLayoutManager().setItemPrefetchEnabled(true);

        // Inside a wrapper, the wrapper's app bar is given this list's id as its lift-on-scroll
        // target.
        if (getParentFragment() instanceof PreferenceWrapperFragment) {
            ((PreferenceWrapperFragment) getParentFragment()).getAppBar().L(true);
            ((PreferenceWrapperFragment) getParentFragment()).getAppBar().setLiftOnScrollTargetViewId(listView.getId());
        }

        // Add the window insets to the list's padding
        if (!(getActivity() instanceof OnboardingActivity))
            ViewUtils.doOnApplyWindowInsets(listView, new ViewUtils.OnApplyWindowInsetsListener() {
                @Override
                public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
                    initialPadding.d += windowInsets.getSystemWindowInsetBottom();
                    boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
                    int leftInset = windowInsets.getSystemWindowInsetLeft();
                    int rightInset = windowInsets.getSystemWindowInsetRight();
                    // In a left-to-right layout the left inset goes to a and the right inset to c;
                    // right-to-left swaps them. With a left inset of 24 and a right inset of 0, a
                    // grows by 24 in LTR and c grows by 24 in RTL. The adjusted padding is applied
                    // to the view, and the insets are returned unchanged.
                    initialPadding.a += isRtl ? rightInset : leftInset;
                    initialPadding.c += isRtl ? leftInset : rightInset;
                    initialPadding.applyToView(view);
                    return windowInsets;
                }
            });

        return listView;
    }

    /**
     * Keep the summaries of the given preferences up to date
     */
    private void setupPreferences(PreferenceDefault[] preferences) {
        // A null or empty array, the base default, leaves every preference untouched. Each key
        // must exist on the loaded screen, because the result of findPreference is used without a
        // check.
        if (preferences != null && preferences.length != 0) {
            for (final PreferenceDefault def : preferences) {
                // The listener refreshes the summary from the incoming value and returns true so
                // the change is still saved. The summary is also filled once right away from
                // storage.
                findPreference(def.key).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference1, Object o) {
                        updatePreferenceSummary(def, o);
                        return true;
                    }
                });
                updatePreferenceSummary(def, null);
            }
        }
    }

    /**
     * Update the summary for a given preference
     */
    private void updatePreferenceSummary(PreferenceDefault preference, Object change) {
        Logger.logDebug("Updating preference: " + preference.key);

        final SharedPreferences sharedPreferences = PreferenceHelper.getAccountPreferences("BasePreferencesFragment");
        // Get the selected preference's value
        final String selected = change != null ? (String) change : sharedPreferences.getString(preference.key, preference.defaultValue);
        final String[] labels = getResources().getStringArray(preference.labels);
        // The value is an index into the labels array, so a stored "2" shows labels[2]. A null
        // change falls back to the stored string or the default. A change that is not a String, a
        // value that is not a number, or an index past the array's end throws instead of setting a
        // summary.
        findPreference(preference.key).setSummary(labels[Integer.parseInt(selected)]);
    }

    /**
     * Show preference dialogs with the app's own list dialog
     */
    @Override
    public void m0(Preference preference) {
        // Every preference routed here, whatever its type, gets a ListPreferenceDialog built from
        // its key alone. The tag is the fixed one the preference library uses for its dialogs.
        ListPreferenceDialog dialog = ListPreferenceDialog.newInstance(preference.getKey());
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
    }

    /**
     * Register with the {@link BusProvider}.
     */
    @Override
    public void l2() {
        // Registration follows super.l2, and unregistering in m2 comes before super.m2, so the bus
        // holds this fragment only between those two calls.
        super.l2();
        BusProvider.getInstance().register(this);
    }

    /**
     * Unregister from the {@link BusProvider}.
     */
    @Override
    public void m2() {
        BusProvider.getInstance().unregister(this);
        super.m2();
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        setDividerHeight(0);

        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                // scrollOffset sums every dy, so it is the distance scrolled since the last
                // resetScrollPosition, and it grows whether or not a header exists.
                BasePreferencesFragment.this.scrollOffset += dy;
                if (getParentFragment() instanceof PreferenceWrapperFragment) {
                    HeaderPreference h = (HeaderPreference) findPreference(HeaderPreference.TAG);
                    if (h != null && h.headerView != null) {
                        // Alpha and header progress both come from the offset divided by the
                        // action bar size. With a 168 px bar and an offset of 84, alpha is 0.5 and
                        // progress is 0.5. Past one bar height alpha goes below 0 and progress
                        // goes above 1, because nothing here clamps them.
                        float alpha = 1.0f - BasePreferencesFragment.this.scrollOffset / LayoutUtils.getActionBarSize(requireContext());
                        h.headerView.setAlpha(alpha);
                        float ipos = BasePreferencesFragment.this.scrollOffset / LayoutUtils.getActionBarSize(requireContext());
                        ((PreferenceWrapperFragment) getParentFragment()).setHeaderProgress(ipos);
                    }
                }
            }
        });

        if (getParentFragment() instanceof PreferenceWrapperFragment) {
            int currentType = ((PreferenceWrapperFragment) getParentFragment()).getScreenId();
            String highlightTab = getHighlight();
            String generalTab = Integer.toString(getResources().getInteger(R.integer.GENERAL));

            Logger.logDebug("Highlight: " + highlightTab + " - General highlight: " + generalTab);
            // On the root screen, a highlight equal to the GENERAL screen id as text leaves the
            // list in place. Any other non-empty highlight with a recorded position scrolls that
            // row into view.
            if (currentType == getResources().getInteger(R.integer.ROOT) && StringUtils.equalsIgnoreCase(getHighlight(), generalTab)) {
                // No scrolling for the general highlight on the root screen
            } else {
                if (getHighlightPosition() >= 0 && !TextChecks.isNullOrEmpty(getHighlight())) {
                    getListView().scrollToPosition(getHighlightPosition());
                }
            }
        }
    }

    public void setHighlight(String highlightValue) {
        // The rebind pushes the new value onto each row through the highlight tag set in the
        // adapter's B. When this is called from s3 before a list exists, the resulting exception
        // is logged optionally instead of thrown.
        highlight = highlightValue;

        try {
            getListView().getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }
    }

    @Override
    public void s3(int preferencesResId) {
        // The highlight is read before super.s3 and findHighlightPosition so both see it; without
        // arguments the earlier value is kept.
        if (getArguments() != null) {
            setHighlight(getArguments().getString(HIGHLIGHT_ARG));
        }

        Logger.logDebugWithTag(TAG, "Enabled: " + PreferenceHelper.hasAccountPreferences());

        // With account preferences enabled, the manager is switched to the current account's file
        // in private mode before super.s3 runs, so that call sees the account's file name;
        // otherwise the manager's default name stays.
        if (PreferenceHelper.hasAccountPreferences()) {
            String name = PreferenceHelper.getCurrentAccountName();
            Logger.logDebugWithTag(TAG, "Name: " + name);
            getPreferenceManager().setSharedPreferencesName(name);
            getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        }

        super.s3(preferencesResId);

        // The position search runs after super.s3, so it walks the screen as that call left it.
        findHighlightPosition();
    }

    protected void findHighlightPosition() {
        // Example: for [A, Cat{B, C}, D], A is 0, Cat is 1, B is 2, C is 3 and D is 4. Matching
        // ignores case, and a later match overwrites an earlier one.
        int pos = 0;

        int listCount = getPreferenceScreen().getPreferenceCount();

        if (getHighlight() != null) {
            Logger.logDebug("Checking: looking for: " + getHighlight());
        }
        for (int i = 0; i < listCount; i++) {
            Preference preference = getPreferenceScreen().getPreference(i);

            if (getHighlight() != null) {
                Logger.logDebug("Checking: " + preference.getKey());
            }

            // Besides locating the highlight, this pass tints every icon it visits, at the top
            // level and inside categories, which is the same tinting onDarkModeChanged does,
            // without the rebind.
            if (preference.getIcon() != null) {
                preference.getIcon().setTint(ThemeColors.getIconColor(requireContext(), false));
            }
            // A null highlight matches nothing. Without any match, highlightPosition keeps its
            // earlier value, which is -1 on a fresh fragment.
            if (getHighlight() != null && StringUtils.equalsIgnoreCase(getHighlight(), preference.getKey())) {
                highlightPosition = pos;
                Logger.logDebug("Checking: found " + preference.getKey() + " - at: " + highlightPosition);
            }

            if (preference instanceof PreferenceCategory) {
                PreferenceCategory c = (PreferenceCategory) preference;
                for (int j = 0; j < c.getPreferenceCount(); j++) {
                    Preference p = c.getPreference(j);

                    if (getHighlight() != null) {
                        Logger.logDebug("Checking: " + p.getKey());
                    }

                    if (p.getIcon() != null) {
                        p.getIcon().setTint(ThemeColors.getIconColor(requireContext(), false));
                    }
                    if (getHighlight() != null && StringUtils.equalsIgnoreCase(getHighlight(), p.getKey())) {
                        // At this point pos is the category's position plus the number of earlier
                        // children, so pos + 1 is this child's slot.
                        highlightPosition = pos + 1;
                        if (getHighlight() != null) {
                            Logger.logDebug("Checking: found " + p.getKey() + " - at: " + highlightPosition);
                        }
                    }
                    pos++;
                }
            }

            // The top-level row's own count is added after its children are counted, which places
            // the next top-level row after the whole category.
            pos++;
        }
    }

    /**
     * Tag each row and let a long press copy a shortcut to the preference
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected RecyclerView.Adapter z3(PreferenceScreen preferenceScreen) {
        // Rows are still bound by the library adapter; the overrides add view tags before binding
        // and add the long-press handler and ripple after it.
        return new androidx.preference.PreferenceGroupAdapter(preferenceScreen) {
            @Override
            public androidx.preference.PreferenceViewHolder D(ViewGroup viewGroup, int viewType) {
                androidx.preference.PreferenceViewHolder holder = super.D(viewGroup, viewType);
                return holder;
            }

            // Returns true in every case, so the long press is always consumed. A row whose key or
            // title tag is not a String copies nothing and shows no toast.
            private boolean copyShortcut(androidx.preference.PreferenceViewHolder holder, int tabId, String tabTitle, View view) {
                if (!(holder.itemView.getTag(R.id.preference_key) instanceof String) ||
                        !(holder.itemView.getTag(R.id.preference_title) instanceof String)) {
                    return true;
                }

                String preferenceTitle = (String) holder.itemView.getTag(R.id.preference_title);
                String preferenceTag = (String) holder.itemView.getTag(R.id.preference_key);

                // The link joins the screen id and the preference key with a hyphen, so id 3 and
                // key doh produce a link ending in 3-doh. The copied text wraps that link as a
                // Markdown link labelled with the screen title and the preference title.
                String link = "sync-settings://" + Integer.toString(tabId) + "-" + preferenceTag;
                String description = "[Settings shortcut: " + tabTitle + " > " + preferenceTitle + "](" + link + ")";

                MarkdownFormatter.copyToClipboard(requireContext(), description, false);

                ToastUtils.showLoggedToast("Copied shortcut");

                return true;
            }

            @Override
            public void B(androidx.preference.PreferenceViewHolder holder, int position) {

                // These tags are set before super.B, so they are already on the view during that
                // call.
                if (getParentFragment() instanceof PreferenceWrapperFragment) {
                    holder.itemView.setTag(R.id.preferences_key_title, ((PreferenceWrapperFragment) getParentFragment()).getScreenTitle());
                    holder.itemView.setTag(R.id.preferences_key_highlight, highlight);
                }

                super.B(holder, position);

                if (getParentFragment() instanceof PreferenceWrapperFragment) {
                    String tabTitle = ((PreferenceWrapperFragment) getParentFragment()).getScreenTitle();
                    int tabId = ((PreferenceWrapperFragment) getParentFragment()).getScreenId();

                    // The listener captures the title and id read at this bind and is installed
                    // only inside a wrapper.
                    holder.itemView.setOnLongClickListener(
                            (view) -> copyShortcut(holder, tabId, tabTitle, view)
                    );
                }
                // A new ripple replaces the row's background on every bind, after super.B, so it
                // takes precedence over any background set during that call.
                holder.itemView.setBackground(RippleUtils.createRipple());
            }
        };
    }
}
