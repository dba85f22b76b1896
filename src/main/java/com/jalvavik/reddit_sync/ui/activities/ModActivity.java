/*
 * Shows one moderation section as a posts list. The launchers put the section name in a string
 * "section" extra, and createIntent and start fix it to "Modqueue". onCreate converts the name
 * with SubredditUtils.toModSubreddit and puts a BasePostsFragment with a toolbar for that
 * subreddit into content_wrapper.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;

import app.fonts.SubredditUtils;
import app.helpers.FragmentUtils;

public class ModActivity extends BaseMaterialDragActivity {
    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Builds the Modqueue intent without starting it; start simply launches what this returns.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ModActivity.class);
        intent.putExtra("section", "Modqueue");
        return intent;
    }

    public static void startForSection(Context context, String section) {
        Intent intent = new Intent(context, ModActivity.class);
        intent.putExtra("section", section);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mod;
    }

    @Override
    protected int getHelperType() {
        return 0;
    }

    @Override
    public boolean isContentScrolled() {
        // Returns false when content_wrapper holds no VerticalPostsFragment.
        VerticalPostsFragment fragment = findFragment(VerticalPostsFragment.class, R.id.content_wrapper);
        if (fragment != null) {
            return fragment.isContentScrolled();
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, where the fragment manager has already restored the posts
        // fragment.
        if (savedInstanceState == null) {
            String section = getIntent().getStringExtra("section");
            String modSub = SubredditUtils.toModSubreddit(section);
            BasePostsFragment fragment = BasePostsFragment.newInstanceWithToolbar(modSub, true);

            FragmentUtils.replaceFragment(this, fragment, R.id.content_wrapper);
        }
    }
}
