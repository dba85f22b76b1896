// Stand-in for androidx.appcompat.app.ActionBar (AndroidX AppCompat): the activity's action bar,
// here a wrapper over the framework action bar that the activity gets from its Toolbar (or its
// window decor).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    public static final int DISPLAY_USE_LOGO = 1;
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_HOME_AS_UP = 4;
    public static final int DISPLAY_SHOW_TITLE = 8;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    /**
     * Every call here goes straight to this framework bar, so titles, display options and
     * visibility behave as the framework action bar does; AppCompat's real ActionBar is abstract
     * and is drawn by its own implementations over a Toolbar or the window decor.
     */
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setTitle(CharSequence title) { mBar.setTitle(title); }
    public void setTitle(int resId) { mBar.setTitle(resId); }
    public CharSequence getTitle() { return mBar.getTitle(); }
    public void setSubtitle(CharSequence subtitle) { mBar.setSubtitle(subtitle); }
    public void setSubtitle(int resId) { mBar.setSubtitle(resId); }
    public CharSequence getSubtitle() { return mBar.getSubtitle(); }
    public void setDisplayOptions(int options) { mBar.setDisplayOptions(options); }
    public void setDisplayOptions(int options, int mask) { mBar.setDisplayOptions(options, mask); }
    public int getDisplayOptions() { return mBar.getDisplayOptions(); }
    public void setDisplayHomeAsUpEnabled(boolean show) { mBar.setDisplayHomeAsUpEnabled(show); }
    public void setDisplayShowTitleEnabled(boolean show) { mBar.setDisplayShowTitleEnabled(show); }
    public void setDisplayShowHomeEnabled(boolean show) { mBar.setDisplayShowHomeEnabled(show); }
    public void setDisplayShowCustomEnabled(boolean show) { mBar.setDisplayShowCustomEnabled(show); }
    public void setHomeButtonEnabled(boolean enabled) { mBar.setHomeButtonEnabled(enabled); }
    public void setHomeAsUpIndicator(Drawable indicator) { mBar.setHomeAsUpIndicator(indicator); }
    public void setHomeAsUpIndicator(int resId) { mBar.setHomeAsUpIndicator(resId); }
    public void setCustomView(View view) { mBar.setCustomView(view); }
    public void setCustomView(int resId) { mBar.setCustomView(resId); }
    public View getCustomView() { return mBar.getCustomView(); }
    public void setBackgroundDrawable(Drawable d) { mBar.setBackgroundDrawable(d); }
    public void setElevation(float elevation) { mBar.setElevation(elevation); }
    public float getElevation() { return mBar.getElevation(); }
    public int getHeight() { return mBar.getHeight(); }
    public void show() { mBar.show(); }
    public void hide() { mBar.hide(); }
    public boolean isShowing() { return mBar.isShowing(); }
}
