/*
 * Base activity for the app's screens. onCreate applies the night theme before the views exist,
 * then styles the window (background, layout, toolbar, navigation and status bars, task icon and
 * label), and forwards each lifecycle step to an AdController. It also keeps flags that other code
 * can query: whether the screen was finished, whether its state was saved, and whether it is
 * stopped. dispatchTouchEvent records each touch position and, while an image peek is showing,
 * swallows touches until the finger lifts, which closes the peek. On resume, the main and casual
 * screens bring their post lists in line with the current default view mode.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.helpers.ActivityNavigator;
import app.helpers.AppIcons;
import app.helpers.NightHelper;
import app.helpers.PreferenceHelper;

import app.debug.ColorUtils;
import app.debug.Logger;

import app.video.Refreshable;

import ads.support.AdController;
import ads.support.LicenseUtils;

import account.AccountUtils;

import app.prefs2.SubredditViews;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate and called on pause, resume, stop and destroy, so it is null before
     * onCreate runs.
     */
    protected AdController lifecycleHelper;
    /**
     * Set only by setupToolbar, and only when the layout has a MaterialYouToolbar with id toolbar;
     * otherwise it stays null.
     */
    protected MaterialYouToolbar toolbar;
    /**
     * While true, dispatchTouchEvent keeps touches from the views below; it is cleared on release,
     * in onPostResume and in onStop.
     */
    public boolean imagePeekActive;
    /**
     * Updated on every dispatched touch event, including the ones swallowed during an image peek.
     */
    public float touchX = 0;
    public float touchY = 0;
    /**
     * Y position of the latest ACTION_DOWN only, unlike touchY, which follows every event.
     */
    public float downY;
    /**
     * Wall-clock milliseconds taken in onCreate.
     */
    protected long startTime;
    /**
     * Registered in onResume and unregistered and nulled in onPause, so it is non-null only while
     * the screen is resumed.
     */
    protected ShareReceiver shareReceiver;

    // Set once the activity starts finishing
    protected boolean finishedByUser;

    /**
     * Filled in onCreate from ActivityNavigator.getPreviousActivity for this activity, so it can
     * be null.
     */
    protected Class<? extends Activity> activityClass;

    // Was the activity state saved
    protected boolean stateSaved;

    // Set in onStop, cleared in onStart
    protected boolean stopped;

    // Intentionally does nothing; the diagnostic report is not sent
    static void onInstanceIdResult(BaseActivity activity, String token) {
    }

    private void sendDiagnosticReport(String token) {
        Logger.logInfo("hmm detected");
        String account = AccountSingleton.getInstance().getUsername();
        String country = getResources().getConfiguration().locale.getCountry();
        try {
            country = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            // no-op
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("fcm", token);
        data.put("account", account);
        data.put("country", country);
        data.put("token", AccountUtils.getToken());
        data.put("sku", AccountUtils.getSku());
        data.put("application_id", "com.example.reddit_sync.pro");
        data.put("version", "v23.02.18-12:19");

        try {
            getActivity()
                    .getPackageManager()
                    .getInstallSourceInfo("com.example.reddit_sync.pro")
                    .getInstallingPackageName();
            if (StringUtils.isEmpty("com.android.vending")) {
                data.put("installing_package", "None specified");
            } else {
                data.put("installing_package", "com.android.vending");
            }
        } catch (Exception e) {
            data.put("installing_package", "None specified");
        }

        FirebaseFunctions.getInstance().getHttpsCallable("hmmm").a(data);
        ToastUtils.logMessage("hmm");
    }

    /**
     * setSystemUiVisibility replaces the whole flag set. A white panel gets dark status-bar icons;
     * any other colour clears every flag. In onCreate this runs before applySystemUiFlags, which
     * ORs its flag on top, so the light navigation-bar flag survives.
     */
    public void updateStatusBar() {
        getWindow().setStatusBarColor(MonetColors.getPanelColorCurrent());
        if (MonetColors.getPanelColorCurrent() == Color.WHITE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Get the exact x,y coordinates of this touch
        touchX = event.getX();
        touchY = event.getY();

        // Check we got a DOWN event
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }

        // Check if the image is being displayed
        if (imagePeekActive && event.getAction() == MotionEvent.ACTION_UP) {
            // The flag is cleared before the fragment lookup, so the peek ends on this release
            // even when no peek fragment is found.
            imagePeekActive = false;

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ImagePeekDialogFragment.TAG);

            // The image is being displayed, so dismiss it on release
            if (fragment != null) {
                // The fragment is removed whether or not it is an ImagePeekDialogFragment; only a
                // real peek fragment gets the release point through handleTapAt.
                if (fragment instanceof ImagePeekDialogFragment) {
                    ((ImagePeekDialogFragment) fragment).handleTapAt(event.getX(), event.getY());
                }
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            // Consume the touch event so the views below don't receive it
            return false;
        } else if (imagePeekActive) {
            // While the image is displayed, any other event is consumed
            return false;
        } else {
            // Other events are dispatched as usual
            try {
                // Exceptions thrown by the view tree while dispatching are logged instead of
                // crashing the activity, and the event then counts as not handled.
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
                Logger.logException(e);
            }

            return false;
        }
    }

    /**
     * Returns this activity itself, for inner listeners and subclasses that need an Activity.
     */
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void finish() {
        // Set for every finish call, including the one made from onKeyUp on the back key.
        finishedByUser = true;
        super.finish();
    }

    public String getTaskLabel() {
        return "Sync for reddit (Pro)";
    }

    protected int getHelperType() {
        // Passed to the AdController built in onCreate; subclasses override it to choose another
        // helper type.
        return 0;
    }

    protected Context getContextSelf() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Sets the screen's theme before its views are made: in night mode (read from the settings,
     * as the first screen of a start comes before any other reads it) the dark one, so that the
     * plain views take light text; screens with their own night variant set it here.
     */
    protected void applyTheme() {
        NightHelper.updateNightMode(false);
        if (NightHelper.isNightModeOn()) {
            setTheme(R.style.RedditSync_Activity_Night);
        }
    }

    /**
     * Matches the exact class only: a fragment of a subclass of clazz in that container gives
     * null, as does an empty container.
     */
    public <T extends Fragment> T findFragment(Class<T> clazz, int id) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(id);
        if (fragment != null && fragment.getClass().equals(clazz)) {
            return (T) fragment;
        } else {
            return null;
        }
    }

    public String getActivityName() {
        // Gives the simple name of the class ActivityNavigator reported in onCreate, or null
        // before onCreate or when none was found.
        return activityClass != null ? activityClass.getSimpleName() : null;
    }

    public MaterialYouToolbar getToolbar() {
        return toolbar;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean wasFinished() {
        return finishedByUser;
    }

    public boolean wasStateSaved() {
        return stateSaved;
    }

    /** True between onStop and the next onStart. */
    public boolean isStopped() {
        return stopped;
    }

    /** The items of the toolbar's menu, for its "more" list; none without a toolbar. */
    public List<MenuItem> getMenuItems() {
        // The items are taken straight from the menu in index order; the result is empty, never
        // null, when there is no toolbar.
        List<MenuItem> items = new ArrayList<>();
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                items.add(menu.getItem(i));
            }
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before any layout is inflated, or the
        // views would be built with the manifest theme.
        applyTheme();
        super.onCreate(savedInstanceState);

        // Set start time
        startTime = System.currentTimeMillis();

        // Get an instance of the lifecycle helper
        lifecycleHelper = new AdController(getHelperType());
        activityClass = ActivityNavigator.getPreviousActivity(BaseActivity.this);

        // Apply themes / color to base elements
        applyBackground();
        // The base layout is set before setupToolbar, because setupToolbar looks up the toolbar
        // view in that layout.
        setBaseLayout();
        setupToolbar();
        applyNavBarColor();
        updateStatusBar();
        applyTaskDescription();
        applySystemUiFlags();

        // Only a MainActivity with a purchase, whose stored purchase token does not contain
        // ".AO-", asks Firebase for its instance id; a failed lookup still calls
        // onInstanceIdResult, with "unspecified" as the token.
        if (!(this instanceof MainActivity) || !AccountUtils.hasPurchase()) {

        } else if (StringUtils.containsIgnoreCase(PreferenceHelper.getPreferences("UltraHelper").getString(LicenseUtils.getPurchaseTokenKey(), null), ".AO-")) {

        } else {
            FirebaseInstanceId
                    .getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            onInstanceIdResult(BaseActivity.this, instanceIdResult.a());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public void onFailure(Exception e) {
                            onInstanceIdResult(BaseActivity.this, "unspecified");
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Relies on onCreate having run, since lifecycleHelper is only created there.
        lifecycleHelper.onDestroy(BaseActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyPressed) {
        // The back key is acted on when it is released: the activity finishes and the event is
        // consumed, so the default back handling in super.onKeyUp does not run for it.
        if (keyPressed.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishedByUser = true;
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, keyPressed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow shown by setupToolbar ends the screen with finishAfterTransition, so
            // any exit transition plays first.
            finishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Logger.logDebugWithTag("BaseActivity", "onPause: " + BaseActivity.this);
        lifecycleHelper.onPause(BaseActivity.this);

        // Pairs with the register call in onResume so the receiver never outlives the resumed
        // state.
        ShareReceiver.unregister(this, shareReceiver);
        shareReceiver = null;

        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        lifecycleHelper.onPostCreate(BaseActivity.this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Clears a peek left open while the screen was in the background, so touches are not
        // swallowed after it comes back.
        imagePeekActive = false;
    }

    @Override
    public void onResume() {
        Logger.logDebugWithTag("BaseActivity", "onResume: " + BaseActivity.this);
        super.onResume();

        shareReceiver = ShareReceiver.register(this);

        // Reset this flag
        stateSaved = false;

        lifecycleHelper.onResume(BaseActivity.this);

        // If we're on the main activity
        if (getContextSelf() instanceof MainActivity || getContextSelf() instanceof CasualActivity) {
            // The current default UI mode
            final int defaultMode = UiSingleton.getInstance().getUiMode();

            // Iterate the currently loaded fragments
            List<Fragment> fragments = new ArrayList<>(getSupportFragmentManager().getFragments());
            Logger.logDebugWithTag("googoo", "Fragments: " + fragments.size());
            for (Fragment fragment : fragments) {
                Logger.logDebugWithTag("googoo", "Fragment: " + fragment);
                // If the current fragment is our fragment
                if (fragment instanceof VerticalPostsFragment) {
                    final VerticalPostsFragment postsFragment = (VerticalPostsFragment) fragment;

                    // Example: the default mode changed while the user was elsewhere. A post list
                    // for a subreddit with no per-subreddit view override switches to the new mode
                    // and shows the toast; a list for a subreddit that has an override keeps its
                    // own mode.
                    boolean hasOverride = SubredditViews.hasViewsOverride(postsFragment.getSubreddit());
                    boolean changed = postsFragment.getUiMode() != defaultMode;
                    // If this subreddit doesn't have an override, apply the new ui mode
                    if (!hasOverride && changed) {
                        postsFragment.onUiModeChanged2(defaultMode);
                        ToastUtils.showToastText(getActivity(), "Default view changed");
                    }
                }
            }
        }
    }

    /**
     * Save activity state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Logger.logDebugWithTag("BaseActivity", "onStart: " + BaseActivity.this);
        super.onStart();

        // Reset this flag
        stateSaved = false;
        // stopped is true only between onStop and the next onStart.
        stopped = false;
    }

    @Override
    protected void onStop() {
        // The ad helper is told about the stop before the framework's onStop runs.
        lifecycleHelper.onStop(BaseActivity.this);

        Logger.logDebugWithTag("BaseActivity", "onStop: " + BaseActivity.this);

        super.onStop();

        // A stopped screen must not keep swallowing touches when it comes back.
        imagePeekActive = false;
        stopped = true;
    }

    public void attachLifecycle() {
        // Shows an ad through the lifecycle helper; detachLifecycle below restarts the ads.
        lifecycleHelper.showAd(BaseActivity.this);
    }

    /**
     * Apply the application theme to the current view
     *
     * @param parent Parent view group
     */
    public void applyThemeToViews(ViewGroup parent) {
        // Walks the view tree depth first. In a group, all its descendants are refreshed before
        // the group itself, so a Refreshable container redraws after its children; a Refreshable
        // leaf is refreshed where it is found.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View v = parent.getChildAt(i);

            // Check if it has a layout
            if (v instanceof ViewGroup) {
                applyThemeToViews((ViewGroup) v);

                if (v instanceof Refreshable) {
                    ((Refreshable) v).refresh();
                }
            } else if (v instanceof Refreshable) {
                ((Refreshable) v).refresh();
            }
        }
    }

    public void detachLifecycle() {
        lifecycleHelper.restartAds(BaseActivity.this);
    }

    protected void setBaseLayout() {
        setContentView(R.layout.activity_base);
    }

    protected void applyTaskDescription() {
        // The app icon is decoded on every call; if decoding fails and gives no bitmap, the task
        // description is left as it is.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), AppIcons.getIconResource());
        if (bm != null && !bm.isRecycled()) {
            try {
                // Any failure while building or setting the task description is logged and
                // otherwise ignored.
                ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(getTaskLabel(), bm);
                setTaskDescription(td);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    protected void applyBackground() {
        // The window background uses the current toolbar colour, not the background colour.
        getWindow().getDecorView().setBackgroundColor(MonetColors.getToolbarColorCurrent());
    }

    protected void setupToolbar() {
        // Without a MaterialYouToolbar under that id, no action bar is set and the toolbar field
        // stays null.
        if (findViewById(R.id.toolbar) != null && findViewById(R.id.toolbar) instanceof MaterialYouToolbar) {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The title is blanked and the up arrow turned on; that arrow's press reaches
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getToolbar().refreshColors();
        }
    }

    /** Whether this screen is drawn in the dark theme: the night mode decides, unless the screen does. */
    public boolean usesDarkTheme() {
        return NightHelper.isNightModeOn();
    }

    protected boolean isTransparentNav() {
        return false;
    }

    protected void applyNavBarColor() {
        // The navigation bar colour is only set on API 26 and newer; older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int color = app.helpers.ColorUtils.getBackgroundColor();
            getWindow().setNavigationBarColor(color);
        }
    }

    protected void applySystemUiFlags() {
        // The light navigation-bar flag is ORed into the current flags so the status-bar flag from
        // updateStatusBar is kept; it is only added for a light background on API 26 and newer.
        if (!ColorUtils.isDarkColorDefault(app.helpers.ColorUtils.getBackgroundColor()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
