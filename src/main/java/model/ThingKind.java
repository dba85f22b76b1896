package model;

/**
 * The site's thing kinds and their full-name prefixes: 1 a comment ("t1"), 2 an account ("t2"),
 * 3 a link ("t3"), 4 a message ("t4"), 5 a subreddit ("t5"), 6 an award ("t6").
 */
public final class ThingKind {
    public static final int COMMENT = 1;
    public static final int ACCOUNT = 2;
    public static final int LINK = 3;
    public static final int MESSAGE = 4;
    public static final int SUBREDDIT = 5;
    public static final int AWARD = 6;

    private ThingKind() {
    }

    /** The prefix of a kind: 3 gives "t3". */
    public static String getPrefix(int kind) {
        return "t" + kind;
    }

    /** The prefix of a kind, as the block request names it. */
    public static String toPrefix(int kind) {
        return getPrefix(kind);
    }

    /** The kind's prefix, as the moderation requests take it. */
    public static String getKind(int kind) {
        return getPrefix(kind);
    }

    /** The kind's prefix, as the comment moderation requests take it. */
    public static String forType(int kind) {
        return getPrefix(kind);
    }

    /** The kind of a prefix: "t1" gives 1; anything else (such as "more") gives 0. */
    public static int fromPrefix(String prefix) {
        if (prefix != null && prefix.length() == 2 && prefix.charAt(0) == 't' && Character.isDigit(prefix.charAt(1))) {
            return prefix.charAt(1) - '0';
        }
        return 0;
    }
}
