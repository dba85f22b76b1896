/*
 * A bookmark button for a post. A tap saves through SavePost. A long press either repeats that
 * save for an already-saved post or opens the save-options dialog for an unsaved one. setPost must
 * run before any click, because both handlers read the stored post. setPost also picks the filled
 * or outline icon and colour from the post's saved flag.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;

import app.actions.SavePost;

import app.helpers.DisplayUtils;
import app.helpers.CrashlyticsLogger;

import models.Post;

import app.ui.color.ColorFilterCache;

public class SaveButton extends SimpleButton {
    Post post;
    boolean saved;

    public SaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both listeners read the post field when they fire, not when they are created, so
        // rebinding via setPost changes what later clicks act on.
        setOnClickListener(view -> savePost(context, view));

        setOnLongClickListener(view -> showSaveOptions(context, view));
    }

    private void savePost(Context context, View view) {
        SavePost.savePost(context, post);
    }

    /**
     * Returning true consumes the long press, so the normal click does not also fire.
     */
    private boolean showSaveOptions(Context context, View view) {
        if (post.isSaved()) {
            SavePost.savePost(context, post);
        } else {
            try {
                // The cast assumes the hosting context is a BaseActivity. If that or showing the
                // dialog throws, the exception is logged and the long press still counts as
                // handled.
                SavedFragment.newInstance(post).show(((BaseActivity) context).getSupportFragmentManager(), "saved_fragment");
            } catch (Exception ex) {
                CrashlyticsLogger.logException(ex);
            }
        }

        return true;
    }

    public void setPost(Post post) {
        this.post = post;

        saved = post.isSaved();

        // The saved state uses a fixed highlight colour. The unsaved state reverts to the theme's
        // hint tint through the parent's updateColorFilter, which replaces any earlier saved
        // colour when the view is reused.
        if (saved) {
            setColorFilter(ColorFilterCache.getColorFilter(0xFFEBCA3F));
            setImageResource(R.drawable.outline_bookmark_24);
            setScaleType(ScaleType.CENTER_INSIDE);
        } else {
            updateColorFilter();
            setImageResource(R.drawable.outline_bookmark_border_24);
            setScaleType(ScaleType.CENTER_INSIDE);
        }

        int padding = DisplayUtils.dpToPx(5);
        setPadding(padding, padding, padding, padding);
    }
}
