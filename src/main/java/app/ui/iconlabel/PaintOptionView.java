/*
 * Builds a vertical option tile with an icon above a centered text label, styled from current
 * theme colors and the user's font size setting. Callers replace the placeholder image and text
 * through the two setters. The selected state swaps the icon's round background and tint between a
 * highlighted and a normal look. The enabled state dims or restores both children. Each override
 * restyles the children first, then passes the state on to LinearLayout.
 */
package app.ui.iconlabel;

import static app.helpers.DisplayUtils.dp;
import static app.helpers.DisplayUtils.dpSize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.fonts.MarkdownFormatter;
import app.ui.MonetColors;

public class PaintOptionView extends LinearLayout {
    /**
     * Created in init, so it is non-null for any instance built through the single constructor.
     */
    AppCompatImageView icon;
    TextView label;

    public PaintOptionView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        // Set up the icon

        // Setup the image
        icon = new AppCompatImageView(getContext());
        icon.setImageResource(R.drawable.outline_ac_unit_24);

        // Give it padding so the icons are smaller
        int padding = dpSize(15);
        // The 54dp box minus 15dp on each side leaves 24dp for the image itself.
        icon.setPadding(padding, padding, padding, padding);

        // Setup the layout
        LayoutParams iconLayoutParams = new LayoutParams(dpSize(54), dpSize(54));
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(icon, iconLayoutParams);

        // Setup the label

        // Set up the text view
        label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Long labels wrap to two lines at most and end in an ellipsis beyond that.
        label.setMaxLines(2);
        label.setTextColor(MonetColors.getPrimaryTextColorCurrent());

        // Set the text size according to the user preferences
        label.setTextSize(MarkdownFormatter.getTextSize(SettingsSingleton.settings().fontSize));

        // Set the padding on the textview directly
        int labelPadding =  dpSize(8);
        label.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(label, layoutParams);

        // Set the top and bottom padding
        int verticalPadding = dpSize(16);
        setPadding(0, verticalPadding, 0, verticalPadding);

        // Default text
        label.setText("Example");

        // Default ripple
        icon.setForeground(getContext().getDrawable(R.drawable.button_ripple));

        // Runs the override below at construction, so the icon gets its normal round background
        // and hint tint before anything is shown.
        setSelected(false);
    }

    /**
     * Only the image changes; the tint set by setSelected stays, because the tint list is held
     * separately from the image.
     */
    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Dim the icon and label when disabled
        if (!enabled) {
            // Alpha only changes the look; whether the view responds to input follows from
            // super.setEnabled below.
            icon.setAlpha(0.25f);
            label.setAlpha(0.25f);
        } else {
            icon.setAlpha(1.0f);
            label.setAlpha(1.0f);
        }

        // Called after the restyle, so the view's enabled flag matches the dimmed or undimmed
        // look.
        super.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        // Both branches build a fresh GradientDrawable on every call, so repeated calls replace
        // the background rather than mutate a shared one.
        if (selected) {
            // Highlighted background
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(MonetColors.getIconColorCurrent());
            // A 100dp corner radius exceeds half of the 54dp icon, so the background renders as a
            // full circle, and clipping to the outline keeps the icon's drawing inside it.
            gradientDrawable.setCornerRadius(dp(100));
            icon.setBackgroundDrawable(gradientDrawable);
            icon.setClipToOutline(true);

            // Inverse color for the icon
            int toneColor = MonetColors.getPrimaryToneCurrent();
            icon.setImageTintList(ColorStateList.valueOf(toneColor));
        } else {
            // Set the background to be normal
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(MonetColors.getOverlayColorCurrent());
            gradientDrawable.setCornerRadius(dp(100));
            icon.setBackgroundDrawable(gradientDrawable);
            icon.setClipToOutline(true);

            // Remove inverse color
            int hintColor = MonetColors.getHintColorCurrent();
            icon.setImageTintList(ColorStateList.valueOf(hintColor));
        }

        // Passing the state to super keeps isSelected() and drawable states in step with the
        // restyled icon.
        super.setSelected(selected);
    }
}
