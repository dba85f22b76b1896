package app.fonts;

import com.jalvavik.reddit_sync.pro.R;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.helpers.SpecialFeeds;
import app.helpers.VisitedHistory;

/**
 * The names the app gives its feeds, and what each name means. A feed is a plain subreddit
 * ("pics", "pics+news"), one of the named feeds ("frontpage", "all", "popular", "friends",
 * "random", "mod"), a multireddit ("multi_" + name, or "multi_" + user + "/m/" + name), or one of
 * the keyed feeds below, whose parts are joined by "###":
 * <ul>
 * <li>profile: "user###" + section + "###" + username + "###" + filter</li>
 * <li>search: "search###" + subreddit (may be empty) + "###" + query</li>
 * <li>subreddit search: "subsearch###" + query; full search: "fullsearch###" + query</li>
 * <li>domain: "domain###" + domain; other discussions of a link: "seen###" + url</li>
 * </ul>
 * Moderator listings are "r/mod/about/" + section (or "r/mod/comments"), watched posts
 * "list__watching", and a sort may follow a name after ":" ("pics:new").
 */
public final class SubredditUtils {

    private static final String SEP = "###";
    private static final String PROFILE = "user" + SEP;
    private static final String SEARCH = "search" + SEP;
    private static final String SUB_SEARCH = "subsearch" + SEP;
    private static final String FULL_SEARCH = "fullsearch" + SEP;
    private static final String DOMAIN = "domain" + SEP;
    private static final String SEEN = "seen" + SEP;
    private static final String MULTI = "multi_";
    private static final String MOD = "r/mod/";
    private static final String WATCHING = "list__watching";

    private SubredditUtils() {
    }

    private static String part(String key, int index) {
        if (key == null) return null;
        String[] parts = key.split(SEP, -1);
        return index < parts.length ? parts[index] : null;
    }

    private static String after(String key, String prefix) {
        return key != null && key.startsWith(prefix) ? key.substring(prefix.length()) : null;
    }

    // ----- named feeds -----

    public static boolean isFrontPage(String s) {
        return StringUtils.isEmpty(s) || "frontpage".equalsIgnoreCase(s);
    }

    public static boolean isFrontpage(String s) {
        return isFrontPage(s);
    }

    public static boolean isAll(String s) {
        return "all".equalsIgnoreCase(s);
    }

    public static boolean isPopular(String s) {
        return "popular".equalsIgnoreCase(s);
    }

    public static boolean isFriendsSubreddit(String s) {
        return "friends".equalsIgnoreCase(s);
    }

    public static boolean isExplore(String s) {
        return "explore".equalsIgnoreCase(s);
    }

    /** The feed of the subreddits the user moderates. */
    public static boolean isModSubreddit(String s) {
        return "mod".equalsIgnoreCase(s);
    }

    public static boolean isModerated(String s) {
        return isModSubreddit(s) || isModerator(s);
    }

    /** The feeds that open with the default chips: front page, all, popular and random. */
    public static boolean isDefaultSubreddit(String s) {
        return isFrontPage(s) || isAll(s) || isPopular(s) || "random".equalsIgnoreCase(s)
                || "random_nsfw".equalsIgnoreCase(s);
    }

    /** Several subreddits joined with "+". */
    public static boolean isCombined(String s) {
        return s != null && s.contains("+");
    }

    /** A feed that leaves subreddits out ("all-pics"). */
    public static boolean isNegative(String s) {
        return s != null && s.contains("-");
    }

    /** The list of the user's multireddits. */
    public static boolean isMultiredditList(String s) {
        return "multi".equalsIgnoreCase(s) || "multis".equalsIgnoreCase(s);
    }

    // ----- multireddits -----

    public static boolean isMulti(String s) {
        return s != null && s.startsWith(MULTI);
    }

    public static boolean isMultireddit(String s) {
        return isMulti(s);
    }

    public static boolean isMultiSubreddit(String s) {
        return isMulti(s);
    }

    /** A multireddit of a user ("multi_bob/m/cats"). */
    public static boolean isCustomFeed(String s) {
        return isMulti(s) && s.contains("/m/");
    }

    /** "cats" from "multi_cats"; "bob/m/cats" from "multi_bob/m/cats". */
    public static String getMultiName(String s) {
        String name = after(s, MULTI);
        return name != null ? name : s;
    }

    public static String buildMultiQuery(String name) {
        return MULTI + name;
    }

    /** The name a feed is shown under: a multireddit's own name, or the feed itself. */
    public static String getDisplayName(String s) {
        if (s == null) return null;
        String name = getMultiName(s);
        int m = name.indexOf("/m/");
        return m >= 0 ? name.substring(m + 3) : name;
    }

    // ----- profiles and users -----

    public static boolean isProfile(String s) {
        return s != null && s.startsWith(PROFILE);
    }

    public static boolean isUserFeed(String s) {
        return isProfile(s);
    }

    /** A user: a profile feed, or a name such as "u/bob", "/u/bob" or "u_bob". */
    public static boolean isUser(String s) {
        return isProfile(s) || isUserName(s);
    }

    public static boolean isUserName(String s) {
        return s != null && (s.startsWith("u/") || s.startsWith("/u/") || s.startsWith("u_")
                || s.startsWith("/user/") || s.startsWith("user/"));
    }

    public static String getProfileName(String s) {
        return isProfile(s) ? part(s, 2) : getUsername(s);
    }

    /** "Overview", "Comments", "Submitted", "Saved"... */
    public static String getProfileSection(String s) {
        String section = part(s, 1);
        return StringUtils.isEmpty(section) ? "Overview" : section;
    }

    public static String getUsername(String s) {
        if (s == null) return null;
        if (isProfile(s)) return part(s, 2);
        return s.replaceFirst("^/?(u|user)/", "").replaceFirst("^u_", "").replaceAll("/.*$", "");
    }

    public static String getUserName(String s) {
        return getUsername(s);
    }

    public static String buildProfileQuery(String username) {
        return buildProfileQuery(username, "Overview");
    }

    public static String buildProfileQuery(String username, String section) {
        return PROFILE + section + SEP + username + SEP + "null";
    }

    public static String forUser(String username) {
        return buildProfileQuery(username);
    }

    public static String forUserSection(String username, String section) {
        return buildProfileQuery(username, section);
    }

    /** A profile narrowed to a saved category or a subreddit. */
    public static boolean isFilteredFeed(String s) {
        String filter = isProfile(s) ? part(s, 3) : null;
        return filter != null && (filter.startsWith("cat_") || filter.startsWith("sr_"));
    }

    /** The saved posts of a profile. */
    public static boolean isSaved(String s) {
        return "saved".equalsIgnoreCase(s) || (isProfile(s) && "saved".equalsIgnoreCase(getProfileSection(s)));
    }

    public static String getUserSortLabel(String s) {
        return getProfileSection(s);
    }

    public static int getSectionIcon(String section) {
        if ("Comments".equalsIgnoreCase(section)) return R.drawable.outline_mode_comment_24;
        if ("Submitted".equalsIgnoreCase(section)) return R.drawable.outline_post_24;
        if ("Upvoted".equalsIgnoreCase(section)) return R.drawable.outline_arrow_upward_24;
        if ("Downvoted".equalsIgnoreCase(section)) return R.drawable.outline_arrow_downward_24;
        if ("Saved".equalsIgnoreCase(section)) return R.drawable.outline_bookmark_border_24;
        if ("Hidden".equalsIgnoreCase(section)) return R.drawable.outline_eye_hide;
        return R.drawable.outline_person_24;
    }

    // ----- searches -----

    public static boolean isSearch(String s) {
        return s != null && s.startsWith(SEARCH);
    }

    public static boolean isSearchQuery(String s) {
        return isSearch(s);
    }

    public static boolean isSubSearch(String s) {
        return s != null && s.startsWith(SUB_SEARCH);
    }

    public static boolean isFullSearch(String s) {
        return s != null && s.startsWith(FULL_SEARCH);
    }

    public static boolean isSearchAll(String s) {
        return isFullSearch(s);
    }

    public static boolean isSearchFeed(String s) {
        return isSearch(s) || isSubSearch(s) || isFullSearch(s);
    }

    public static boolean isSearchSubreddit(String s) {
        return isSearch(s) || isSubSearch(s);
    }

    public static boolean isFullSearchSubreddit(String s) {
        return isFullSearch(s);
    }

    /** A search within one subreddit. */
    public static boolean isSubredditSearch(String s) {
        return isSearch(s) && StringUtils.isNotEmpty(getSearchSubreddit(s));
    }

    public static String getSearchSubreddit(String s) {
        return isSearch(s) ? part(s, 1) : null;
    }

    public static String getSearchQuery(String s) {
        return isSearch(s) ? part(s, 2) : null;
    }

    public static String getSearchText(String s) {
        return getSearchQuery(s);
    }

    public static String getSubSearchQuery(String s) {
        return after(s, SUB_SEARCH);
    }

    public static String getFullSearchText(String s) {
        return after(s, FULL_SEARCH);
    }

    /** A search, within a subreddit when one is given. */
    public static String buildSearchQuery(String query, String subreddit) {
        return SEARCH + (subreddit != null ? subreddit : "") + SEP + query;
    }

    public static String buildFullSearchQuery(String query) {
        return FULL_SEARCH + query;
    }

    // ----- domains and other discussions -----

    public static boolean isDomain(String s) {
        return s != null && s.startsWith(DOMAIN);
    }

    public static String getDomainName(String s) {
        return after(s, DOMAIN);
    }

    public static String buildDomainQuery(String domain) {
        return DOMAIN + domain;
    }

    public static String forDomain(String domain) {
        return buildDomainQuery(domain);
    }

    public static boolean isSeen(String s) {
        return s != null && s.startsWith(SEEN);
    }

    public static boolean isSeenSubreddit(String s) {
        return isSeen(s);
    }

    public static boolean isOtherDiscussions(String s) {
        return isSeen(s);
    }

    public static String getSeenText(String s) {
        return after(s, SEEN);
    }

    public static String buildSeenQuery(String url) {
        return SEEN + url;
    }

    /** The other discussions of a link. */
    public static String forUrl(String url) {
        return buildSeenQuery(url);
    }

    // ----- moderator listings -----

    public static boolean isModerator(String s) {
        return s != null && s.toLowerCase(Locale.ENGLISH).startsWith(MOD);
    }

    /** The listing of a moderator section: "Modqueue" gives "r/mod/about/modqueue". */
    public static String getModeratorKey(String section) {
        String name = section == null ? "modqueue" : section.toLowerCase(Locale.ENGLISH);
        return "comments".equals(name) ? MOD + "comments" : MOD + "about/" + name;
    }

    public static String toModSubreddit(String section) {
        return isModerator(section) ? section : getModeratorKey(section);
    }

    /** "Modqueue" from "r/mod/about/modqueue". */
    public static String getModTitle(String key) {
        if (key == null) return "Moderator";
        String last = key.replaceAll("/+$", "");
        last = last.substring(last.lastIndexOf('/') + 1);
        return last.isEmpty() ? "Moderator" : StringUtils.capitalize(last);
    }

    public static String getModeratorSortLabel(String key) {
        return getModTitle(key);
    }

    public static int getModColor(String key) {
        String title = getModTitle(key).toLowerCase(Locale.ENGLISH);
        switch (title) {
            case "reports": return 0xFFE53935;
            case "spam": return 0xFF8E24AA;
            case "edited": return 0xFF1E88E5;
            case "unmoderated": return 0xFFFB8C00;
            case "comments": return 0xFF43A047;
            default: return 0xFF00897B;
        }
    }

    public static int getModeratorIcon(String section) {
        String title = section == null ? "" : section.toLowerCase(Locale.ENGLISH);
        switch (title) {
            case "reports": return R.drawable.outline_report_24;
            case "spam": return R.drawable.outline_delete_24;
            case "edited": return R.drawable.outline_edit_24;
            case "unmoderated": return R.drawable.outline_rule_24;
            case "comments": return R.drawable.outline_mode_comment_24;
            default: return R.drawable.outline_shield;
        }
    }

    // ----- messages -----

    private static final String[] MESSAGE_TITLES = {"Inbox", "Unread", "Messages", "Sent",
            "Comment replies", "Post replies", "Mentions", "Mod mail", "Mod mail (unread)"};

    /** The title of a message folder: 0 inbox, 1 unread, 2 messages, 3 sent, 4 comment replies, 5 post replies, 6 mentions, 7 and 8 moderator mail. */
    public static String getMessageTitle(int index) {
        return index >= 0 && index < MESSAGE_TITLES.length ? MESSAGE_TITLES[index] : MESSAGE_TITLES[0];
    }

    public static int getMessageIcon(int index) {
        switch (index) {
            case 1: return R.drawable.markunread_mailbox_outline;
            case 2: return R.drawable.outline_email_24;
            case 3: return R.drawable.outline_reply;
            case 4: return R.drawable.outline_mode_comment_24;
            case 5: return R.drawable.outline_post_24;
            case 6: return R.drawable.outline_person_24;
            case 7:
            case 8: return R.drawable.outline_shield;
            default: return R.drawable.outline_mail_24;
        }
    }

    /** A messaging key is a folder number ("0" to "8") or a folder title. */
    private static int messageIndex(String key) {
        if (key == null) return 0;
        try {
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            for (int i = 0; i < MESSAGE_TITLES.length; i++) {
                if (MESSAGE_TITLES[i].equalsIgnoreCase(key.trim())) return i;
            }
            return 0;
        }
    }

    public static String getMessagingTitle(String key) {
        return getMessageTitle(messageIndex(key));
    }

    public static String getInboxSortLabel(String key) {
        return getMessagingTitle(key);
    }

    public static int getMessagingColor(String key) {
        int index = messageIndex(key);
        return index == 1 ? 0xFFE53935 : index >= 7 ? 0xFF00897B : 0xFF1E88E5;
    }

    /** The recipient of a message from a feed: a profile's user, or a subreddit's moderators. */
    public static String toRecipient(String subreddit) {
        return isUser(subreddit) ? getUsername(subreddit) : "/r/" + subreddit.replaceFirst("^/?r/", "");
    }

    /** A recipient as the message form wants it: users by name, subreddits as "/r/name". */
    public static String formatRecipient(String recipient) {
        if (recipient == null) return null;
        if (isUser(recipient)) return getUsername(recipient);
        if (recipient.startsWith("/r/") || recipient.startsWith("r/")) return toRecipient(recipient);
        return recipient;
    }

    // ----- plain subreddits -----

    /** A subreddit (or several joined with "+"), not one of the app's other feeds. */
    public static boolean isSubreddit(String s) {
        if (StringUtils.isBlank(s)) return false;
        return !isDefaultSubreddit(s) && !isFriendsSubreddit(s) && !isExplore(s) && !isModSubreddit(s)
                && !isMulti(s) && !isMultiredditList(s) && !isProfile(s) && !isUserName(s)
                && !isSearchFeed(s) && !isDomain(s) && !isSeen(s) && !isModerator(s)
                && !WATCHING.equals(s) && !isLink(s) && !"saved".equalsIgnoreCase(s);
    }

    /** The search over the whole site ("fullsearch###"), the one feed the app calls full. */
    public static boolean isFullSubreddit(String s) {
        return isFullSearch(s);
    }

    /** One subreddit, not a combination. */
    public static boolean isPlainSubreddit(String s) {
        return isSubreddit(s) && !isCombined(s) && !isNegative(s) && !isSortedFeed(s);
    }

    /** Names shown as they are. */
    public static boolean isPlainTitle(String s) {
        return isPlainSubreddit(s);
    }

    /** Feeds with a sort after their name ("pics:new"). */
    public static boolean isSortedFeed(String s) {
        return s != null && !isLink(s) && s.contains(":") && !s.contains(SEP);
    }

    public static boolean isSpecial(String s) {
        return SpecialFeeds.isSpecialFeed(s);
    }

    public static boolean isSpecialFeed(String s) {
        return SpecialFeeds.isSpecialFeed(s);
    }

    /** Feeds without an about page of their own. */
    public static boolean hasNoAboutPage(String s) {
        return isDefaultSubreddit(s) || isFriendsSubreddit(s) || isExplore(s) || isModSubreddit(s)
                || isSearchFeed(s) || isDomain(s) || isSeen(s) || isCombined(s) || isNegative(s)
                || WATCHING.equals(s) || "saved".equalsIgnoreCase(s);
    }

    public static boolean isAboutAvailable(String s) {
        return !hasNoAboutPage(s) && !isModerator(s) && !isMultiredditList(s);
    }

    /** Feeds that have no sort choice. */
    public static boolean isUnsortable(String s) {
        return isSeen(s) || isModerator(s) || WATCHING.equals(s) || "random".equalsIgnoreCase(s)
                || "random_nsfw".equalsIgnoreCase(s);
    }

    /** A subreddit as written: "pics" from "/r/pics/", "r/pics" or " Pics ". */
    public static String normalizeName(String name) {
        if (name == null) return null;
        return name.trim().replaceFirst("^/?r/", "").replaceAll("/+$", "");
    }

    /** A feed as a path: "/r/pics", "/user/bob/m/cats"; links and paths stay as they are. */
    public static String formatSubreddit(String s) {
        if (s == null) return null;
        String name = s.trim();
        if (name.startsWith("/") || isLink(name)) return name;
        if (isMulti(name)) {
            String multi = getMultiName(name);
            return multi.contains("/m/") ? "/user/" + multi : "/me/m/" + multi;
        }
        return "/r/" + normalizeName(name);
    }

    /** What the user typed, as a feed path for the casual screen. */
    public static String toSubreddit(String feedPath) {
        return formatSubreddit(feedPath);
    }

    /**
     * The search feed for what was typed in a search box (text or a pasted link): within the
     * subreddit given, or across the site for null, as the search buttons of the drawer and of the
     * subreddits sheet offer.
     */
    public static String forFeedPath(String url, String path) {
        return buildSearchQuery(url, path);
    }

    // ----- links -----

    public static boolean isLink(String s) {
        if (s == null) return false;
        String l = s.trim().toLowerCase(Locale.ENGLISH);
        return l.startsWith("http://") || l.startsWith("https://") || l.startsWith("www.");
    }

    public static boolean isUrl(String s) {
        return isLink(s);
    }

    public static String toUrl(String s) {
        String l = s.trim();
        return l.toLowerCase(Locale.ENGLISH).startsWith("http") ? l : "https://" + l;
    }

    // ----- sorts and recents -----

    /** A chip colour for each sort: hot, new, rising, top and controversial. */
    public static int getSortColor(String access, String sort) {
        String s = ((access == null ? "" : access) + " " + (sort == null ? "" : sort)).toLowerCase(Locale.ENGLISH);
        if (s.contains("controversial")) return 0xFFE53935;
        if (s.contains("top")) return 0xFF1E88E5;
        if (s.contains("new")) return 0xFF43A047;
        if (s.contains("rising")) return 0xFF8E24AA;
        return 0xFFFB8C00;
    }

    /** Drops a feed from the recently visited list. */
    public static void removeRecent(String name) {
        VisitedHistory.removeVisited(name);
    }
}
