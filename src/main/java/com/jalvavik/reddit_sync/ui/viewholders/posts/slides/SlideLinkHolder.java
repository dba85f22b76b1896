/*
 * Binds a slides-mode row for a post shown through a small thumbnail. It shows either a loaded
 * thumbnail image or, when the post has no thumbnail URL, a fallback drawable tinted with the
 * theme accent color. A tap opens the post through the listener with no transition pairs, and a
 * long press opens a peek dialog. Holders are built through create, which accepts only slides view
 * modes.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.RoundedCornerImageWrapper;

import app.debug.Logger;

import org.apache.commons.lang3.StringUtils;

import models.Post;

import listeners.PostListener;

public class SlideLinkHolder extends AbstractSlidePostHolder {
    @BindView
    AppCompatImageView mBackupThumbnail;

    @BindView
    RoundedCornerImageWrapper mThumbnailWrapper;

    @BindView
    NewCustomImageView mLinkThumbnail;

    private SlideLinkHolder(Context context, PostListener callback, View view, int viewMode) {
        super(context, callback, view, viewMode);
    }

    public static SlideLinkHolder create(Context context, ViewGroup parent, PostListener callback, int viewMode) {
        if (UiSingleton.isSlides(viewMode)) {
            return new SlideLinkHolder(context, callback, LayoutInflater.from(context).inflate(R.layout.holder_slide_link, parent, false), viewMode);
        } else {
            throw new IllegalArgumentException("This ViewHolder is not compatible with the current UI mode!");
        }
    }

    @Override
    public void bind(Post post, int viewMode) {
        // An equal post returns before super.bind, so its thumbnail is neither reloaded nor
        // recolored.
        if (getPost() != null && post != null && post.equals(getPost())) {
            Logger.logDebug("BAILED SlideLinkHolder");
            return;
        }

        super.bind(post, viewMode);

        // Whether a thumbnail URL exists decides the branch. Inside comments, a non-empty preview
        // URL replaces the thumbnail URL as the image to load.
        if (StringUtils.isNotEmpty(getPost().getThumbnailUrl(context))) {
            String imageUrl = getPost().getThumbnailUrl(context);

            if (isInComments() && StringUtils.isNotEmpty(item.getPreviewUrl())) {
                imageUrl = item.getPreviewUrl();
            }

            if (StringUtils.isNotEmpty(imageUrl)) {
                mBackupThumbnail.setVisibility(View.GONE);
                mLinkThumbnail.setVisibility(View.VISIBLE);
                // The NSFW flag passed to the image view is forced off inside comments, and the
                // third argument is always false here.
                mLinkThumbnail.loadImage(
                        imageUrl,
                        getPost().isNsfw() && !isInComments(),
                        false
                );
            }
        } else {
            // In the fallback, the image view is hidden but still gets filterColor with the same
            // NSFW rule.
            mBackupThumbnail.setVisibility(View.VISIBLE);
            mLinkThumbnail.setVisibility(View.GONE);

            mLinkThumbnail.filterColor(getPost().isNsfw() && !isInComments(), false);

            // The drawable id must resolve to a LayerDrawable that contains a missing_vector
            // layer, or the cast or the tint call fails. The drawable is loaded through the
            // application context, and that layer is tinted with the accent color taken from the
            // holder's context.
            LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(
                    RedditApplication.getAppContext(),
                    getPost().getMissingThumbnailDrawableId(
                            context,
                            false
                    )
            );
            layerDrawable.findDrawableByLayerId(R.id.missing_vector).setTint(ThemeColors.getAccentColor(context));
            mBackupThumbnail.setImageDrawable(layerDrawable);
        }
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // Unlike the image holder, this peek dialog is opened without size hints. Returning true
        // consumes the long press.
        ImagePeekDialogFragment.show(
                context,
                getPost()
        );
        return true;
    }

    @OnClick
    protected void onLinkClicked() {
        // null is passed in place of transition pairs.
        callback.onPostClicked(
                null,
                getPost()
        );
    }
}
