/*
 * Shows one entry on the root settings screen. The constructor reads title, summary, icon and a
 * type number from XML, uses the type as the preference key, and installs a click listener that
 * calls back through handleClick. performAction chooses by type: one value restarts the app, one
 * fetches remote cache stats and shows them in a toast, and any other value opens the matching
 * settings page in the host activity. Binding styles the title, summary and icon from current
 * settings and theme. It highlights the row when its key matches a highlight tag on the item view.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import com.jalvavik.reddit_sync.singleton.ThemeColors;
import app.helpers.AppRestarter;
import app.helpers.FragmentHelper;
import app.helpers.TypefaceManager;
import app.fonts.MarkdownFormatter;
import app.fonts.StyleableAttrs;
import app.net.requests.RequestHelper;
import app.prefs.listeners.RootPreferenceChangeListener;
import app.ui.MonetColors;
import app.ui.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class RootPreference extends Preference {

    String title;
    String summary;
    int iconResId;
    int type;

    public View rootView;

    TextView titleView;
    TextView summaryView;

    FrameLayout imageWrapper;
    ImageView imageView;

    public RootPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.rootPreference);

        title = ta.getString(4);
        summary = ta.getString(7);
        iconResId = ta.getResourceId(0, 0);
        type = ta.getInteger(2, 0);

        ta.recycle();

        // The key is the type as decimal text, for example type 7 gives key "7"; onBindViewHolder
        // compares this key with the highlight tag.
        setKey(Integer.toString(type));

        setLayoutResource(R.layout.preference_root);

        // The listener is given this preference and context so it can route clicks back to
        // handleClick.
        setOnPreferenceClickListener(new RootPreferenceChangeListener(this, context));
    }

    // Entry point for the preference's click listener
    public static boolean handleClick(RootPreference preference, Context context, Preference clicked) {
        // Static bridge that lets the outside listener reach the private performAction.
        return preference.performAction(context, clicked);
    }

    private boolean performAction(Context context, Preference preference) {
        // The type constants are integer resources, looked up at click time and compared with the
        // type read from XML.
        if (type == context.getResources().getInteger(R.integer.SETUP)) {
            AppRestarter.restart(FragmentHelper.getBaseActivity(getContext()));
            return true;
        }

        if (type == context.getResources().getInteger(R.integer.CACHE)) {
            // The response must be JSON with an integer files and a string size; for example files
            // 12 and size "3 MB" shows "12 files" and "3 MB total" on two lines.
            Request<String> request = new StringRequest(Request.Method.GET, "https://cache.example/stats.json", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String toast = jsonObject.getInt("files") + " files\n" + jsonObject.getString("size") + " total";
                        ToastUtils.showLoggedToast(toast);
                    } catch (Exception e) {
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure shows a fixed error toast instead of the stats.
                    ToastUtils.showLoggedToast("Error loading cache");
                }
            });

            // Response caching is turned off so each tap fetches current stats.
            request.setShouldCache(false);
            RequestHelper.enqueueRequest(request);
            return true;
        }

        ((PreferencesActivity) FragmentHelper.getBaseActivity(getContext())).openPreference(type);

        // Any other type reaches here after the host activity, which must be a PreferencesActivity
        // for the cast above, opens the page for this type; every path returns true to mark the
        // click as handled.
        return true;
    }

    protected int getHighlightColor() {
        final int themeColor = MonetColors.getLinkColorCurrent();
        // Keeps the link color's red, green and blue but fixes alpha at 60 of 255, so the
        // highlight is a translucent wash over the row.
        return Color.argb(60, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        rootView = holder.itemView;

        titleView = rootView.findViewById(com.reddit.indicatorfastscroll.R.id.title);
        titleView.setTextColor(ThemeColors.getTextColor(getContext(), false));
        // The title is 2 larger than the base text size for the current font setting, while the
        // summary below uses the small size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.settings().fontSize) + 2);
        titleView.setText(title);

        titleView.setTypeface(TypefaceManager.getTypeface(11));

        summaryView = rootView.findViewById(R.id.summary);
        summaryView.setTextColor(MonetColors.getSecondaryTextColorCurrent());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getSmallTextSize(SettingsSingleton.settings().fontSize));
        summaryView.setTypeface(TypefaceManager.getTypeface(9));
        summaryView.setText(summary);

        // Visibility is reset to VISIBLE first because a recycled view may come from a row that
        // hid it; an empty or null summary then hides it again.
        summaryView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(summary)) {
            summaryView.setVisibility(View.GONE);
        }

        imageWrapper = rootView.findViewById(R.id.image_wrapper);
        imageView = rootView.findViewById(com.reddit.indicatorfastscroll.R.id.image);
        imageView.setImageResource(iconResId);
        final int iconColor = ThemeColors.getTextColor(getContext(), false);
        // The icon is tinted with the same text color as the title, so both follow the theme.
        imageView.setImageTintList(ColorStateList.valueOf(iconColor));

        String highlight = (String) holder.itemView.getTag(R.id.preferences_key_highlight);

        // Case-insensitive match between this row's key and the highlight tag; since the key comes
        // from the type it is never null, so a missing tag never matches.
        if (StringUtils.equalsIgnoreCase(getKey(), highlight)) {
            rootView.setForeground(new ColorDrawable(getHighlightColor()));
        } else {
            // The foreground is cleared explicitly for the same reuse reason, so a recycled row
            // does not keep another row's highlight.
            rootView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }

        // The title and key are stored as tags on the item view for code that reads this row
        // later.
        holder.itemView.setTag(R.id.preference_title, getTitle());
        holder.itemView.setTag(R.id.preference_key, getKey());
    }
}
