/*
 * Image view that loads a URL with Glide and tints its drawable according to three flags
 * (filtered, dimmable, spoiler) and the current theme. A load goes loadImage → applyFlags →
 * updateColorFilter → setColorFilter. setImageDrawable also reapplies the filter, so a drawable
 * that arrives later from Glide is tinted too. The spoiler flag suppresses both tints. recycle
 * clears the Glide request and the drawable, so the view can be reused.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.color.ColorFilterCache;
import app.debug.Logger;
import df.ThemeUtils;

public class NewCustomImageView extends AppCompatImageView implements Recyclable {
    private boolean filtered;
    private boolean dimmable;
    private boolean spoiler;

    public NewCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Filtered takes priority over dimmable; each case returns a fixed ARGB constant, and the
     * result is 0 when neither flag is set.
     */
    public static int filterColor(boolean dimmable, boolean filtered) {
        if (filtered) {
            return 0xFF881414;
        } else if (dimmable) {
            // The two theme branches between them cover every case, so a dimmable image always
            // gets one of the two theme constants.
            if (!ThemeUtils.isDarkMode()) {
                return 0x88FFFFFF;
            } else if (ThemeUtils.isDarkMode()) {
                return 0x771C1E20;
            }
        }
        return 0x00000000;
    }

    int[] tmpLocation = new int[2];

    private String url;

    @Override
    public ColorFilter getColorFilter() {
        // When spoiler is true both arguments are false, so filterColor returns 0. Dimming also
        // needs the global dimImages setting.
        return ColorFilterCache.getColorFilter(filterColor(!isSpoiler() && isDimmed(), !isSpoiler() && isFiltered()));
    }

    @Override
    public final void recycle() {
        Logger.logDebugWithTag("IMAGE_SPANS", "Recycling: " + getClass().getSimpleName());

        // Clearing the stored target cancels any pending Glide load, so it can no longer set a
        // drawable into the recycled view.
        if (glideTarget != null) {
            Glide.with(RedditApplication.getAppContext()).clear(glideTarget);
            glideTarget = null;
        }

        // Clearing the drawable also makes hasDrawableImage false, which lets the next loadImage
        // start a fresh request.
        setImageDrawable(null);
    }

    public boolean isFiltered() {
        return filtered;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateColorFilter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a BitmapDrawable whose bitmap is non-null and not recycled; any other
        // drawable, a TransitionDrawable included, is skipped here.
        if (hasValidBitmap()) {
            super.onDraw(canvas);
        }
    }

    public boolean isSpoiler() {
        return spoiler;
    }

    private com.bumptech.glide.request.target.ViewTarget<ImageView, Drawable> glideTarget;

    public boolean isDimmed() {
        return dimmable && SettingsSingleton.getInstance().dimImages;
    }

    /**
     * Unlike hasValidBitmap, this also counts a TransitionDrawable as an image.
     */
    public boolean hasDrawableImage() {
        if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            return (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) ? false : true;
        } else if (getDrawable() instanceof TransitionDrawable) {
            return true;
        }
        return false;
    }

    public boolean hasValidBitmap() {
        return getDrawable() instanceof BitmapDrawable &&
                ((BitmapDrawable) getDrawable()).getBitmap() != null &&
                ((((BitmapDrawable) getDrawable()).getBitmap()).isRecycled() == false);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter goes on the drawable, not the view, so with no drawable the call does
        // nothing. setImageDrawable makes up for this by reapplying the filter.
        if (getDrawable() != null) {
            getDrawable().setColorFilter(cf);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        updateColorFilter();
    }

    public void loadImage(final String url, final boolean dimmable, final boolean filtered) {
        applyFlags(dimmable, filtered);

        // A view already holding a live bitmap or a transition keeps it, and the url is ignored;
        // call recycle first to force a new load.
        if (!hasDrawableImage()) {
            // The target is stored so recycle can cancel this request.
            glideTarget = Glide.with(RedditApplication.getAppContext()).load(url).format(DecodeFormat.PREFER_ARGB_8888).into(this);
        }
    }

    public void updateColorFilter() {
        // Ensure the image view uses the colour filter
        setColorFilter(getColorFilter());
    }

    protected void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public void applyFlags(boolean dimmable, boolean filtered) {
        setDimmable(dimmable);
        setFiltered(filtered);

        updateColorFilter();
    }

    /**
     * This does not refresh the tint; the spoiler flag takes effect on the next updateColorFilter
     * call.
     */
    public void setSpoiler(boolean spoiler) {
        this.spoiler = spoiler;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected void setDimmable(boolean dimmable) {
        this.dimmable = dimmable;
    }
}
