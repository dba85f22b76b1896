package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.HorizontalPostsFragment;

/**
 * Shows one subreddit's posts as full-screen pages on a dark background (the gallery). Views that
 * find this activity as their context draw in their dark colours.
 */
public class CasualGalleryActivity extends BaseMaterialActivity {

    /**
     * Opens the gallery for a subreddit, with the sort and time range the caller's list uses.
     */
    public static void start(Context context, String subreddit, String sort, String access) {
        Intent intent = new Intent(context, CasualGalleryActivity.class);
        intent.putExtra("subreddit", subreddit);
        intent.putExtra("sort", sort);
        intent.putExtra("access", access);
        context.startActivity(intent);
    }

    @Override
    protected int getHelperType() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragment manager brings back the "posts" fragment itself
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("subreddit", getIntent().getStringExtra("subreddit"));
            args.putString("sort", getIntent().getStringExtra("sort"));
            args.putString("access", getIntent().getStringExtra("access"));
            args.putBoolean("toolbar", false);

            HorizontalPostsFragment fragment = new HorizontalPostsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_wrapper, fragment, "posts").commit();
        }
    }

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.activity_swipe);
    }

    @Override
    protected boolean isTransparentNav() {
        return true;
    }
}
