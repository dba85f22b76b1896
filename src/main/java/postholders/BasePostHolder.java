package postholders;

import android.content.Context;
import android.view.View;

import holders.AnimatedViewHolder;

import models.Post;

/**
 * Base of the post rows embedded in other rows (the post at the head of a thread): keeps the
 * bound post and the style it was built with, and passes on the screen's pause and stop.
 */
public abstract class BasePostHolder extends AnimatedViewHolder {
    protected final int style;

    private Post post;

    public BasePostHolder(Context context, View itemView, int style) {
        super(context, itemView);
        this.style = style;
    }

    /**
     * Keeps the post; subclasses call this first and then fill their views.
     */
    public void bind(Post post, int style) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    // Hooks for subclasses.

    /**
     * Called when the row is (re)used for a new post.
     */
    public void onRecycled() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onStop() {
    }
}
