package dm;

import app.manager.SubredditColorManager;

/** The colour the user gave a subreddit, read from SubredditColorManager. */
public final class SubredditColors {

    /** The colour of a subreddit with none set: transparent. */
    public static final int NO_COLOR = 0;

    private SubredditColors() {
    }

    public static boolean hasColor(String subreddit) {
        return SubredditColorManager.getInstance().getColor(subreddit) != null;
    }

    public static int getColor(String subreddit) {
        Integer color = SubredditColorManager.getInstance().getColor(subreddit);
        return color != null ? color : NO_COLOR;
    }
}
