/*
 * Shows a theme-coloured bottom navigation bar with a centred drawable, an unread-count badge on
 * the messages item, and item long presses reported by menu item id. applyTheme runs from both
 * constructors and on each theme change. It resets colours, reloads the drawable, makes this view
 * the long-click listener of every item view, and refreshes the badge. The view is on the event
 * bus from attach to detach, so MessageCountEvent posts reach updateMessageBadge only while it is
 * in a window.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import java.lang.reflect.Field;

import com.squareup.otto.Subscribe;
import app.debug.ColorUtils;
import events.MessageCountEvent;
import app.debug.Logger;
import messages.UnreadCounter;
import app.helpers.DisplayUtils;

public class CustomBottomNavigationView extends BottomNavigationView implements View.OnLongClickListener, ThemeChangeListener {

    /**
     * Loaded in applyTheme, which every constructor calls, so onDraw uses it without a null check.
     */
    Drawable centerDrawable;

    /**
     * May be null; long presses are still consumed when no listener is set.
     */
    private ItemLongClickListener itemLongClickListener;

    public interface ItemLongClickListener {
        void onItemLongClick(int id);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTheme();
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTheme();
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so the bus holds this view only while
        // it is attached.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the side length, so the drawable is 30 dp square: at 3x density size is 45 px, and
        // width 1080 gives left 495 and right 585.
        int size = DisplayUtils.dpToPx(15);

        // Position of image
        int left = (getWidth() / 2) - size;
        int right = (getWidth() / 2) + size;

        // Size of image
        int top = ((getHeight() - getPaddingBottom()) / 2) - size;
        // Bottom padding is left out of the height, centring the drawable in the area above it.
        int bottom = ((getHeight() - getPaddingBottom()) / 2) + size;

        centerDrawable.setBounds(left, top, right, bottom);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only item views carry a menu id; other views are consumed without a callback.
        if (v instanceof BottomNavigationItemView) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(((BottomNavigationItemView) v).getItemData().getItemId());
            }
        }
        // Returning true for every view marks the long press handled, so the normal click does not
        // also fire.
        return true;
    }

    @Subscribe
    public void onMessageCountChanged(MessageCountEvent event) {
        updateMessageBadge();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void updateMessageBadge() {
        BadgeDrawable messageBadge = this.getOrCreateBadge(R.id.menu_messages);
        // A count of 0 removes the badge instead of leaving an empty one.
        if (UnreadCounter.getCount() > 0) {
            messageBadge.setVisible(true);
            // With a maximum of 3 characters, large counts are shortened: 1000 displays as 99+.
            messageBadge.setMaxCharacterCount(3);
            messageBadge.setHorizontalOffset(DisplayUtils.dpToPx(4));
            messageBadge.setVerticalOffset(DisplayUtils.dpToPx(3));
            messageBadge.setNumber(UnreadCounter.getCount());
            int color = ThemeColors.getHighlightColor();
            messageBadge.setBackgroundColor(color);
            // Text is white on a dark badge colour and black on a light one.
            messageBadge.setBadgeTextColor(ColorUtils.isDark(color) ? Color.WHITE : Color.BLACK);
        } else {
            this.removeBadge(R.id.menu_messages);
        }
    }

    public void applyTheme() {
        // Make sure we're clickable
        setClickable(true);

        // Drawables
        centerDrawable = getResources().getDrawable(R.drawable.sync);

        int c = ThemeColors.getBackgroundColor();
        setBackgroundColor(c);

        // Check if we have a dark background
        ColorUtils.isDark(c);

        // A negated attribute matches the unchecked state, so unchecked items take the secondary
        // colour and checked ones the accent.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                ThemeColors.getSecondaryColor(),
                ThemeColors.getAccentColor()
        };
        ColorStateList c1 = new ColorStateList(states, colors);
        this.n(c1);
        this.setItemTextColor(c1);

        try {
            // Any failure reading field c, such as an absent field or a failed cast, is caught and
            // logged; theming then continues without the long-click hooks.
            Field f = BottomNavigationView.class.getDeclaredField("c");
            f.setAccessible(true);
            ViewGroup bottomNavigationMenuView = (BottomNavigationMenuView) f.get(this);

            // Every item view gets this view as its long-click listener, reassigned on each theme
            // change.
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                View iconView = bottomNavigationMenuView.getChildAt(i);
                iconView.setOnLongClickListener(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        // The badge background comes from the theme highlight colour, so it is refreshed here.
        updateMessageBadge();

        setItemRippleColor(ColorStateList.valueOf(ThemeColors.getSecondaryColor()));

        // The labels setting is read each time the theme is applied.
        if (SettingsSingleton.v().navigationBottomLabels) {
            setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        } else {
            setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_UNLABELED);
        }
    }
}
