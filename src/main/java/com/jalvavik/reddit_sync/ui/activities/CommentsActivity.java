/*
 * Shows the comments of one post in a CommentsFragment. It is launched either with a serialized
 * Post or with post, comment and subreddit ids. The factory methods write these as intent extras,
 * and onCreate reads them only on first creation; a "background_multi" launch is sent straight to
 * the back. With the volumeKeyNavigation setting on, volume keys are swallowed and posted as
 * events on the shared bus. A StartingDragEvent makes the window translucent again, working with
 * the swipe-exit logic of the drag base class.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;

import app.helpers.FragmentUtils;

import ads.support.ActivityConfig;

import app.debug.ActivityTranslucency;
import app.debug.Logger;
import app.debug.TestEnvironment;

import models.Post;

import com.squareup.otto.Subscribe;

import events.VolumeDownEvent;
import events.VolumeUpEvent;

import bus.BusProvider;

import drag.StartingDragEvent;

public class CommentsActivity extends BaseMaterialDragActivity {
    /**
     * Sets "continue_instance" to true. createNpIntent sets "NP" instead; addCommentsFragment
     * reads both with a default of false.
     */
    public static Intent createIntent(Context context, String id, String commentId, String subreddit) {
        Intent launch = new Intent(context, CommentsActivity.class);
        launch.putExtra("POST_ID", id);
        launch.putExtra("COMMENT_ID", commentId);
        launch.putExtra("SUB", subreddit);
        launch.putExtra("continue_instance", true);
        return launch;
    }

    public static Intent createNpIntent(Context context, String id, String commentId, String subreddit, boolean np) {
        Intent launch = new Intent(context, CommentsActivity.class);
        launch.putExtra("POST_ID", id);
        launch.putExtra("COMMENT_ID", commentId);
        launch.putExtra("SUB", subreddit);
        launch.putExtra("NP", np);
        Logger.logDebug("WAS NP: " + np);
        return launch;
    }

    public static Intent createPostIntent(Context context, Post post) {
        Intent launch = new Intent(context, CommentsActivity.class);
        launch.putExtra("Post", post);
        return launch;
    }

    /**
     * Opens in a new task of its own each time. onCreate sees "background_multi" and moves that
     * task behind the others.
     */
    public static Intent createBackgroundMultiIntent(Context context, Post post) {
        Intent launch = new Intent(context, CommentsActivity.class);
        launch.putExtra("Post", post);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        launch.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        launch.putExtra("background_multi", true);
        return launch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_material_drag;
    }

    @Override
    public boolean isVisible() {
        CommentsFragment commentsFragment = findFragment(CommentsFragment.class, R.id.content_wrapper);
        if (commentsFragment != null) {
            return commentsFragment.hasNotification();
        }
        return false;
    }

    @Override
    protected boolean isTransparentNav() {
        return true;
    }

    /**
     * Returns null when the container is empty or holds another fragment.
     */
    public CommentsFragment getCommentsFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_wrapper) instanceof CommentsFragment) {
            return (CommentsFragment) getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        }

        return null;
    }

    public void addCommentsFragment() {
        // Under Robolectric no fragment is added.
        if (TestEnvironment.isRobolectric()) {
            return;
        }

        String mSortBy = SettingsSingleton.settings().commentSort;

        // A Post extra takes precedence over POST_ID. With neither extra, no fragment is added.
        if (getIntent().hasExtra("Post")) {
            FragmentUtils.replaceFragment(this, CommentsFragment.newInstance((Post) getIntent().getSerializableExtra("Post"), mSortBy, true), R.id.content_wrapper);
        } else if (getIntent().hasExtra("POST_ID")) {
            FragmentUtils.replaceFragment(this, CommentsFragment.newInstanceWithContinue(getIntent().getStringExtra("POST_ID"), getIntent().getStringExtra("COMMENT_ID"), getIntent().getStringExtra("SUB"), mSortBy, true, getIntent().getBooleanExtra("NP", false), getIntent().getBooleanExtra("continue_instance", false)), R.id.content_wrapper);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation, so a restored instance is not sent back again.
        if (savedInstanceState == null && getIntent().hasExtra("background_multi")) {
            moveTaskToBack(true);
        }

        if (savedInstanceState == null) {
            addCommentsFragment();

            new ActivityConfig(getActivity(), false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // With the setting on, both down and up events of the volume keys are consumed, so the
        // system volume does not change. Events are posted only on ACTION_DOWN, so one press posts
        // once, though a held key that repeats ACTION_DOWN posts again.
        if (SettingsSingleton.settings().volumeKeyNavigation) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    BusProvider.getInstance().post(new VolumeDownEvent(getStartTime()));
                }

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (action == KeyEvent.ACTION_DOWN) {
                    BusProvider.getInstance().post(new VolumeUpEvent(getStartTime()));
                }

                return true;
            }
        }

        // All other keys, and volume keys when the setting is off, get the default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Otto subscriber: called with each StartingDragEvent posted on the bus it is registered with.
     */
    @Subscribe
    public void startingDrag(StartingDragEvent event) {
        ActivityTranslucency.convertToTranslucent(this);
    }
}
