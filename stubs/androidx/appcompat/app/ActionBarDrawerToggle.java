// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AndroidX AppCompat): ties a
// DrawerLayout to the activity's action bar: it listens to the drawer, shows the drawer indicator
// as the home button and opens or closes the start drawer when home is pressed.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity mActivity;
    private final DrawerLayout mDrawerLayout;
    private final int mOpenDescription, mCloseDescription;
    private boolean mDrawerIndicatorEnabled = true;
    private float mPosition;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
        mOpenDescription = openDrawerContentDescRes;
        mCloseDescription = closeDrawerContentDescRes;
    }

    /** Brings the indicator in line with the drawer's state. */
    public void syncState() {
        mPosition = mDrawerLayout.isDrawerOpen(GravityCompat.START) ? 1f : 0f;
        android.app.ActionBar bar = mActivity.getActionBar();
        if (bar != null && mDrawerIndicatorEnabled) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeActionContentDescription(mPosition == 1f ? mCloseDescription : mOpenDescription);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mDrawerIndicatorEnabled = enable;
        syncState();
    }

    public boolean isDrawerIndicatorEnabled() { return mDrawerIndicatorEnabled; }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            // The drawer's lock mode is not checked here, unlike AppCompat, which never closes a
            // drawer locked open or opens one locked closed.
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) mDrawerLayout.closeDrawer(GravityCompat.START);
            else mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Only the stored position follows the slide: no arrow indicator is drawn or animated,
        // unlike AppCompat, whose toggle moves its drawer arrow with the offset.
        mPosition = Math.min(1f, Math.max(0f, slideOffset));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mPosition = 1f;
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mPosition = 0f;
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
