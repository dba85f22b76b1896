/*
 * Holds every app setting as a public field of one shared instance, loaded by reflection from the
 * current account's preferences. load maps each field name to its storage key through keyOf,
 * converts the stored value to the field's type with convert, and falls back to the initializer's
 * value taken from an unloaded instance. A change listener marks the instance stale, and the next
 * getInstance reloads it in place, so callers keep the same object. Writes go through the Editor,
 * which applies each change and reloads at once. getHash and hasChanged let screens tell whether
 * settings moved since they last bound, judged either from memory or from storage.
 */
package com.jalvavik.reddit_sync.singleton;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import android.util.Pair;

import app.helpers.PostsHelper;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import app.helpers.PreferenceHelper;

/**
 * The app's settings in memory. Each public field is read from the current account's preferences
 * (PreferenceHelper.getAccountPreferences) under its key, the field name in snake_case
 * ("useDrawer" is "use_drawer"; a name that has an underscore is the key itself). A field whose
 * key holds no value keeps the default given here. List preferences store numbers as strings, so
 * a number field takes either form. The fields are read again after the storage changes.
 */
public final class SettingsSingleton {

    /**
     * Held while getInstance creates the instance or reloads a stale one.
     */
    private static final Object LOCK = new Object();
    private static SettingsSingleton instance;

    /**
     * Set when a screen has changed settings that the open activities must pick up.
     */
    private boolean changed;

    /**
     * Set when the storage changed after the fields were read: the next getInstance reads them
     * again. The listener is held here, as the preferences hold their listeners weakly.
     */
    private volatile boolean stale;
    private final SharedPreferences.OnSharedPreferenceChangeListener onStored = (preferences, key) -> stale = true;

    /**
     * Each initializer is the default that load falls back to when the key holds nothing or a
     * number fails to parse; a field without one defaults to false, 0 or null.
     */
    public boolean allowPosting = true;
    public int alternateSheetColor = 0xFF303030;
    public boolean alternateCommentStyle;
    public boolean backToFirstSubreddit;
    public int cacheClearSetting;
    public boolean collapseDefault;
    public boolean collapseHidesComment;
    public int commentSortPreference = 6;
    public int darkDrawerColor = 0xFF212121;
    public boolean dynamicRects = true;
    public boolean filterAlbum = true;
    public boolean filterGif = true;
    public boolean filterImage = true;
    public boolean filterLink = true;
    public boolean filterNsfw = true;
    public boolean filterText = true;
    public boolean filterVideo = true;
    public boolean firstTimeFullHeight;
    public boolean hideCompose;
    public boolean hideHideButton;
    public boolean hideListDownvote;
    public boolean hideListHide;
    public boolean hideListSave;
    public boolean hideListUpvote;
    public boolean hideNsfw = true;
    public boolean hidePostDownvote;
    public boolean hidePostHide;
    public boolean hidePostSave;
    public boolean hidePostUpvote;
    public int lightDrawerColor = 0xFFFFFFFF;
    public boolean messagingExtraHidden;
    public boolean modToolsEnabled = true;
    public boolean moderatorExtraHidden;
    public boolean nightAuto;
    public boolean profileExtraHidden;
    public boolean readOnly;
    public int sheetColor = 0xFFFFFFFF;
    public int spriteMode = 1;
    public boolean subredditFolders;
    public boolean swapDrawers;
    public boolean tapToRefresh = true;
    public boolean actionsAbout;
    public boolean actionsDarkMode = true;
    public boolean actionsDarkOverlay;
    public boolean actionsDataSaving;
    public boolean actionsFilters;
    public boolean actionsFriends;
    public boolean actionsHideRead = true;
    public boolean actionsMessaging = true;
    public boolean actionsProfile = true;
    public boolean actionsRandom;
    public boolean actionsRandomNsfw;
    public boolean actionsRecentlyViewed;
    public boolean actionsRefresh = true;
    public boolean actionsSaved = true;
    public boolean actionsScrollToTop = true;
    public boolean actionsSearch = true;
    public boolean actionsSettings = true;
    public boolean actionsSort = true;
    public boolean actionsSubmit = true;
    public boolean actionsSubreddits = true;
    public boolean actionsSwipe;
    public boolean actionsSync = true;
    public boolean actionsToggleAccount;
    public boolean actionsView = true;
    public boolean actionsWatched;
    public boolean alignThumbnailsRight;
    public boolean analyticsFabric;
    public boolean animateCommentActions = true;
    public boolean animateCommentCollapse = true;
    public boolean animateCommentInsert = true;
    public boolean animateCommentMore = true;
    public boolean animateEnter = true;
    public boolean animatePostHide = true;
    public boolean animateTransitionComments = true;
    public int autoNightEndHour = 7;
    public int autoNightEndMin;
    public int autoNightStartHour = 22;
    public int autoNightStartMin;
    public boolean autohideToolbar = true;
    public int autoplay = 1;
    public boolean awardsModern = true;
    public boolean cacheStreamingVideos = true;
    public boolean cachedComments;
    public boolean cardFullWidth;
    public boolean cardImageAbove;
    public boolean cardImageFullHeight;
    public boolean cardSelftextExpand;
    public boolean cardSelftextPreviews = true;
    /**
     * A name with an underscore is used as its key unchanged, so this field reads
     * card_buttons_hide.
     */
    public boolean card_buttons_hide = true;
    public boolean card_buttons_mod = true;
    public boolean card_buttons_save = true;
    public boolean card_buttons_share = true;
    public int card_font_description = 9;
    public int card_font_selftext = 9;
    public int card_font_sticky_title = 2;
    public int card_font_title = 2;
    public int card_size_description = 3;
    public int card_size_selftext = 2;
    public int card_size_sticky_title = 1;
    public int card_size_title = 1;
    public boolean changelogs = true;
    public boolean collapseCustomFeed;
    public boolean collapseFav;
    public boolean collapseFeeds;
    public boolean collapseFollows;
    public boolean collapseModerated;
    public boolean collapseParent;
    public boolean collapseSearchAction;
    public boolean collapseSearchRecent;
    public boolean collapseSearchResults;
    public boolean collapseSearchSubscribed;
    public boolean collapseSubscriptions;
    public boolean collapseTop;
    public boolean colorfulComments = true;
    public int commentAutoRefreshValue = 30;
    public boolean commentDividers = true;
    public boolean commentMediaCropped;
    public boolean commentMediaFull;
    public boolean commentMediaThumbnail = true;
    public boolean commentNavBar;
    public boolean commentNavBarHide = true;
    public int commentNavigationFirst;
    public int commentNavigationPosition = 1;
    public int commentNavigationSecond = 1;
    public int commentNavigationThird = 2;
    public int commentPadding = 1;
    /**
     * load replaces whatever comment_sort holds with the label at index commentSortPreference
     * (default 6) of R.array.comment_sort.
     */
    public String commentSort;
    public boolean commentSwipeActionsVibrate = true;
    public boolean comment_action_about = true;
    public boolean comment_action_collapse_all = true;
    public boolean comment_action_images = true;
    public boolean comment_action_other = true;
    public boolean comment_action_recents = true;
    public boolean comment_action_refresh = true;
    public boolean comment_action_reply = true;
    public boolean comment_action_search = true;
    public boolean comment_action_settings = true;
    public boolean comment_action_sort = true;
    public boolean comment_action_sports_mode;
    public boolean comment_action_translate;
    public boolean commentsAlwaysShow;
    public boolean commentsAuthorProfilePic;
    public boolean commentsHideAutomod;
    public boolean commentsHighlightNew = true;
    public boolean commentsHighlightNewBackground = true;
    public int commentsParentButton = 1;
    public boolean commentsRememberPos = true;
    public boolean commentsReplyFab = true;
    public boolean commentsReplyFabAutoHide = true;
    public boolean commentsReverseActions;
    public boolean commentsScrollbar = true;
    public boolean commentsSingle = true;
    public boolean commentsSwipe = true;
    public int comments_body_size = 2;
    public float comments_body_space = 1.0f;
    public int comments_body_typeface = 9;
    public int comments_description_size = 3;
    public int comments_description_typeface = 9;
    public boolean compactSingleLine;
    public boolean compactThumbnails = true;
    public int compact_font_description = 9;
    public int compact_font_sticky_title = 2;
    public int compact_font_title = 2;
    public int compact_size_description = 3;
    public int compact_size_sticky_title = 1;
    public int compact_size_title = 1;
    public boolean darkOverlay;
    public int dataSaving;
    public int deepzoomDpi = -1;
    public int deepzoomMax = 4;
    public int defaultBrowser;
    public String defaultSub = "frontpage";
    public boolean dimImages;
    public boolean doh;
    public boolean drawerBack;
    /** The drawer header image: a copied file's path, at first the default header the picker names. */
    public String drawerHeader = "android.resource://com.jalvavik.reddit_sync.pro/2131230920";
    public boolean embedYouTube = true;
    public boolean enhancedAutoPlay = true;
    public boolean exitConfirmation;
    public boolean fastScroller;
    public boolean fixedHeightVideo;
    public boolean flairMinimal;
    public boolean flairModern = true;
    public boolean flairNone;
    public int fontSize = 2;
    public boolean forceAutoRotate;
    public boolean formattingButtonBold = true;
    public boolean formattingButtonBugReport;
    public boolean formattingButtonBullet = true;
    public boolean formattingButtonDraft = true;
    public boolean formattingButtonEmoji = true;
    public boolean formattingButtonImage = true;
    public boolean formattingButtonInfo = true;
    public boolean formattingButtonItalic = true;
    public boolean formattingButtonLink = true;
    public boolean formattingButtonNumbered = true;
    public boolean formattingButtonPreview = true;
    public boolean formattingButtonPromo;
    public boolean formattingButtonSpeech = true;
    public boolean formattingButtonSpoiler = true;
    public boolean formattingButtonStrikethrough = true;
    public boolean formattingButtonSuperscript = true;
    public boolean formattingButtonUser = true;
    public boolean gifSeek = true;
    public boolean gifSpeed;
    public boolean hideReddit;
    public boolean hideRestricted = true;
    public boolean hide_username;
    public boolean highlightDefault = true;
    public boolean iconShortcuts = true;
    public int imageCacheDuration = 7;
    public boolean imageColorfulBackground;
    public boolean imageDebug;
    public boolean imageShareTitle;
    public boolean inlineImagePreviews = true;
    public boolean inlineLinkSources = true;
    public boolean largeLinkSources;
    public int list_font_description = 9;
    public int list_font_sticky_title = 2;
    public int list_font_title = 2;
    public int list_size_description = 3;
    public int list_size_sticky_title = 1;
    public int list_size_title = 1;
    public boolean mainFab = true;
    public int mainFabAction;
    public boolean mainFabAutohide = true;
    public boolean markAsRead = true;
    public boolean markAsReadOnScroll;
    public boolean markAsReadSync;
    public float monetChroma = 1.0f;
    public boolean monetForceAmoled;
    /**
     * keyOf turns this name into monet_system, the same key as the monet_system field below, so
     * both fields read one stored value.
     */
    public boolean monetSystem;
    public int monetThemeColor = 0xFF2196F3;
    public boolean monet_boost_dark_color;
    public boolean monet_boost_light_color;
    public float monet_color_intensity = 1.0f;
    public boolean monet_custom_palette;
    public int monet_manual_theme_color = 0xFF2196F3;
    public int monet_override_dark_link_color;
    public int monet_override_dark_primary_text_color;
    public int monet_override_dark_secondary_text_color;
    public int monet_override_light_link_color;
    public int monet_override_light_primary_text_color;
    public int monet_override_light_secondary_text_color;
    public boolean monet_system;
    public boolean navigationBottom;
    public boolean navigationBottomActions;
    public boolean navigationBottomHide = true;
    public boolean navigationBottomLabels = true;
    public boolean navigationDrawer = true;
    public int navigationRailGravity;
    public boolean nsfw;
    public boolean nsfwMute = true;
    public boolean nsfwRecents;
    public boolean peek = true;
    public boolean peekMute = true;
    public boolean peekOptions = true;
    public boolean pinChipBar;
    public int postColumnsLandscape = 2;
    public int postColumnsPortrait = 1;
    public int postNavigationFirst;
    public int postNavigationSecond = 1;
    public int postNavigationThird = 5;
    public boolean postScrollbar = true;
    /**
     * Not a primitive or a String, so the load loop never reads it; it is parsed from
     * postSortPreference after the loop.
     */
    public Pair<String, String> postSort;
    public String postSortPreference = "sort_0";
    public boolean postSwipeActions;
    public boolean postsCommentsNewActivity;
    public boolean postsDisplayNew = true;
    public boolean postsHome;
    public boolean postsLongPress = true;
    public boolean postsQuickScroll = true;
    public boolean postsSelftextBorder;
    public boolean pushNotifications;
    public boolean quickDismiss = true;
    public boolean recordHistory = true;
    public boolean recordTopSubreddits = true;
    public int redditVideoQuality = 2;
    public boolean redditVideoQualityCheck = true;
    public boolean searchFocusOnOpen = true;
    public boolean showChipBar = true;
    public boolean slideFullWidth;
    public boolean slideImageAbove;
    public boolean slideImageFullHeight;
    public boolean slideImagePreviews = true;
    public boolean slideImageTop;
    public boolean slideSelftextBorder;
    public boolean slideSelftextExpand;
    public boolean slideSelftextPreviews = true;
    public boolean slideSubredditThumbnail = true;
    public boolean slideTextLabels;
    public int slideThumbnailSize = 1;
    public boolean slideTwitterPreviews = true;
    public boolean slide_button_vote_right;
    public boolean slide_buttons_hide = true;
    public boolean slide_buttons_mod = true;
    public boolean slide_buttons_save = true;
    public boolean slide_buttons_share = true;
    public int slide_font_description = 9;
    public int slide_font_selftext = 9;
    public int slide_font_sticky_title = 2;
    public int slide_font_title = 2;
    public boolean slide_hide_all_buttons;
    public int slide_size_description = 3;
    public int slide_size_selftext = 2;
    public int slide_size_sticky_title = 1;
    public int slide_size_title = 1;
    public boolean slidesThickDivider;
    public boolean smallCardsAlignThumbnailsLeft;
    public boolean small_card_buttons_downvote = true;
    public boolean small_card_buttons_hide = true;
    public boolean small_card_buttons_mod = true;
    public boolean small_card_buttons_save = true;
    public boolean small_card_buttons_share = true;
    public boolean small_card_buttons_upvote = true;
    public int small_card_font_description = 9;
    public int small_card_font_sticky_title = 2;
    public int small_card_font_title = 2;
    public int small_card_size_description = 3;
    public int small_card_size_sticky_title = 1;
    public int small_card_size_title = 1;
    public int smaller_card_font_description = 9;
    public int smaller_card_font_sticky_title = 2;
    public int smaller_card_font_title = 2;
    public int smaller_card_size_description = 3;
    public int smaller_card_size_sticky_title = 1;
    public int smaller_card_size_title = 1;
    public boolean snap;
    public boolean stickyHighlight = true;
    public boolean subredditIcons = true;
    public boolean subredditsFullyExpand;
    public boolean subredditsRememberPosition = true;
    public boolean swipeDim = true;
    public boolean swipeHidePostsNew;
    public float swipeSensitivity = 1.0f;
    public boolean tabletModeFoldable;
    public boolean tabletTabs = true;
    public boolean toolbarExpanded = true;
    public boolean transparentStatus = true;
    public boolean typeIndicators = true;
    public boolean ultra_default_to_logged_out;
    public boolean ultra_website_previews;
    public boolean updateReminder = true;
    public boolean useDrawer = true;
    public boolean usePanel;
    public boolean videoMute = true;
    public boolean viewedPeek;
    public boolean viewerShowSave = true;
    public boolean volumeKeyNavigation;
    public boolean zoomTall = true;

    /**
     * With load false only the initializers run, which is how load gets a set of defaults to fall
     * back on; getInstance always builds its instance with true.
     */
    private SettingsSingleton(boolean load) {
        if (load) {
            load();
        }
    }

    /**
     * Creates and loads the instance on the first call. Later, if the listener marked it stale, it
     * reloads the same object under the lock, so references saved elsewhere see the new values
     * without fetching the instance again.
     */
    public static SettingsSingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SettingsSingleton(true);
            } else if (instance.stale) {
                instance.load();
            }
            return instance;
        }
    }

    /**
     * settings, get, getSettings, instance, getSettingsSingleton, v, g, x and r each just return
     * getInstance, so each also picks up a pending reload.
     */
    public static SettingsSingleton settings() {
        return getInstance();
    }

    public static SettingsSingleton get() {
        return getInstance();
    }

    public static SettingsSingleton getSettings() {
        return getInstance();
    }

    public static SettingsSingleton instance() {
        return getInstance();
    }

    public static SettingsSingleton getSettingsSingleton() {
        return getInstance();
    }

    public static SettingsSingleton v() {
        return getInstance();
    }

    public static SettingsSingleton g() {
        return getInstance();
    }

    public static SettingsSingleton x() {
        return getInstance();
    }

    public static SettingsSingleton r() {
        return getInstance();
    }

    /**
     * The theme colours in use now, for the current night mode, as an unnamed theme.
     */
    public themes.Theme getTheme() {
        // Night mode is read once, so every colour below comes from the same dark or light set.
        boolean dark = app.helpers.NightHelper.isNightModeOn();
        return new themes.Theme(null, ThemeColors.getPrimaryColor(dark), ThemeColors.getAccentColor(dark),
                ThemeColors.getHighlightColor(dark), ThemeColors.getPrimaryTextColor(null, false, dark),
                ThemeColors.getSecondaryTextColor(dark), ThemeColors.getStickyTextColor(dark),
                ThemeColors.getWindowColor(null, dark), ThemeColors.getContentColor(dark));
    }

    /**
     * The API's base address, with its closing slash.
     */
    public static String getBaseUrl() {
        return "https://oauth.reddit.com/";
    }

    /**
     * This overload, getApiBaseUrl, g(Context) and f ignore any argument and return the same fixed
     * value as getBaseUrl().
     */
    public static String getBaseUrl(android.content.Context context) {
        return getBaseUrl();
    }

    public static String getApiBaseUrl(android.content.Context context) {
        return getBaseUrl();
    }

    public static String g(android.content.Context context) {
        return getBaseUrl();
    }

    public static String f() {
        return getBaseUrl();
    }

    /**
     * load, getHash, getSetting and every Editor write go through this, so each uses whichever
     * account's preferences it returns at the moment of the call.
     */
    public static SharedPreferences getSharedPreferences() {
        return PreferenceHelper.getAccountPreferences("SettingsSingleton");
    }

    /**
     * getEditor, editor, getSettingsEditor, getPreferences, preferences, prefs and storage all
     * return the one shared Editor.
     */
    public static Editor getEditor() {
        return Editor.INSTANCE;
    }

    public static Editor editor() {
        return Editor.INSTANCE;
    }

    public static Editor getSettingsEditor() {
        return Editor.INSTANCE;
    }

    public static Editor getPreferences() {
        return Editor.INSTANCE;
    }

    public static Editor preferences() {
        return Editor.INSTANCE;
    }

    public static Editor prefs() {
        return Editor.INSTANCE;
    }

    public static Editor storage() {
        return Editor.INSTANCE;
    }

    /**
     * Reads every field again from storage.
     */
    public static void reload() {
        // Used by the Editor after every write; it reads all fields again, not only the key that
        // changed.
        getInstance().load();
    }

    /**
     * The fields stored under another key than their snake_case name (the keys the settings
     * screens and other callers use).
     */
    private static final Map<String, String> KEYS = new java.util.HashMap<>();

    static {
        // Entries alternate field name, then storage key, so the array must keep an even length; a
        // field stored under anything but its snake_case form needs a pair here. navigationDrawer
        // maps to use_drawer and monetThemeColor to monet_manual_theme_color, which are also the
        // keys of useDrawer and monet_manual_theme_color, so each such pair of fields reads one
        // stored value.
        String[] pairs = {"navigationRailGravity", "rail_gravity", "redditVideoQuality", "reddit_video_quality_new",
                "markAsRead", "history_mark_read", "markAsReadSync", "history_mark_read_reddit",
                "markAsReadOnScroll", "history_mark_read_on_scroll", "analyticsFabric", "tracking_fabric",
                "swipeSensitivity", "swipe_sens", "navigationDrawer", "use_drawer",
                "slidesThickDivider", "slide_thick_divider", "smallCardsAlignThumbnailsLeft", "small_cards_thumbnail_align_left",
                "alignThumbnailsRight", "thumbnail_align", "collapseSearchAction", "collapse_search_actions",
                "nightAuto", "night_mode_auto", "monetThemeColor", "monet_manual_theme_color", "filterAlbum", "new_filters_content_album", "filterGif", "new_filters_content_gif",
                "filterImage", "new_filters_content_image", "filterLink", "new_filters_content_link",
                "filterNsfw", "new_filters_content_nsfw", "filterText", "new_filters_content_text",
                "filterVideo", "new_filters_content_video"};
        for (int i = 0; i < pairs.length; i += 2) {
            KEYS.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Looks in KEYS first, then takes a name containing an underscore as the key itself. Otherwise
     * it inserts an underscore before each capital that follows a lower-case letter or digit and
     * lower-cases the result. For example, embedYouTube becomes embed_You_Tube and then
     * embed_you_tube, and autoNightEndHour becomes auto_night_end_hour.
     */
    static String keyOf(String field) {
        if (KEYS.containsKey(field)) {
            return KEYS.get(field);
        }
        if (field.indexOf('_') >= 0) {
            return field;
        }
        return field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ENGLISH);
    }

    /**
     * Accepts either a field's own name or its storage key, so useDrawer and use_drawer both
     * resolve to a field. It scans every public field and runs keyOf on each, and returns null for
     * a key with no field, which getHash uses to drop keys that are not settings.
     */
    private static Field fieldFor(String key) {
        for (Field field : SettingsSingleton.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())
                    && (field.getName().equals(key) || keyOf(field.getName()).equals(key))) {
                return field;
            }
        }
        return null;
    }

    private void load() {
        // Cleared before reading, so a write that lands while the fields are being read sets it
        // again and the next getInstance reads once more.
        stale = false;
        // Registered on each load against the preferences that getSharedPreferences returns at
        // that time; the listener is a field of this instance, which keeps it reachable.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(onStored);
        Map<String, ?> stored = getSharedPreferences().getAll();
        // A fresh unloaded instance, read only for its initializer values.
        SettingsSingleton defaults = new SettingsSingleton(false);
        for (Field field : SettingsSingleton.class.getFields()) {
            // Only primitive and String fields are read from storage; static fields and postSort
            // are skipped.
            if (Modifier.isStatic(field.getModifiers())
                    || !(field.getType().isPrimitive() || field.getType() == String.class)) {
                continue;
            }
            try {
                // A key with no stored value takes the initializer default rather than keeping the
                // value in memory, so removing a key resets its field on the next reload. For
                // example, with no use_drawer stored, useDrawer becomes true.
                Object value = stored.get(keyOf(field.getName()));
                field.set(this, value == null ? field.get(defaults) : convert(field.getType(), value, field.get(defaults)));
            } catch (IllegalAccessException e) {
                // The fields read here are public and not final, so this only wraps the checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
        // Derived after the loop from postSortPreference (default sort_0), so after each load the
        // two agree.
        postSort = PostsHelper.parseSortKey(postSortPreference);
        // comment_sort_preference holds an index into R.array.comment_sort, whose labels are the
        // sort names the comment requests and the sort sheet take
        commentSort = RedditApplication.getContext().getResources().getStringArray(R.array.comment_sort)[commentSortPreference];
        // Overrides any value stored under hide_nsfw, so after a load hideNsfw is the opposite of
        // nsfw; the default nsfw false makes it true.
        hideNsfw = !nsfw;
    }

    /**
     * Turns a stored value into the field's type, returning fallback when a number won't parse.
     * For example, "2" from a list preference becomes 2, and "abc" gives fallback. Booleans never
     * fall back: any string other than "true" (in any case) gives false. Types not listed, String
     * included, get value.toString().
     */
    private static Object convert(Class<?> type, Object value, Object fallback) {
        try {
            if (type == boolean.class) {
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
            } else if (type == int.class && value.toString().startsWith("#")) {
                return android.graphics.Color.parseColor(value.toString());
            } else if (type == int.class) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
            } else if (type == long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
            } else if (type == float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
            }
            return value.toString();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A hash of the stored settings (fromStorage) or of the fields in memory.
     */
    public int getHash(boolean fromStorage) {
        // The stored form hashes the preference file itself, so it sees writes not yet read into
        // the fields. The memory form hashes the fields, including edits made only through
        // putSetting.
        if (fromStorage) {
            TreeMap<String, Object> stored = new TreeMap<>(getSharedPreferences().getAll());
            // The same file holds the counters and caches the app writes as it runs: only settings
            // count, and the dark mode choice (NightHelper's night_mode_* keys), which rows bind by
            stored.keySet().removeIf(key -> fieldFor(key) == null && !key.startsWith("night_mode_"));
            // Each value counts at its key's place in order (a map's own hash sums key^value, and
            // two booleans that swap would leave it the same)
            return 31 * stored.keySet().hashCode() + new java.util.ArrayList<>(stored.values()).hashCode();
        }
        // Every public field counts, postSort and commentSort included. getFields promises no
        // order, so this hash is only meaningful against another one taken the same way in the
        // same run.
        int hash = 1;
        for (Field field : SettingsSingleton.class.getFields()) {
            try {
                hash = 31 * hash + java.util.Objects.hashCode(field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return hash;
    }

    /**
     * True when the changed flag is set or the hash differs. The flag stays set until
     * setChanged(false), so every caller that asks meanwhile sees a change.
     */
    public boolean hasChanged(int hash, boolean fromStorage) {
        return changed || getHash(fromStorage) != hash;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * The value of the setting stored under key, or true when there is no such setting.
     */
    public Object getSetting(String key) {
        // A field's value wins over storage. A key with no field falls back to the raw stored
        // value, and to Boolean.TRUE when nothing is stored, so an unknown key reads as a switch
        // that is on.
        Field field = fieldFor(key);
        try {
            if (field != null) {
                return field.get(this);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Object stored = getSharedPreferences().getAll().get(key);
        return stored != null ? stored : Boolean.TRUE;
    }

    /**
     * Changes a setting in memory only.
     */
    public void putSetting(String key, Object value) {
        // An unknown key is ignored, and a value that fails to parse keeps the field's current
        // value. Nothing is stored, so the next load, after any storage change, replaces it.
        Field field = fieldFor(key);
        if (field != null) {
            try {
                field.set(this, convert(field.getType(), value, field.get(this)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Stores a setting and reloads.
     */
    public void commitSetting(String key, boolean value) {
        // Stores under key exactly as given, with no keyOf mapping, so callers pass the storage
        // key rather than the field name; putBoolean and putString below do the same.
        Editor.INSTANCE.putBoolean(key, value);
    }

    public void putBoolean(String key, boolean value) {
        Editor.INSTANCE.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        Editor.INSTANCE.putString(key, value);
    }

    /**
     * Whether posts of restricted subreddits are replaced by the redirect screen.
     */
    public boolean hideRestricted() {
        return hideRestricted;
    }

    public void setYouTubeEnabled(boolean enabled) {
        // keyOf turns embedYouTube into embed_you_tube, the key that load reads for that field.
        Editor.INSTANCE.putBoolean(keyOf("embedYouTube"), enabled);
    }

    /**
     * Data saving: 0 off, 1 on mobile data, 2 always.
     */
    public void disableDataSaving() {
        // Stored as the string "0", the form a list preference uses; convert parses it back to 0
        // for dataSaving.
        Editor.INSTANCE.putString(keyOf("dataSaving"), "0");
    }


    /**
     * Writes to the current account's preferences; each write is stored at once and the settings
     * are reloaded, so a later read sees it.
     */
    public static final class Editor {
        /**
         * The only Editor; every accessor above hands out this one.
         */
        static final Editor INSTANCE = new Editor();

        private Editor() {
        }

        /**
         * apply updates the in-memory preferences at once and writes the file later, so the reload
         * right after already sees the new value. Every put and remove ends here, with one full
         * reload per call.
         */
        private Editor done(SharedPreferences.Editor editor) {
            editor.apply();
            reload();
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            return done(getSharedPreferences().edit().putBoolean(key, value));
        }

        /**
         * Another name for putBoolean, with the same store and reload.
         */
        public Editor setBoolean(String key, boolean value) {
            return putBoolean(key, value);
        }

        public Editor putInt(String key, int value) {
            return done(getSharedPreferences().edit().putInt(key, value));
        }

        public Editor putFloat(String key, float value) {
            return done(getSharedPreferences().edit().putFloat(key, value));
        }

        public Editor putString(String key, String value) {
            return done(getSharedPreferences().edit().putString(key, value));
        }

        public Editor remove(String key) {
            // After removal the reload sets the field back to its initializer default.
            return done(getSharedPreferences().edit().remove(key));
        }

        /**
         * The number stored under key, as an int or a numeric string; when none is stored, the
         * default of the setting read from that key, else 0.
         */
        public int getInt(String key) {
            // A stored 3 or "3" gives 3. A stored boolean goes through convert, fails to parse and
            // gives 0. With nothing stored, getSetting supplies the field's current value for a
            // known int field; for an unknown key it supplies Boolean.TRUE, which is not an
            // Integer and so gives 0.
            Object value = getSharedPreferences().getAll().get(key);
            if (value == null) {
                Object current = getInstance().getSetting(key);
                return current instanceof Integer ? (Integer) current : 0;
            }
            return (Integer) convert(int.class, value, 0);
        }

        /**
         * Turns the automatic night mode on or off (night_mode_auto).
         */
        public Editor setNightAuto(boolean auto) {
            // KEYS maps nightAuto to night_mode_auto, one of the night_mode_ keys that the stored
            // hash keeps.
            return putBoolean(keyOf("nightAuto"), auto);
        }

        /**
         * Returns getInstance, so a pending reload happens first.
         */
        public SettingsSingleton getSettings() {
            return getInstance();
        }

        /**
         * Each write is already stored.
         */
        public void apply() {
        }
    }
}
