/*
 * Circular avatar that shows a user's icon, loaded with Glide, over a coloured background, with a
 * default icon when no image is available. The constructor inflates the layout, binds the two
 * image views and clips the whole view to an oval. setUsername stores the name and starts a load;
 * the same load runs again whenever an IconsUpdatedEvent arrives while the view is attached to a
 * window. The listener switches which of the two image views is visible, depending on whether a
 * drawable came back or a GlideException was raised.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;

import app.manager.UserIconManager;
import app.manager.PaintManager;
import app.ui.color.ColorFilterCache;
import com.bumptech.glide.load.engine.GlideException;
import k2.IconsUpdatedEvent;
import com.squareup.otto.Subscribe;
import app.debug.ColorUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProfileView extends FrameLayout {
    String username;

    /**
     * No id is given here; the matching lookup is in ProfileView_ViewBinding.
     */
    @BindView
    ImageView mDefaultIcon;

    @BindView
    ImageView mProfileImage;

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_profile, this);
        ButterKnife.bind(this);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is computed from the view's current size each time, so it follows
                // layout changes.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });

        setClipToOutline(true);
        setClipChildren(true);
        setWillNotDraw(false);

        // Default colour until a profile image is loaded
        int colorToUse = PaintManager.getInstance().getColor(null);
        setBackgroundColor(colorToUse);

        // The default icon is tinted black on a light background and white on a dark one, so it
        // stays visible.
        if (!ColorUtils.isDark(colorToUse)) {
            mDefaultIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
        } else {
            mDefaultIcon.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
        }
    }

    public void setUsername(String username) {
        this.username = username;

        loadProfileImage();
    }

    public void loadProfileImage() {
        // Load image
        String imageUrl = UserIconManager.getInstance().getIcon(username);
        Glide.with(RedditApplication.getAppContext()).load(imageUrl).centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean g(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A loaded image switches the background to the colour for this username and hides
                // the default icon.
                int colorToUse = PaintManager.getInstance().getColor(username);

                setBackgroundColor(colorToUse);

                mDefaultIcon.setVisibility(View.INVISIBLE);
                mProfileImage.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean e(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the default icon is shown and the profile image is hidden.
                mDefaultIcon.setVisibility(View.VISIBLE);
                mProfileImage.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(this.mProfileImage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is tied to attachment; onDetachedFromWindow undoes it, so a detached view
        // no longer receives icon updates.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);

        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSubredditIconsUpdated(IconsUpdatedEvent message) {
        loadProfileImage();
    }
}
