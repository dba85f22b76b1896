package com.jalvavik.reddit_sync.singleton;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import android.util.Pair;

import app.helpers.PostsHelper;
import app.helpers.PreferenceHelper;

/**
 * The app's settings in memory. Each public field is read from the current account's preferences
 * (PreferenceHelper.getAccountPreferences) under its key, the field name in snake_case
 * ("useDrawer" is "use_drawer"; a name that has an underscore is the key itself). A field whose
 * key holds no value keeps the default given here. List preferences store numbers as strings, so
 * a number field takes either form. Every write goes through {@link Editor}, which stores the value
 * at once and reloads the fields.
 */
public final class SettingsSingleton {

    private static final Object LOCK = new Object();
    private static SettingsSingleton instance;

    /**
     * Set when a screen has changed settings that the open activities must pick up.
     */
    private boolean changed;

    public boolean actionsAbout;
    public boolean actionsDarkMode;
    public boolean actionsDarkOverlay;
    public boolean actionsDataSaving;
    public boolean actionsFilters;
    public boolean actionsFriends;
    public boolean actionsHideRead;
    public boolean actionsMessaging;
    public boolean actionsProfile;
    public boolean actionsRandom;
    public boolean actionsRandomNsfw;
    public boolean actionsRecentlyViewed;
    public boolean actionsRefresh;
    public boolean actionsSaved;
    public boolean actionsScrollToTop;
    public boolean actionsSearch;
    public boolean actionsSettings;
    public boolean actionsSort;
    public boolean actionsSubmit;
    public boolean actionsSubreddits;
    public boolean actionsSwipe;
    public boolean actionsSync;
    public boolean actionsToggleAccount;
    public boolean actionsView;
    public boolean actionsWatched;
    public boolean alignThumbnailsRight;
    public boolean analyticsFabric;
    public boolean animateCommentActions;
    public boolean animateCommentCollapse;
    public boolean animateCommentInsert;
    public boolean animateCommentMore;
    public boolean animateEnter;
    public boolean animatePostHide;
    public boolean animateTransitionComments;
    public int autoNightEndHour;
    public int autoNightEndMin;
    public int autoNightStartHour;
    public int autoNightStartMin;
    public boolean autohideToolbar;
    public int autoplay = 1;
    public boolean awardsModern;
    public boolean cacheStreamingVideos;
    public boolean cachedComments;
    public boolean cardFullWidth;
    public boolean cardImageAbove;
    public boolean cardImageFullHeight;
    public boolean cardSelftextExpand;
    public boolean cardSelftextPreviews;
    public boolean card_buttons_hide;
    public boolean card_buttons_mod;
    public boolean card_buttons_save;
    public boolean card_buttons_share;
    public int card_font_description;
    public int card_font_selftext;
    public int card_font_sticky_title;
    public int card_font_title;
    public int card_size_description;
    public int card_size_selftext;
    public int card_size_sticky_title;
    public int card_size_title;
    public boolean changelogs;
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
    public boolean colorfulComments;
    public int commentAutoRefreshValue;
    public boolean commentDividers;
    public boolean commentMediaCropped;
    public boolean commentMediaFull;
    public boolean commentMediaThumbnail;
    public boolean commentNavBar;
    public boolean commentNavBarHide;
    public int commentNavigationFirst;
    public int commentNavigationPosition = 1;
    public int commentNavigationSecond = 1;
    public int commentNavigationThird = 2;
    public int commentPadding;
    public String commentSort;
    public boolean commentSwipeActionsVibrate;
    public boolean comment_action_about;
    public boolean comment_action_collapse_all;
    public boolean comment_action_images;
    public boolean comment_action_other;
    public boolean comment_action_recents;
    public boolean comment_action_refresh;
    public boolean comment_action_reply;
    public boolean comment_action_search;
    public boolean comment_action_settings;
    public boolean comment_action_sort;
    public boolean comment_action_sports_mode;
    public boolean comment_action_translate;
    public boolean commentsAlwaysShow;
    public boolean commentsAuthorProfilePic;
    public boolean commentsHideAutomod;
    public boolean commentsHighlightNew;
    public boolean commentsHighlightNewBackground;
    public int commentsParentButton;
    public boolean commentsRememberPos;
    public boolean commentsReplyFab;
    public boolean commentsReplyFabAutoHide;
    public boolean commentsReverseActions;
    public boolean commentsScrollbar;
    public boolean commentsSingle;
    public boolean commentsSwipe;
    public int comments_body_size;
    public float comments_body_space;
    public int comments_body_typeface;
    public int comments_description_size;
    public int comments_description_typeface;
    public boolean compactSingleLine;
    public boolean compactThumbnails;
    public int compact_font_description;
    public int compact_font_sticky_title;
    public int compact_font_title;
    public int compact_size_description;
    public int compact_size_sticky_title;
    public int compact_size_title;
    public boolean darkOverlay;
    public int dataSaving;
    public int deepzoomDpi = -1;
    public boolean deepzoomMax;
    public int defaultBrowser;
    public String defaultSub;
    public boolean dimImages;
    public boolean doh;
    public boolean drawerBack;
    public boolean embedYouTube;
    public boolean enhancedAutoPlay;
    public boolean exitConfirmation;
    public boolean fastScroller;
    public boolean fixedHeightVideo;
    public boolean flairMinimal;
    public boolean flairModern;
    public boolean flairNone;
    public int fontSize;
    public boolean forceAutoRotate;
    public boolean formattingButtonBold;
    public boolean formattingButtonBugReport;
    public boolean formattingButtonBullet;
    public boolean formattingButtonDraft;
    public boolean formattingButtonEmoji;
    public boolean formattingButtonImage;
    public boolean formattingButtonInfo;
    public boolean formattingButtonItalic;
    public boolean formattingButtonLink;
    public boolean formattingButtonNumbered;
    public boolean formattingButtonPreview;
    public boolean formattingButtonPromo;
    public boolean formattingButtonSpeech;
    public boolean formattingButtonSpoiler;
    public boolean formattingButtonStrikethrough;
    public boolean formattingButtonSuperscript;
    public boolean formattingButtonUser;
    public boolean gifSeek;
    public boolean gifSpeed;
    public boolean hideReddit;
    public boolean hideRestricted = true;
    public boolean hide_username;
    public boolean highlightDefault;
    public boolean iconShortcuts;
    public int imageCacheDuration;
    public boolean imageColorfulBackground;
    public boolean imageDebug;
    public boolean imageShareTitle;
    public boolean inlineImagePreviews;
    public boolean inlineLinkSources;
    public boolean largeLinkSources;
    public int list_font_description;
    public int list_font_sticky_title;
    public int list_font_title;
    public int list_size_description;
    public int list_size_sticky_title;
    public int list_size_title;
    public boolean mainFab;
    public int mainFabAction;
    public boolean mainFabAutohide;
    public boolean markAsRead;
    public boolean markAsReadOnScroll;
    public boolean markAsReadSync;
    public float monetChroma;
    public boolean monetForceAmoled;
    public boolean monetSystem;
    public int monetThemeColor;
    public boolean monet_boost_dark_color;
    public boolean monet_boost_light_color;
    public float monet_color_intensity;
    public boolean monet_custom_palette;
    public int monet_manual_theme_color;
    public int monet_override_dark_link_color;
    public int monet_override_dark_primary_text_color;
    public int monet_override_dark_secondary_text_color;
    public int monet_override_light_link_color;
    public int monet_override_light_primary_text_color;
    public int monet_override_light_secondary_text_color;
    public boolean monet_system;
    public boolean navigationBottom;
    public boolean navigationBottomActions;
    public boolean navigationBottomHide;
    public boolean navigationBottomLabels;
    public boolean navigationDrawer;
    public int navigationRailGravity;
    public boolean nsfw;
    public boolean nsfwMute;
    public boolean nsfwRecents;
    public boolean peek;
    public boolean peekMute;
    public boolean peekOptions;
    public boolean pinChipBar;
    public int postColumnsLandscape = 2;
    public int postColumnsPortrait = 1;
    public int postNavigationFirst;
    public int postNavigationSecond = 1;
    public int postNavigationThird = 5;
    public boolean postScrollbar;
    public Pair<String, String> postSort;
    public String postSortPreference = "sort_0";
    public boolean postsCommentsNewActivity;
    public boolean postsDisplayNew;
    public boolean postsHome;
    public boolean postsLongPress;
    public boolean postsQuickScroll;
    public boolean postsSelftextBorder;
    public boolean pushNotifications;
    public boolean quickDismiss;
    public boolean recordHistory;
    public boolean recordTopSubreddits;
    public int redditVideoQuality;
    public boolean redditVideoQualityCheck;
    public boolean searchFocusOnOpen;
    public boolean showChipBar;
    public boolean slideFullWidth;
    public boolean slideImageAbove;
    public boolean slideImageFullHeight;
    public boolean slideImagePreviews;
    public boolean slideImageTop;
    public boolean slideSelftextBorder;
    public boolean slideSelftextExpand;
    public boolean slideSelftextPreviews;
    public boolean slideSubredditThumbnail;
    public boolean slideTextLabels;
    public int slideThumbnailSize;
    public boolean slideTwitterPreviews;
    public boolean slide_button_vote_right;
    public boolean slide_buttons_hide;
    public boolean slide_buttons_mod;
    public boolean slide_buttons_save;
    public boolean slide_buttons_share;
    public int slide_font_description;
    public int slide_font_selftext;
    public int slide_font_sticky_title;
    public int slide_font_title;
    public boolean slide_hide_all_buttons;
    public int slide_size_description;
    public int slide_size_selftext;
    public int slide_size_sticky_title;
    public int slide_size_title;
    public boolean slidesThickDivider;
    public boolean smallCardsAlignThumbnailsLeft;
    public boolean small_card_buttons_downvote;
    public boolean small_card_buttons_hide;
    public boolean small_card_buttons_mod;
    public boolean small_card_buttons_save;
    public boolean small_card_buttons_share;
    public boolean small_card_buttons_upvote;
    public int small_card_font_description;
    public int small_card_font_sticky_title;
    public int small_card_font_title;
    public int small_card_size_description;
    public int small_card_size_sticky_title;
    public int small_card_size_title;
    public int smaller_card_font_description;
    public int smaller_card_font_sticky_title;
    public int smaller_card_font_title;
    public int smaller_card_size_description;
    public int smaller_card_size_sticky_title;
    public int smaller_card_size_title;
    public boolean snap;
    public boolean stickyHighlight;
    public boolean subredditIcons;
    public boolean subredditsFullyExpand;
    public boolean subredditsRememberPosition;
    public boolean swipeDim;
    public float swipeSensitivity;
    public boolean tabletModeFoldable;
    public boolean tabletTabs;
    public boolean toolbarExpanded;
    public boolean transparentStatus;
    public boolean typeIndicators;
    public boolean ultra_default_to_logged_out;
    public boolean ultra_website_previews;
    public boolean updateReminder;
    public boolean useDrawer;
    public boolean usePanel;
    public boolean videoMute;
    public boolean viewedPeek;
    public boolean viewerShowSave;
    public boolean volumeKeyNavigation;
    public boolean zoomTall;

    private SettingsSingleton(boolean load) {
        if (load) {
            load();
        }
    }

    public static SettingsSingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SettingsSingleton(true);
            }
            return instance;
        }
    }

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

    public static String getBaseUrl(android.content.Context context) {
        return getBaseUrl();
    }

    public static String f() {
        return getBaseUrl();
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceHelper.getAccountPreferences("SettingsSingleton");
    }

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
        getInstance().load();
    }

    static String keyOf(String field) {
        if (field.indexOf('_') >= 0) {
            return field;
        }
        return field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ENGLISH);
    }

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
        Map<String, ?> stored = getSharedPreferences().getAll();
        SettingsSingleton defaults = new SettingsSingleton(false);
        for (Field field : SettingsSingleton.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())
                    || !(field.getType().isPrimitive() || field.getType() == String.class)) {
                continue;
            }
            try {
                Object value = stored.get(keyOf(field.getName()));
                field.set(this, value == null ? field.get(defaults) : convert(field.getType(), value, field.get(defaults)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        postSort = PostsHelper.parseSortKey(postSortPreference);
    }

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
        if (fromStorage) {
            return new TreeMap<>(getSharedPreferences().getAll()).hashCode();
        }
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
        Editor.INSTANCE.putBoolean(keyOf("embedYouTube"), enabled);
    }

    /**
     * Data saving: 0 off, 1 on mobile data, 2 always.
     */
    public void disableDataSaving() {
        Editor.INSTANCE.putString(keyOf("dataSaving"), "0");
    }


    /**
     * Writes to the current account's preferences; each write is stored at once and the settings
     * are reloaded, so a later read sees it.
     */
    public static final class Editor {
        static final Editor INSTANCE = new Editor();

        private Editor() {
        }

        private Editor done(SharedPreferences.Editor editor) {
            editor.apply();
            reload();
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            return done(getSharedPreferences().edit().putBoolean(key, value));
        }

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
            return done(getSharedPreferences().edit().remove(key));
        }

        /**
         * The number stored under key, as an int or a numeric string; 0 when there is none.
         */
        public int getInt(String key) {
            Object value = getSharedPreferences().getAll().get(key);
            return value == null ? 0 : (Integer) convert(int.class, value, 0);
        }

        /**
         * Each write is already stored.
         */
        public void apply() {
        }
    }
}
