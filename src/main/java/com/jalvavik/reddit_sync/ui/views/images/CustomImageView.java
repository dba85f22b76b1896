package com.jalvavik.reddit_sync.ui.views.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvavik.reddit_sync.StyleableIds;

import org.apache.commons.lang3.StringUtils;

/**
 * Image view that loads its picture from a URL (through Glide), keeps track of whether a load is
 * running, and dims pictures of posts already viewed or marked NSFW.
 */
public class CustomImageView extends AppCompatImageView {
    /**
     * Alpha of a picture whose post was already viewed.
     */
    private static final float VIEWED_ALPHA = 0.6f;

    /**
     * Dark veil over NSFW pictures.
     */
    private static final int NSFW_VEIL = 0xCC000000;

    private String imageUrl;
    private boolean loading;
    private boolean viewed;
    private boolean nsfw;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomImageView);
        // Index 1 is the image URL; index 0 (letterbox) does not apply to this view.
        String url = a.getString(1);
        a.recycle();

        if (StringUtils.isNotEmpty(url)) {
            setImageUrl(url);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url) {
        loadImage(url, false, false, -1, -1, null, false);
    }

    /**
     * Loads a post's thumbnail; id names the post it belongs to.
     */
    public void loadImage(String url, String id, boolean nsfw, int width, int height) {
        loadImage(url, nsfw, false, width, height, null, false);
    }

    /**
     * Loads a square thumbnail of the given size (in pixels, or -1 for the view's size).
     */
    public void loadImage(String url, int size, boolean nsfw) {
        loadImage(url, nsfw, false, size, size, null, false);
    }

    /**
     * Loads url into the view. nsfw and viewed set how the picture is shown; width and height
     * (or -1) are the size asked for; listener (or null) hears how the load ends; keepCurrent
     * leaves the current picture up until the new one arrives.
     */
    public void loadImage(String url, boolean nsfw, boolean viewed, int width, int height,
                          final RequestListener<Drawable> listener, boolean keepCurrent) {
        this.imageUrl = url;
        setViewedAndNsfw(viewed, nsfw);

        if (!keepCurrent) {
            setImageDrawable(null);
        }
        if (StringUtils.isEmpty(url)) {
            if (loading) {
                Glide.with(getContext()).clear(this);
            }
            setLoading(false);
            return;
        }
        if (width > 0 && height > 0 && getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            requestLayout();
        }

        setLoading(true);
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setLoading(false);
                return listener != null && listener.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setLoading(false);
                applyImageStyle();
                return listener != null && listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
        }).into(this);
    }

    /**
     * True while a picture is being fetched.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasImage() {
        return getDrawable() != null;
    }

    /**
     * True when a picture is up and no newer one is on its way.
     */
    public boolean isImageShown() {
        return hasImage() && !loading;
    }

    /**
     * Viewed pictures are faded; NSFW pictures are veiled.
     */
    public void setViewedAndNsfw(boolean viewed, boolean nsfw) {
        this.viewed = viewed;
        this.nsfw = nsfw;

        setImageAlpha(Math.round((viewed ? VIEWED_ALPHA : 1f) * 255));
        if (nsfw) {
            setColorFilter(NSFW_VEIL, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }

    public boolean isViewed() {
        return viewed;
    }

    public boolean isNsfw() {
        return nsfw;
    }

    /**
     * Stops any load and lets the picture go.
     */
    public void release() {
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
        imageUrl = null;
        loading = false;
    }

    /**
     * Lets the picture go; with clearBackground true the background colour goes as well.
     */
    public void clearImage(boolean clearBackground) {
        release();
        if (clearBackground) {
            clearBackground();
        }
    }

    /**
     * Drops the background; a view that paints its placeholder in the background resets it here.
     */
    protected void clearBackground() {
        setBackground(null);
    }

    /**
     * Drops the picture, its tint and the view's own state (resetState) before another is shown.
     */
    public void resetImage() {
        release();
        clearColorFilter();
        resetState();
    }

    /**
     * A subclass forgets what it showed here.
     */
    protected void resetState() {
    }

    /**
     * A subclass styles itself here once a loaded picture is up.
     */
    protected void applyImageStyle() {
    }

    /**
     * A recycled view lets its picture go until it is loaded again.
     */
    public void setRecycled(boolean recycled) {
        if (recycled) {
            release();
        }
    }
}
