/*
 * Clickable horizontal row with an icon and a label inflated from a layout. The constructor styles
 * the label once with the theme text color, the regular typeface and a size derived from the
 * font-size setting. showSubscribe and showUnsubscribe switch the icon and text between the two
 * states. Until one of them is called, the row shows whatever the inflated layout defines.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import app.helpers.ColorUtils;

public class SubscribeButton extends LinearLayout {
    private TextView textView;
    private AppCompatImageView imageView;

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setOrientation(HORIZONTAL);
        // Adds 4 dp of vertical padding, converted to pixels for this context's screen density.
        int margin = DisplayUtils.dpToPx(context, 4);
        setPadding(0, margin, 0, margin);

        // Inflating into this view attaches the layout's children, so the lookups below must come
        // after this call.
        inflate(context, R.layout.subscribe_button, this);

        imageView = (AppCompatImageView) findViewById(R.id.subscribe_imageview);
        textView = (TextView) findViewById(R.id.subscribe_textview);
        textView.setTextColor(ColorUtils.getTextColor(getContext(), false));
        textView.setTypeface(TypefaceManager.getRegular());
        // Dip units follow screen density but not the system font scale that sp units would apply.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.getInstance().fontSize));
    }

    public void showUnsubscribe() {
        // Shows the unsubscribe icon and label, replacing whichever state was set before.
        imageView.setImageResource(R.drawable.ic_unsubscribe_red_24dp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView.setText(R.string.unsubscribe);
    }

    public void showSubscribe() {
        // Shows the subscribe icon and label; scaling matches the unsubscribe state.
        imageView.setImageResource(R.drawable.ic_subscribe_green_24dp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView.setText(R.string.subscribe);
    }
}
