package com.jalvavik.reddit_sync;

import com.jalvavik.reddit_sync.pro.R;

import app.fonts.SubredditUtils;

/**
 * What kind of feed a feed name is, as the chip bars and sheets ask it. The names follow
 * SubredditUtils, which answers most of these questions.
 */
public final class SubredditType {

    private SubredditType() {
    }

    public static boolean isFrontpage(String s) {
        return SubredditUtils.isFrontpage(s);
    }

    public static boolean isAll(String s) {
        return SubredditUtils.isAll(s);
    }

    public static boolean isPopular(String s) {
        return SubredditUtils.isPopular(s);
    }

    public static boolean isFriends(String s) {
        return SubredditUtils.isFriendsSubreddit(s);
    }

    public static boolean isExplore(String s) {
        return SubredditUtils.isExplore(s);
    }

    public static boolean isMod(String s) {
        return SubredditUtils.isModSubreddit(s) || SubredditUtils.isModerator(s);
    }

    public static boolean isMulti(String s) {
        return SubredditUtils.isMulti(s);
    }

    public static boolean isCustomFeed(String s) {
        return SubredditUtils.isCustomFeed(s);
    }

    public static boolean isProfile(String s) {
        return SubredditUtils.isProfile(s);
    }

    public static boolean isSearch(String s) {
        return SubredditUtils.isSearch(s);
    }

    public static boolean isSaved(String s) {
        return SubredditUtils.isSaved(s);
    }

    public static boolean isDomain(String s) {
        return SubredditUtils.isDomain(s);
    }

    /** The other discussions of a link. */
    public static boolean isSeenElsewhere(String s) {
        return SubredditUtils.isSeen(s);
    }

    public static boolean isTrending(String s) {
        return "trending".equalsIgnoreCase(s);
    }

    public static boolean isSafety(String s) {
        return "safety".equalsIgnoreCase(s);
    }

    /** Lists that are not feeds: the saved screen and the hidden posts. */
    public static boolean isHiddenType(String s) {
        return "saved_fragment".equals(s) || "hidden".equalsIgnoreCase(s);
    }

    /** A link given as a feed name, which no listing answers. */
    public static boolean isUnsupportedType(String s) {
        return SubredditUtils.isLink(s);
    }

    public static String getUsername(String s) {
        return SubredditUtils.getUsername(s);
    }

    public static String forUser(String username) {
        return SubredditUtils.forUser(username);
    }

    /** What was typed, as a subreddit's name ("pics" from "/r/pics"), as the search sheet shows it. */
    public static String formatSubreddit(String s) {
        return SubredditUtils.normalizeName(s);
    }

    /** The icon of a profile feed's section. */
    public static int getProfileIcon(String s) {
        return SubredditUtils.getSectionIcon(SubredditUtils.getProfileSection(s));
    }

    /** The name of a profile feed's section ("Overview", "Comments"...). */
    public static String getProfileLabel(String s) {
        return SubredditUtils.getProfileSection(s);
    }

    public static int getFeedIcon(String s) {
        return R.drawable.ic_basic_multi;
    }

    /** A custom feed's name: "cats" from "multi_bob/m/cats". */
    public static String getFeedLabel(String s) {
        String name = SubredditUtils.getMultiName(s);
        int m = name == null ? -1 : name.indexOf("/m/");
        return m >= 0 ? name.substring(m + 3) : name;
    }

    /** The icon of an inbox folder (0 = inbox, 1 = unread...). */
    public static int getInboxIcon(int type) {
        return SubredditUtils.getMessageIcon(type);
    }

    public static String getInboxLabel(int type) {
        return SubredditUtils.getMessageTitle(type);
    }
}
