/*
 * Top-level settings entry that opens a sub-screen. The constructor reads title, summary, icon and
 * an integer mode from XML. It derives the key from the mode and installs a click listener that
 * starts PreferencesActivity carrying that mode. Each bind restyles title and summary by theme and
 * font size, hides an empty summary, and draws the icon tinted onPrimary inside a circle filled
 * with the primary color.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import org.apache.commons.lang3.StringUtils;

public class RootPreference extends Preference {

    TextView titleView;
    TextView summaryView;
    public View itemView;
    String titleText;
    String summaryText;
    int iconRes;
    int mode;
    FrameLayout imageWrapper;
    ImageView imageView;

    public RootPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.syncPreference);

        titleText = a.getString(4);
        summaryText = a.getString(7);
        iconRes = a.getResourceId(0, 0);
        // Defaults to 0 when absent. The mode becomes the key, so mode 3 gives key "3" and entries
        // with equal modes share a key. It is also passed to the launched screen.
        mode = a.getInteger(2, 0);

        // Must follow all reads, since the TypedArray cannot be used after it is recycled.
        a.recycle();

        // Unique key
        setKey(Integer.toString(mode));

        // Inflate our custom, minimal layout
        setLayoutResource(R.layout.preference_root);

        // Open the sub-activity
        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getContext(), PreferencesActivity.class);
                intent.putExtra("mode", mode);
                getContext().startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        titleView = (TextView) itemView.findViewById(R.id.title);
        titleView.setTextColor(ThemeColors.textPrimary(getContext(), false));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTitleSize(SettingsSingleton.getInstance().fontSize));
        titleView.setText(titleText);

        summaryView = (TextView) itemView.findViewById(R.id.summary);
        summaryView.setTextColor(ThemeColors.textSecondary());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSummarySize(SettingsSingleton.getInstance().fontSize));
        summaryView.setText(summaryText);
        // Reset to visible before the empty check, since a bind may reuse a row whose summary was
        // hidden earlier.
        summaryView.setVisibility(View.VISIBLE);

        // Hide the summary if it's empty
        if (StringUtils.isEmpty(summaryText)) {
            // StringUtils.isEmpty is true for both null and "".
            summaryView.setVisibility(View.GONE);
        }

        // Make the image wrapper circular
        imageWrapper = (FrameLayout) itemView.findViewById(R.id.image_wrapper);
        imageWrapper.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // The oval fills the wrapper's current bounds, so a square wrapper gives a circle.
                // Clipping then trims the primary background and the icon to that shape.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        imageWrapper.setClipToOutline(true);
        imageWrapper.setBackgroundColor(ThemeColors.primary());

        imageView = (ImageView) itemView.findViewById(R.id.image);
        imageView.setImageResource(iconRes);

        int color = ThemeColors.onPrimary();
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }
}
