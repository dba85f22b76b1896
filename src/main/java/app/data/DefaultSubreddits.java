/*
 * Holds a fixed list of subreddit names in one static array; the class cannot be made, so the list
 * is reached only through the class itself.
 */
package app.data;

/**
 * The site's default subreddits, offered as suggestions next to the user's own.
 */
public final class DefaultSubreddits {

    /**
     * Only the reference is final, so any caller can reassign an element; the names keep the
     * site's mixed capitalisation.
     */
    public static final String[] subreddits = {
            "announcements", "Art", "AskReddit", "askscience", "aww", "blog", "books", "creepy",
            "dataisbeautiful", "DIY", "Documentaries", "EarthPorn", "explainlikeimfive", "food",
            "funny", "Futurology", "gadgets", "gaming", "GetMotivated", "gifs", "history", "IAmA",
            "InternetIsBeautiful", "Jokes", "LifeProTips", "listentothis", "mildlyinteresting",
            "movies", "Music", "news", "nosleep", "nottheonion", "OldSchoolCool", "personalfinance",
            "philosophy", "photoshopbattles", "pics", "science", "Showerthoughts", "space", "sports",
            "television", "tifu", "todayilearned", "UpliftingNews", "videos", "worldnews"
    };

    private DefaultSubreddits() {
    }
}
