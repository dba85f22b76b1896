package listeners;

import android.view.View;

import androidx.core.util.Pair;

import models.Post;

/** What a post row asks of the list that shows it. */
public interface PostListener {

    /** Opens what the post shows (its link or media); the pairs (may be null) are the shared elements of the transition. */
    void onPostClicked(Pair<View, String>[] transitionViews, Post post);

    /** A tap on the row or on its comment chip: a feed opens the post's thread. */
    default void onPostClicked(Post post) {
        onPostClicked(null, post);
    }

    /** Opens the post's comments in their own screen. */
    void onOpenComments(Post post);

    /** Opens the post's comments where the list shows them. */
    void openComments(Post post);

    /** The post was hidden from the list. */
    void onPostHidden(Post post);
}
