/*
 * A rounded, outlined pill holding an icon, a comment count and an optional new-comment count. The
 * constructor inflates the layout, binds the views, colours them from the theme and sizes both
 * counts from the font-size setting. Callers then fill it through the setters.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import org.apache.commons.lang3.StringUtils;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

public class CommentChip extends LinearLayout {
    @BindView
    AppCompatImageView mChipIcon;
    @BindView
    AppCompatTextView mChipCount;
    @BindView
    AppCompatTextView mChipCountNew;

    /**
     * The theme text colour last applied, shared by the count text and the icon tint.
     */
    int color;

    public CommentChip(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_comment_chip, this);
        ButterKnife.bind(this);

        applyColors();

        // A foreground drawable is drawn over the children, not behind them.
        setForeground(getResources().getDrawable(R.drawable.button_light));

        // Both counts get the same size and typeface. A dip unit means the size does not follow
        // the system font scale.
        mChipCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.getInstance().fontSize));
        mChipCount.setTypeface(TypefaceManager.getTypeface(11));

        mChipCountNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.getInstance().fontSize));
        mChipCountNew.setTypeface(TypefaceManager.getTypeface(11));

        // Padding is 4 dp on the left and 10 dp on the right, with none vertically.
        setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(10), 0);
    }

    /**
     * Builds a new background on each call: transparent fill, a 1 dp stroke in the outline colour
     * and 20 dp corners. Clipping to the outline keeps the foreground inside those rounded
     * corners.
     */
    private void applyColors() {
        color = ThemeColors.getTextColor(getContext(), false);
        mChipCount.setTextColor(color);
        mChipIcon.setImageTintList(ColorStateList.valueOf(color));

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(DisplayUtils.dpToPx(1), ThemeColors.getOutlineColor());
        background.setCornerRadius(DisplayUtils.dpToPx(20));
        setBackground(background);

        setClipToOutline(true);
    }

    /** The post's flair, read out with the chip (null for none). */
    public void setFlair(String flair) {
        // Passing null clears the content description.
        setContentDescription(flair);
    }

    public void setCount(int count) {
        // A count of 0 shows "0", and negative numbers keep their sign.
        this.mChipCount.setText(Integer.toString(count));
    }

    public void setNewCount(String newCount) {
        // Null or empty hides the new-count view as GONE, so it takes no space. Any other string
        // is shown exactly as given.
        if (StringUtils.isNotEmpty(newCount)) {
            mChipCountNew.setVisibility(View.VISIBLE);
            mChipCountNew.setText(newCount);
        } else {
            mChipCountNew.setVisibility(View.GONE);
        }
    }
}
