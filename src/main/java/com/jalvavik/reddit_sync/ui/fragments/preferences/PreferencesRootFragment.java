/*
 * Builds the root settings screen as one vertical list inside the bound wrapper layout: a search
 * card, an optional data-saving card, then four titled section cards filled with rows.
 * onCreateView inflates the layout from getLayoutId() and binds mWrapper, and onViewCreated then
 * appends every card to mWrapper, so the binding must happen first. addSection appends a section
 * card to mWrapper and returns it, and addRow fills that section's inner list, putting a separator
 * before each row after the first. Tapping a row title opens PreferencesActivity with the row's
 * integer mode as the "mode" extra, except mode 21, which opens ManageActivity.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.ManageActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesSearchActivity;
import com.jalvavik.reddit_sync.ui.fragments.BaseFragment;
import com.jalvavik.reddit_sync.ui.views.buttons.SettingsButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.SeparatorView;

import app.helpers.DisplayUtils;
import datasaving.DataSavingUtils;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import app.ui.ToastUtils;

public class PreferencesRootFragment extends BaseFragment {
    /**
     * Assigned by ButterKnife.bind in onCreateView and null until then; every card and section
     * this fragment builds is added to it, in call order.
     */
    @BindView(R.id.preferences_root_wrapper)
    LinearLayout mWrapper;

    public static PreferencesRootFragment newInstance() {
        return new PreferencesRootFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and not attached here, so the fragment framework attaches
        // the returned view itself.
        View view = inflater.inflate(getLayoutId(), null);

        // Has to run before onViewCreated, which reads mWrapper right away.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added first so it sits at the top of the list; a tap anywhere on the card opens the
        // search activity.
        RelativeLayout mPreferencesSearch = (RelativeLayout) View.inflate(v(), R.layout.preferences_root_search, null);
        mPreferencesSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v(), PreferencesSearchActivity.class));
            }
        });
        ((SettingsButton) mPreferencesSearch.findViewById(R.id.preferences_root_row_icon)).setImageResource(R.drawable.ic_search_white_24dp);
        ((CustomCardView) mPreferencesSearch.findViewById(R.id.preferences_root_search_card)).setCornerRadius(DisplayUtils.dpToPx(v(), 20));
        mWrapper.addView(mPreferencesSearch);

        // Checked only when the view is built, so the card shows only if data saving is on at that
        // moment.
        if (DataSavingUtils.isDataSavingEnabled()) {
            RelativeLayout mPreferencesDataOptions = (RelativeLayout) View.inflate(v(), R.layout.preferences_root_data, null);
            mPreferencesDataOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(v()).setTitle("Data saving mode")
                            .setMessage("Data saving mode will disable all image previews & thumbnails loading automatically and where possible switch to lower video quaility.")
                            .setPositiveButton("Keep enabled", null)
                            .setNegativeButton("Disable", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reset the data save toggle
                                    SettingsSingleton.getInstance().disableDataSaving();
                                    // Disabling data saving also flags the shared settings as
                                    // changed, and the card is then removed from the list straight
                                    // away.
                                    SettingsSingleton.getInstance().setChanged(true);

                                    // Remove this card
                                    mWrapper.removeView(mPreferencesDataOptions);

                                    ToastUtils.showToastText(v(), "Data saving disabled");
                                }
                            }).create().show();
                }
            });
            // This layout reuses the row icon id, so the same view is looked up here and again on
            // the next line to tint it white.
            SettingsButton mPreferencesIcon = (SettingsButton) mPreferencesDataOptions.findViewById(R.id.preferences_root_row_icon);
            mPreferencesIcon.setImageResource(R.drawable.ic_help_outline_black_24dp);
            ((SettingsButton) mPreferencesDataOptions.findViewById(R.id.preferences_root_row_icon)).setIconColor(Color.WHITE);
            ((CustomCardView) mPreferencesDataOptions.findViewById(R.id.preferences_root_data_card)).setCornerRadius(DisplayUtils.dpToPx(v(), 20));
            ((CustomCardView) mPreferencesDataOptions.findViewById(R.id.preferences_root_data_card)).setCardBackgroundColor(0xFFE05D6F);
            ((CustomTextView) mPreferencesDataOptions.findViewById(R.id.preferences_root_row_text)).setTextColor(Color.WHITE);

            // Added after the search card and before any section, so it sits second in the list.
            mWrapper.addView(mPreferencesDataOptions);
        }

        // Appearance header
        FrameLayout mPreferencesAppearance = addSection("Appearance");

        // General options
        addRow(mPreferencesAppearance, R.drawable.ic_settings_white_24dp, "General", 5);

        // Animations
        addRow(mPreferencesAppearance, R.drawable.ic_remove_red_eye_white_24dp, "Animations", 13);

        // View customization options
        addRow(mPreferencesAppearance, R.drawable.ic_view_agenda_black_24dp, "View customization", 14);

        // Color themes
        addRow(mPreferencesAppearance, R.drawable.ic_color_lens_black_24dp, "Theme customization", 15);

        // Content header
        FrameLayout mPreferencesContent = addSection("Content");

        // Only a logged-in account gets this row, so the Content section has one more row in that
        // case.
        if (AccountSingleton.getInstance().isLoggedIn()) {
            // Preferences sync
            addRow(mPreferencesContent, R.drawable.ic_snoo_24dp, "Reddit web preferences", 22);
        }

        // Manage subreddits
        addRow(mPreferencesContent, R.drawable.ic_casual_white_24dp, "Manage subreddits (edit, order etc)", 21);

        // Posts
        addRow(mPreferencesContent, R.drawable.ic_mode_edit_white_24dp, "Posts", 8);

        // Comments
        addRow(mPreferencesContent, R.drawable.ic_comment_white_24dp, "Comments", 3);

        // Messaging
        addRow(mPreferencesContent, R.drawable.ic_email_white_24dp, "Messaging", 6);

        // Images
        addRow(mPreferencesContent, R.drawable.ic_image_white_24dp, "Images", 10);

        // Links
        addRow(mPreferencesContent, R.drawable.ic_link_white_24dp, "Link handling", 7);

        // History
        addRow(mPreferencesContent, R.drawable.ic_history_white_24dp, "History", 18);

        // General header
        FrameLayout mPreferencesGeneral = addSection("General");

        // Data options
        addRow(mPreferencesGeneral, R.drawable.ic_perm_data_setting_black_24dp, "Data options", 12);

        // Filters
        addRow(mPreferencesGeneral, R.drawable.ic_filter_list_black_24dp, "Filters", 11);

        // Backup options
        addRow(mPreferencesGeneral, R.drawable.ic_backup_black_24dp, "Backup", 17);

        // Other header
        FrameLayout mPreferencesOther = addSection("Other");

        // Privacy settings
        addRow(mPreferencesOther, R.drawable.ic_track_changes_black_24dp, "Privacy", 19);

        // Security settings
        addRow(mPreferencesOther, R.drawable.ic_security_white_24dp, "Security", 20);

        // Other settings
        addRow(mPreferencesOther, R.drawable.ic_help_outline_black_24dp, "Everything else", 2);

        // Developer options
        addRow(mPreferencesOther, R.drawable.ic_developer_mode_black_24dp, "Developer options", 23);
    }

    /**
     * The container must hold a view with id preferences_root_title_wrapper, as the sections from
     * addSection do; otherwise findViewById returns null and adding the row throws a
     * NullPointerException.
     */
    public void addRow(final ViewGroup container, int iconId, String title, final int mode) {
        // Creating the containing preference row
        View mRow = View.inflate(v(), R.layout.preferences_root_row, null);

        SettingsButton mIcon = (SettingsButton) mRow.findViewById(R.id.preferences_root_row_icon);
        mIcon.setImageResource(iconId);

        CustomTextView mText = (CustomTextView) mRow.findViewById(R.id.preferences_root_row_title);
        mText.setText(title);
        // The listener is set on the title view only, not on the whole row.
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subreddit management has its own activity
                if (mode == 21) {
                    startActivity(new Intent(v(), ManageActivity.class));
                } else {
                    // For example, "Posts" passes 8 and starts PreferencesActivity with the extra
                    // mode=8.
                    Intent mIntent = new Intent(v(), PreferencesActivity.class);
                    mIntent.putExtra("mode", mode);
                    startActivity(mIntent);
                }
            }
        });

        // This local shadows the field: it is the section's inner list, not the fragment's root
        // wrapper.
        LinearLayout mWrapper = (LinearLayout) container.findViewById(R.id.preferences_root_title_wrapper);

        // A separator goes before every row except the first, so the four Appearance rows produce
        // three separators.
        if (mWrapper.getChildCount() > 0) {
            mWrapper.addView(new SeparatorView(v()));
        }

        mWrapper.addView(mRow);
    }

    /**
     * Sections are added at the end of the root wrapper, so they appear in the order they are
     * created.
     */
    public FrameLayout addSection(String title) {
        // Creating the containing preference section
        FrameLayout mRow = (FrameLayout) View.inflate(v(), R.layout.preferences_root_section, null);

        TextView mTitle = (TextView) mRow.findViewById(R.id.preferences_root_title);
        mTitle.setText(title);

        mWrapper.addView(mRow);

        return mRow;
    }

    @Override
    public int getLayoutId() {
        // Read by onCreateView to inflate the root layout.
        return R.layout.preferences_root;
    }
}
