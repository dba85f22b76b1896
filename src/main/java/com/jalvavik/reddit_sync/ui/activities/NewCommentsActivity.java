/*
 * Shows a single post, read from the intent's "Post" extra, as a card image holder inside a bare
 * FrameLayout that is the whole content view.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;

import models.Post;

public class NewCommentsActivity extends BaseActivity {

    Post post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the post
        post = (Post) getIntent().getSerializableExtra("Post");

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        CardImageHolder cardImageHolder = CardImageHolder.create(this, null, null, 1);
        cardImageHolder.bind(post, 0);
        frameLayout.addView(cardImageHolder.itemView);
    }
}
