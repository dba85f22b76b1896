/*
 * Binds a post to a compact card whose thumbnail sits on the left or right. The side is picked
 * once, when the holder is created from a settings flag. create inflates one of two layouts and
 * records the side in mThumbnailLeft, which bind later uses to pad the text column on that side.
 * bind shows or hides the thumbnail and reuses the current bitmap when the thumbnail URL is
 * unchanged. Otherwise it takes a cached bitmap, and only on a miss with data saving off does it
 * call loadThumbnail for an asynchronous load. recycle clears the bitmap and releases the loader's
 * entry for the bound post's thumbnail URL, so it relies on that post still being bound.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;

import df.ActivityUtils;
import app.helpers.DisplayUtils;

import links.LinkOpener;

import dr.ImageLoadListener;
import dr.ImageRequest;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.comments.PostActions;

import models.Post;

import datasaving.DataSavingUtils;

import app.debug.Logger;
import app.debug.StringUtils2;

import org.apache.commons.lang3.ObjectUtils;

import androidx.core.util.Pair;

public class SmallCardHolder extends AbstractCardPostHolder {
    @BindView
    CustomImageView mLinkThumbnail;
    @BindView
    LinearLayout mTextWrapper;
    /**
     * True only when create inflated the left-aligned layout; a holder built for the right-aligned
     * layout keeps the default false, so that branch needs no assignment.
     */
    private boolean mThumbnailLeft;

    private SmallCardHolder(Context context, PostActions postActionListener, View view, int fontScaling) {
        super(context, postActionListener, view, fontScaling);
    }

    /**
     * The alignment setting is read only here, so a holder keeps its layout and padding side for
     * its whole life even if the setting changes later.
     */
    public static SmallCardHolder create(Context context, ViewGroup viewGroup, PostActions postActionListener, int fontScaling) {
        if (SettingsSingleton.getInstance().smallCardsAlignThumbnailsLeft) {
            View view = LayoutInflater.from(context).inflate(R.layout.holder_small_card_thumbnail_left, viewGroup, false);
            SmallCardHolder holder = new SmallCardHolder(context, postActionListener, view, fontScaling);
            holder.mThumbnailLeft = true;
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.holder_small_card_thumbnail_right, viewGroup, false);
            return new SmallCardHolder(context, postActionListener, view, fontScaling);
        }
    }

    public Pair<View, String>[] getTransitionViews() {
        return null;
    }

    /**
     * Starts a load only when the image view holds no bitmap yet. The result is applied only if
     * the card still shows a post with the same thumbnail URL, because the holder may be rebound
     * while the load is in flight.
     */
    public void loadThumbnail() {
        if (mLinkThumbnail.getBitmap() != null) {
            return;
        }

        RedditApplication.imageLoader.load(
                new ImageRequest("SmallCardHolder", getPost().getThumbnailUrl(context), true, new ImageLoadListener() {
                    @Override
                    public void onLoaded(final String url, Bitmap bitmap) {
                        // Drops the result once the hosting context is finishing, so no view is
                        // updated after the screen is going away.
                        if (ActivityUtils.isFinishing(context)) {
                            return;
                        }

                        // These checks ensure this loaded image applies to this card
                        if (!hasPost()) {
                            return;
                        }

                        // Rejects a result for a URL that no longer matches the bound post, a null
                        // or recycled bitmap, or the very bitmap already shown, which would only
                        // be set again.
                        if (!url.equals(getPost().getThumbnailUrl(context)) || bitmap == null || bitmap.isRecycled() || bitmap.equals(mLinkThumbnail.getBitmap())) {
                            return;
                        }

                        // This asynchronous path passes true as the last argument, while both bind
                        // paths pass false.
                        mLinkThumbnail.setBitmap(bitmap, getPost().isNsfw(), false, true);
                    }
                }));
    }

    @Override
    public void recycle() {
        super.recycle();

        // Releases only when a bitmap is shown. The URL comes from the currently bound post, so
        // the release must happen before the holder takes another post.
        if (mLinkThumbnail.getBitmap() != null) {
            mLinkThumbnail.cancelFadeIn();
            mLinkThumbnail.setBitmap((Bitmap) null);
            RedditApplication.imageLoader.release(getPost().getThumbnailUrl(context));
        }
    }

    @Override
    public void bind(Post post, int position) {
        // Compares the incoming post with the previously bound one, so it is evaluated before
        // super.bind runs.
        final boolean isSameThumbnail = post != null && getPost() != null && ObjectUtils.equals(post.getThumbnailUrl(context), getPost().getThumbnailUrl(context));
        super.bind(post, position);
        // No thumbnail to load
        if (StringUtils2.isEmpty(getPost().getThumbnailUrl(context))) {
            // A hidden thumbnail also removes the text padding, letting the text use the full
            // width.
            mLinkThumbnail.setVisibility(View.GONE);
            mTextWrapper.setPadding(0, 0, 0, 0);
            return;
        }

        mLinkThumbnail.setVisibility(View.VISIBLE);
        // Reserves 68 dp on the same side as the thumbnail, matching the layout chosen in create.
        if (mThumbnailLeft) {
            mTextWrapper.setPadding((int) DisplayUtils.dpToPx(68), 0, 0, 0);
        } else {
            mTextWrapper.setPadding(0, 0, (int) DisplayUtils.dpToPx(68), 0);
        }

        // Same URL and a live bitmap: the existing bitmap is applied again with the new post's
        // NSFW flag instead of being fetched.
        if (isSameThumbnail && mLinkThumbnail.getBitmap() != null && !mLinkThumbnail.getBitmap().isRecycled()) {
            Logger.logDebug("Skipped!");
            mLinkThumbnail.setBitmap(mLinkThumbnail.getBitmap(), getPost().isNsfw(), false, false);
        } else {
            // Otherwise shows whatever the cache returns, possibly null. A network load follows
            // only on a cache miss with data saving off, so with data saving on the thumbnail
            // stays without a bitmap.
            Bitmap res = RedditApplication.imageLoader.getCached(getPost().getThumbnailUrl(context));
            mLinkThumbnail.setBitmap(res, getPost().isNsfw(), false, false);
            if (res == null && !DataSavingUtils.isDataSavingActive()) {
                loadThumbnail();
            }
        }
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // In mode 100 both thumbnail gestures do nothing; returning false leaves the long press
        // unconsumed.
        if (getMode() == 100) {
            return false;
        }

        // Stops any running fade-in before the peek dialog opens over the card.
        mLinkThumbnail.cancelFadeIn();
        ImagePeekDialogFragment.show(context, getPost());
        return true;
    }

    @OnClick
    protected void onPreviewClicked() {
        if (getMode() == 100) {
            return;
        }

        mLinkThumbnail.cancelFadeIn();
        // Prefers the holder's action listener; with none set, the post's URL is opened directly.
        if (getActions() != null) {
            getActions().onOpen(getPost());
        } else {
            LinkOpener.open(context, null, getPost().getUrl());
        }
    }
}
