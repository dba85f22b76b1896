/*
 * Base for full-screen media viewer activities. Static factories pack post metadata into an Intent
 * under fixed keys, and onCreate unpacks them through readIntentExtras into fields that subclasses
 * read through protected getters. onCreate registers with the event bus, which onDestroy undoes,
 * and sets orientation and system UI flags; onResume and onPause add and clear the keep-screen-on
 * flag. The dominant colour extra styles the bars only when the colourful background setting is
 * on. The transition flag chooses the exit animation and is written back into the Intent.
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.views.AdWrapper;

import app.debug.ColorUtils;
import app.debug.Logger;
import app.helpers.DisplayUtils;
import app.helpers.NavBarHelper;

import bus.BusProvider;

import java.lang.reflect.Field;

/**
 * mRootView and mAdWrapper stay null until setBaseLayout runs the ButterKnife binding, so code
 * touching them must run after that.
 */
public abstract class AbstractImageActivity extends BaseActivity {

    // Views from butterknife
    @BindView
    RelativeLayout mRootView;
    @BindView
    AdWrapper mAdWrapper;

    // Intent extras
    private String contentUrl, previewUrl, subreddit, title, commentsUrl;
    /**
     * transitionEnabled starts from the TRANSITION extra but is changed only through
     * setTransitionEnabled, which keeps the Intent in step.
     */
    private boolean viewed, nsfw, transitionEnabled;
    /**
     * When the extras are absent, sourceWidth and sourceHeight fall back to the display size and
     * startVideoPosition falls back to 0.
     */
    private int sourceWidth, sourceHeight, startVideoPosition;

    // Intent extra keys
    private static final String URL_CONTENT = "url_content";
    private static final String URL_PREVIEW = "url_preview";
    private static final String URL_TITLE = "url_title";
    /**
     * URLS_CONTENT, DESCRIPTIONS and POSITION are written only by
     * createMultiImageIntentFromArrays; nothing in this class reads them.
     */
    private static final String URLS_CONTENT = "urls_content";
    private static final String COMMENTS_URL = "comments_url";
    private static final String DESCRIPTIONS = "descriptions";
    private static final String POSITION = "position";
    private static final String SOURCE_WIDTH = "source_width";
    private static final String SOURCE_HEIGHT = "source_height";
    private static final String NSFW = "nsfw";
    private static final String SUBREDDIT = "subreddit";
    private static final String VIEWED = "viewed";
    private static final String TRANSITION = "transition";
    private static final String START_VIDEO_POSITION = "start_video_position";
    private static final String DOM_COLOR = "dom_color";

    // Content offset, set through setContentOffset()
    protected int contentOffset = 0;

    protected boolean immersive = true;

    // A saved state bundle
    protected Bundle savedState;

    /**
     * Subreddit, preview URL, title and comments URL are stored only when non-empty, so a reader
     * gets null for both missing and empty values. The content URL and all primitives are always
     * stored, even when the URL is null.
     */
    public static void putImageExtras(Intent intent, String subreddit, String contentUrl,
                                       String previewUrl, String title, String commentsUrl, boolean transition,
                                       boolean viewed, boolean nsfw, int sourceWidth, int sourceHeight,
                                       int startVideoPosition, int imageColor) {

        if (!TextUtils.isEmpty(subreddit)) {
            intent.putExtra(SUBREDDIT, subreddit);
        }

        intent.putExtra(URL_CONTENT, contentUrl);

        if (!TextUtils.isEmpty(previewUrl)) {
            intent.putExtra(URL_PREVIEW, previewUrl);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(URL_TITLE, title);
        }

        if (!TextUtils.isEmpty(commentsUrl)) {
            intent.putExtra(COMMENTS_URL, commentsUrl);
        }

        intent.putExtra(TRANSITION, transition);

        intent.putExtra(VIEWED, viewed);
        intent.putExtra(NSFW, nsfw);
        intent.putExtra(SOURCE_WIDTH, sourceWidth);
        intent.putExtra(SOURCE_HEIGHT, sourceHeight);
        intent.putExtra(START_VIDEO_POSITION, startVideoPosition);
        intent.putExtra(DOM_COLOR, imageColor);
    }

    /**
     * Any exception from the window is swallowed, so pausing never fails here.
     */
    private void clearKeepScreenOn() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) { /* Ignored */ }
    }

    /**
     * Fills the image extras with defaults: no transition, not viewed, not NSFW, the display size
     * as the source size, video position 0 and black as the colour.
     */
    public static Intent createMultiImageIntent(Context context,
                                                String subreddit,
                                                String contentUrl,
                                                String previewUrl,
                                                String title,
                                                String commentsUrl) {
        Intent intent = new Intent(context, MultiImageActivity.class);

        // Construct the intent
        putImageExtras(intent, subreddit, contentUrl, previewUrl, title, commentsUrl, false, false,
                false, DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight(), 0,
                Color.BLACK);

        return intent;
    }

    public static Intent createSingleImageIntent(Context context,
                                                 String subreddit,
                                                 String contentUrl,
                                                 String previewUrl,
                                                 String title,
                                                 String commentsUrl,
                                                 boolean transition,
                                                 boolean viewed,
                                                 boolean nsfw,
                                                 int sourceWidth,
                                                 int sourceHeight,
                                                 int startVideoPosition,
                                                 int imageColor
    ) {
        Intent intent = new Intent(context, SingleImageActivity.class);

        // Construct the intent
        putImageExtras(intent, subreddit, contentUrl, previewUrl, title, commentsUrl, transition,
                viewed, nsfw, sourceWidth, sourceHeight, startVideoPosition, imageColor);

        return intent;
    }

    /**
     * Sets none of the single-image keys, so readIntentExtras leaves contentUrl, subreddit and the
     * other URLs null and uses the display size and false flags.
     */
    public static Intent createMultiImageIntentFromArrays(Context context,
                                                          String[] contentUrls,
                                                          String[] descriptions,
                                                          int position) {
        Intent intent = new Intent(context, MultiImageActivity.class);

        // Construct the intent
        intent.putExtra(URLS_CONTENT, contentUrls);
        intent.putExtra(DESCRIPTIONS, descriptions);
        intent.putExtra(POSITION, position);

        return intent;
    }

    /**
     * Re-applies the flags set in onCreate's non-gesture branch on every resume, so keep-screen-on
     * returns after onPause cleared it.
     */
    private void applyImmersiveFlags() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Exception e) { /* Ignored */ }
    }

    @Override
    public void updateStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Runs from onCreate before any window styling, so getters and getDomColor see the Intent's
     * values from then on.
     */
    protected void readIntentExtras(Bundle savedInstanceState) {
        // Obtain the subreddit and content url
        subreddit = getIntent().getStringExtra(SUBREDDIT);
        contentUrl = getIntent().getStringExtra(URL_CONTENT);

        // Other metadata
        viewed = getIntent().getBooleanExtra(VIEWED, false);
        nsfw = getIntent().getBooleanExtra(NSFW, false);
        sourceWidth = getIntent().getIntExtra(SOURCE_WIDTH, DisplayUtils.getDisplayWidth());
        sourceHeight = getIntent().getIntExtra(SOURCE_HEIGHT, DisplayUtils.getDisplayHeight());
        // This call also writes the value back into the Intent under TRANSITION.
        setTransitionEnabled(getIntent().getBooleanExtra(TRANSITION, false));

        // Do not use the transition when restoring from a saved state
        if (savedInstanceState != null) {
            // On recreation the flag is forced off, and because setTransitionEnabled rewrites the
            // extra, the Intent now holds false as well.
            setTransitionEnabled(false);
        }

        // Preview and other URLs (may be null)
        previewUrl = getIntent().getStringExtra(URL_PREVIEW);
        title = getIntent().getStringExtra(URL_TITLE);
        commentsUrl = getIntent().getStringExtra(COMMENTS_URL);
        Logger.logDebug("Comments URL: " + commentsUrl);

        // Get the video position
        startVideoPosition = getIntent().getIntExtra(START_VIDEO_POSITION, 0);
        // Removing the extra after reading means a later read of the same Intent returns 0, so the
        // start offset is used only on the first creation.
        getIntent().removeExtra(START_VIDEO_POSITION);
    }

    protected String getCommentsUrl() {
        return commentsUrl;
    }

    protected String getContentUrl() {
        return contentUrl;
    }

    protected int getContentOffset() {
        return contentOffset;
    }

    /**
     * For example, with the setting off the result is black whatever the extra holds; with it on
     * and DOM_COLOR set to 0xFF336699 the result is that value; with it on and no extra the result
     * is black.
     */
    public int getDomColor() {
        if (SettingsSingleton.settings().imageColorfulBackground && getIntent() != null) {
            return getIntent().getIntExtra(DOM_COLOR, Color.BLACK);
        } else {
            return Color.BLACK;
        }
    }

    protected String getUrlTitle() {
        return title;
    }

    public boolean isNsfw() {
        return nsfw;
    }

    protected boolean isViewed() {
        return viewed;
    }

    protected String getPreviewUrl() {
        return previewUrl;
    }

    protected int getStartVideoPosition() {
        return startVideoPosition;
    }

    protected String getSubreddit() {
        return subreddit;
    }

    public boolean isTransitionEnabled() {
        return transitionEnabled;
    }

    /**
     * When transitions are off, the video_enter and video_exit animations replace the default exit
     * animation after the finish is requested.
     */
    public void finishActivity() {
        ActivityCompat.finishAfterTransition(this);
        if (!isTransitionEnabled()) {
            getActivity().overridePendingTransition(R.anim.video_enter, R.anim.video_exit);
        }
    }

    protected void setContentOffset(int offset) {
        contentOffset = offset;
    }

    /**
     * Writing into the Intent lets the choice persist with the Intent; readIntentExtras uses this
     * to make a restored activity keep transitions off.
     */
    public void setTransitionEnabled(boolean b) {
        Logger.logDebug("Setting transition enabled: " + b);
        transitionEnabled = b;
        getIntent().putExtra(TRANSITION, b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the saved state is kept and the bus registered before the extras are
        // read, and the extras must be read before getDomColor picks the bar styling.
        super.onCreate(savedInstanceState);

        // Keep a copy of the saved state bundle
        savedState = savedInstanceState;

        // Event bus!
        BusProvider.getDefault().register(this);

        // Read the intent extras
        readIntentExtras(savedInstanceState);

        // Force auto rotate
        if (SettingsSingleton.settings().forceAutoRotate) {
            // SCREEN_ORIENTATION_SENSOR rotates with the device sensor, so the user's rotation
            // lock does not apply here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // With a gesture navigation bar the content is laid out behind both system bars. The
        // light-status-bar flag is added only when isLightColorDefault returns false for the
        // dominant colour.
        if (NavBarHelper.hasGestureNavBar(this)) {
            if (!ColorUtils.isLightColorDefault(getDomColor())) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            // Apply immersive flags
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Same window flags as applyImmersiveFlags. Here only the status bar is laid out over;
            // the navigation bar keeps its own space.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Get the menu inflated
        getMenuInflater().inflate(R.menu.image, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        // Event bus!
        BusProvider.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up through finishActivity, so the transition or fallback
        // animation applies, and returning true stops the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with applyImmersiveFlags in onResume so the screen is held on only while the
        // activity is in the foreground.
        clearKeepScreenOn();
    }

    @Override
    public void onResume() {
        super.onResume();

        applyImmersiveFlags();
    }

    @Override
    protected void setBaseLayout() {
        // Binding here fills mRootView and mAdWrapper through AbstractImageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Overridden with an empty body, so the base class's background handling is skipped for media
     * screens.
     */
    @Override
    protected void applyBackground() {
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // A transparent drawable keeps the navigation icon's space but shows nothing, and the
        // transparent background lets the media show through.
        toolbar.setNavigationIcon(new ColorDrawable(Color.TRANSPARENT));
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setPopupTheme(com.reddit.indicatorfastscroll.R.style.ThemeOverlay_AppCompat_Dark_ActionBar);
        try {
            // Reads the Toolbar's private field named p as an ImageButton and hides it. If the
            // field is missing or is not an ImageButton, the exception is logged and the toolbar
            // stays as styled above.
            Field field = Toolbar.class.getDeclaredField("p");
            field.setAccessible(true);
            ((ImageButton) field.get(toolbar)).setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void applyNavBarColor() {
        // With a gesture bar the navigation bar is transparent over the content; otherwise it and
        // the ad wrapper take the dominant colour, black when the setting is off.
        if (NavBarHelper.hasGestureNavBar(this)) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setNavigationBarColor(getDomColor());
            mAdWrapper.setBackgroundColor(getDomColor());
        }
    }
}
