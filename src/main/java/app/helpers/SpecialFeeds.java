/*
 * Returns true when a feed key matches any of a set of literal names, prefixes or SubredditUtils
 * checks, which are tried in order until one matches. Null and empty keys are false.
 */
package app.helpers;

import org.apache.commons.lang3.StringUtils;

import app.fonts.SubredditUtils;

public final class SpecialFeeds {
    public static boolean isSpecialFeed(String feed) {
        // StringUtils.isEmpty is true for both null and "", so later checks never call methods on
        // a null key.
        if (StringUtils.isEmpty(feed)) {
            return false;
        } else if ("frontpage".equalsIgnoreCase(feed)) {
            return true;
        } else if ("all".equalsIgnoreCase(feed)) {
            return true;
        } else if ("popular".equalsIgnoreCase(feed)) {
            return true;
        } else if (feed.contains("multi_")) {
            return true;
        } else if (SubredditUtils.isUserFeed(feed)) {
            return true;
        } else if (SubredditUtils.isSearchFeed(feed)) {
            return true;
        } else if (SubredditUtils.isSortedFeed(feed)) {
            return true;
        } else if (SubredditUtils.isFilteredFeed(feed)) {
            return true;
        } else if(SubredditUtils.isCustomFeed(feed)) {
            return true;
        } else if (feed.startsWith("user###") && !feed.startsWith("user###Overview")) {
            return true;
        } else if (feed.startsWith("r/mod/")) {
            return true;
        } else if (SubredditUtils.isDomain(feed) || SubredditUtils.isSeen(feed)) {
            // A domain's or a link's listing has no subreddit to describe
            return true;
        } else {
            return false;
        }
    }
}
