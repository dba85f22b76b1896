/*
 * Turns internal list names and sort strings into text for titles. formatSortSuffix appends a
 * short time-range tag, or a sort word taken from a query-style sort string. getDisplayTitle and
 * getShortTitle try the SubredditUtils kinds and the multireddit prefix in turn, returning the
 * first matching label or else the name itself. Empty titles give null in all three methods.
 */
package app.helpers;

import android.text.TextUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.fonts.SubredditUtils;

public final class TitleFormatter {
    // Add the input sort & time
    public static String formatSortSuffix(String title, String sort) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        String suffix = null;
        if (!TextUtils.isEmpty(sort)) {
            // "sort=" must be stripped before "t=", because the second pattern would otherwise cut
            // "sort=" down to "sor".
            suffix = sort.replaceAll("sort=", "").replaceAll("t=", "");
            // When the lowercased input equals the stripped value, there was no prefix to remove
            // and no suffix is shown; for example, sort "hot" returns the title unchanged.
            if (sort.toLowerCase(Locale.ENGLISH).equals(suffix)) {
                suffix = null;
            }
        }

        // Time ranges become one-letter tags: "t=day" gives " (D)", which is appended after a
        // space. Other values such as "top" are appended as they are.
        if (StringUtils.equalsIgnoreCase("Hour", suffix)) {
            suffix = " (H)";
        } else if (StringUtils.equalsIgnoreCase("Day", suffix)) {
            suffix = " (D)";
        } else if (StringUtils.equalsIgnoreCase("Week", suffix)) {
            suffix = " (W)";
        } else if (StringUtils.equalsIgnoreCase("Month", suffix)) {
            suffix = " (M)";
        } else if (StringUtils.equalsIgnoreCase("Year", suffix)) {
            suffix = " (Y)";
        } else if (StringUtils.equalsIgnoreCase("All", suffix)) {
            suffix = " (A)";
        }

        // No suffix is added when it equals the title ignoring case. A stripped value of exactly
        // "rising" replaces the whole title with "Rising".
        if (suffix != null && !suffix.equalsIgnoreCase(title)) {
            if (suffix.equals("rising")) {
                return "Rising";
            }

            return title + " " + suffix;
        }

        return title;
    }

    // This method takes in a list name that we might display. This handles special cases for multis, etc
    public static String getDisplayTitle(final String title, boolean displaySubreddit) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        // Plain titles return before any special-case check runs.
        if (SubredditUtils.isPlainTitle(title)) {
            return title;
        }

        if (SubredditUtils.isSubSearch(title)) {
            if (displaySubreddit) return "Sub search " + "\"" + SubredditUtils.getSubSearchQuery(title) + "\"";
            else return "\"" + SubredditUtils.getSubSearchQuery(title) + "\"";
        }

        if (SubredditUtils.isSearch(title)) {
            // Flair and author searches are labeled with the value getSearchSubreddit returns,
            // when that value is non-empty. Otherwise they fall through to the quoted query.
            if (StringUtils.containsIgnoreCase(title, "flair%3A")) {
                String flairName = SubredditUtils.getSearchSubreddit(title);
                if (StringUtils.isNotEmpty(flairName)) {
                    return flairName + " (flair)";
                }
            }
            if (StringUtils.containsIgnoreCase(title, "author%3A")) {
                String authorName = SubredditUtils.getSearchSubreddit(title);
                if (StringUtils.isNotEmpty(authorName)) {
                    return authorName + " (author)";
                }
            }

            String formattedTitle = "\"" + SubredditUtils.getSearchQuery(title) + "\"";

            // With displaySubreddit set and a subreddit present, a query q in subreddit s gives
            // the quoted q followed by " in /r/s".
            if (displaySubreddit && StringUtils.isNotEmpty(SubredditUtils.getSearchSubreddit(title))) {
                return formattedTitle + " in /r/" + SubredditUtils.getSearchSubreddit(title);
            }

            return formattedTitle;
        }

        if (SubredditUtils.isModerator(title)) {
            return "Moderator";
        }

        if (SubredditUtils.isDomain(title)) {
            return "Explore domain";
        }

        if (SubredditUtils.isProfile(title)) {
            String profileKind = SubredditUtils.getProfileSection(title);
            String profileName = SubredditUtils.getProfileName(title);

            if (displaySubreddit) {
                // The overview section shows as the bare profile name; any other section is
                // appended after a dash.
                if (!profileKind.equalsIgnoreCase("overview")) {
                    return profileName + " - " + profileKind;
                } else {
                    return profileName;
                }
            } else {
                return profileName;
            }
        }

        // Strip out multi_ from the title
        if (title.startsWith("multi_") && title.contains("/")) {
            // Takes the third slash-separated part, so "multi_a/b/c" gives "c [M]". The name needs
            // at least two slashes, or the index is out of range.
            return title.split("/")[2] + " [M]";
        } else if (title.startsWith("multi_")) {
            // Without a slash, every "multi_" occurrence is removed, so "multi_pics" gives "pics
            // [M]".
            return title.replace("multi_", "") + " [M]";
        }

        if (SubredditUtils.isOtherDiscussions(title)) {
            return "Other discussions";
        }

        // The watching list is matched by its exact internal name.
        if (title.equals("list__watching")) {
            return "Watching";
        }

        return title;
    }

    // Shorter variant of the display title without the labels
    public static String getShortTitle(final String title, boolean displaySubreddit) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        // Search is tried before sub search here, the reverse of getDisplayTitle. There is no
        // plain-title shortcut, no flair or author label and no subreddit part.
        if (SubredditUtils.isSearch(title)) {
            // Search
            return "\"" + SubredditUtils.getSearchQuery(title) + "\"";
        }

        if (SubredditUtils.isSubSearch(title)) {
            // Sub search
            return "\"" + SubredditUtils.getSubSearchQuery(title) + "\"";
        }

        if (SubredditUtils.isModerator(title)) {
            // Moderator
            return "Moderator";
        }

        if (SubredditUtils.isDomain(title)) {
            // Explore domain
            return "Explore domain";
        }

        if (SubredditUtils.isProfile(title)) {
            // Profile
            String profileKind = SubredditUtils.getProfileSection(title);
            String profileName = SubredditUtils.getProfileName(title);

            if (displaySubreddit) {
                if (!profileKind.equalsIgnoreCase("overview")) {
                    return profileName + " - " + profileKind;
                } else {
                    return profileName;
                }
            } else {
                return profileName;
            }
        }

        // Strip out multi_ from the title
        if (title.startsWith("multi_") && title.contains("/")) {
            // Same third-part rule as getDisplayTitle, but without the [M] tag.
            return title.split("/")[2];
        } else if (title.startsWith("multi_")) {
            return title.replace("multi_", "");
        }

        if (SubredditUtils.isOtherDiscussions(title)) {
            return "Other discussions";
        }

        return title;
    }
}
