/*
 * Shows a post's image as a shared-element target. The enter transition is held until Glide has
 * loaded the image or failed to load it. When the shared-element transition ends, the toolbar and
 * bottom sheet are animated into place. The image load and the transition listener are both set up
 * in onCreate, and the animations run only after startPostponedEnterTransition lets the transition
 * play.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import com.bumptech.glide.load.engine.GlideException;

import animation.EaseOutInterpolator;

import models.Post;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class NewTestCommentsActivity extends BaseMaterialActivity {

    @Override
    protected void setBaseLayout() {
        // Overrides the base layout choice so this screen uses its own layout.
        setContentView(R.layout.activity_new_test_comments);
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Postponed before super.onCreate so the shared-element transition waits for the image. It
        // is resumed from onResourceReady or onLoadFailed below.
        postponeEnterTransition();
        super.onCreate(savedInstanceState);

        // The launching intent must carry a serializable Post under the key "Post"; without it,
        // post is null and the next call on it throws.
        Post post = (Post) getIntent().getSerializableExtra("Post");

        ImageView imageView = (ImageView) findViewById(R.id.image);


        Glide.u(RedditApplication.getContext())
                .load(post.getImageUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the postponed enter transition is started anyway, so the
                        // activity still appears.
                        startPostponedEnterTransition();
                        // Returning false lets Glide continue its normal handling of the target
                        // after this listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startPostponedEnterTransition();
                        return false;
                    }
                }).into(imageView);

        // Added while the transition is still postponed or only just starting, so the listener is
        // in place before the transition ends.
        getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // ViewPropertyAnimator starts on its own without start(). translationY(0) and
                // alpha 1 return the views to their laid-out position and full opacity.
                findViewById(R.id.material_toolbar)
                        .animate()
                        .translationY(0)
                        .setInterpolator(new EaseOutInterpolator());

                findViewById(R.id.bottom_sheet)
                        .animate()
                        .alpha(1.0f)
                        .translationY(0)
                        .setInterpolator(new EaseOutInterpolator());
            }
        });
    }
}
