/*
 * Image view showing the drag icon, tinted 0xff777777 at night and 0xffdddddd by day through an
 * image tint list, not a color filter.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.NightHelper;

public class DragButton extends AppCompatImageView {

    public DragButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTint();
    }

    /**
     * Night mode is read at the time of the call, so calling this again follows a mode change.
     */
    protected void applyTint() {
        setImageResource(R.drawable.ic_drag);

        setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xff777777 : 0xffdddddd));
    }
}
