/*
 * Shows a MessagingFragment on its own screen, opened on the section given in an int "section"
 * extra. MainActivity launches it through startMessaging when it has no navigation UI, and
 * startMessaging always passes section 0, while startForSection passes any section.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;

public class MessagingActivity extends BaseMaterialDragActivity {

    public static void startMessaging(Context context) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.putExtra("section", 0);
        context.startActivity(intent);
    }

    public static void startForSection(Context context, int section) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.putExtra("section", section);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messaging;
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

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it. A missing extra gives section 0.
        if (savedInstanceState == null) {
            int section = getIntent().getIntExtra("section", 0);
            MessagingFragment fragment = MessagingFragment.newInstance(section);

            getSupportFragmentManager().beginTransaction().add(R.id.content_wrapper, fragment).commit();
        }
    }
}
