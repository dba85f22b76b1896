/*
 * A test screen whose buttons each open one fixed Reddit comment or thread link through
 * LinkOpener, chosen to show a markdown case such as spoilers, awards, emotes, image flair or
 * inline GIFs. Clicks reach these handlers through TestMarkdownActivity_ViewBinding, which maps
 * each button id to a method.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import links.LinkOpener;

public class TestMarkdownActivity extends BaseActivity {

    @OnClick
    public void onLotsOfAwardsClicked() {
        // onAnimatedEmoteClicked opens the same thread, but on a different host and at a single
        // comment.
        LinkOpener.open(getActivity(), "https://new.reddit.com/r/pics/comments/shct8u/gary_sinise_here_i_found_these_great_bts_photos/");
    }

    @OnClick
    public void onAnimatedEmoteClicked() {
        LinkOpener.open(getActivity(), "https://old.reddit.com/r/pics/comments/shct8u/gary_sinise_here_i_found_these_great_bts_photos/hv2743t/");
    }

    @OnClick
    public void onUserImageFlairClicked() {
        LinkOpener.open(getActivity(), "https://old.reddit.com/r/wallstreetbets/comments/ssyhyn/elon_musk_donates_57_billion_tesla_stock_worlds/hx1436m/");
    }


    @OnClick
    public void onSpoilerClicked() {
        LinkOpener.open(getActivity(), "https://www.reddit.com/r/redditsync/comments/st20d7/markdown_testing_thread/hx1n9jo/");
    }

    @OnClick
    public void onInlineGifNoSizeClicked() {
        LinkOpener.open(getActivity(), "https://www.reddit.com/r/redditsync/comments/st20d7/markdown_testing_thread/hx11b82/");
    }

    @OnClick
    public void onInlineGifClicked() {
        LinkOpener.open(getActivity(), "https://www.reddit.com/r/AbsoluteUnits/comments/lbf57f/we_are_now_part_of_the_powerups_alpha/gphasgw/");
    }

    @OnClick
    public void onSelftextGifClicked() {
        // Unlike the other handlers, this one opens the thread itself rather than one comment in
        // it.
        LinkOpener.open(getActivity(), "https://www.reddit.com/r/redditsync/comments/st20d7/markdown_testing_thread/");
    }


    @OnClick
    public void onEmoteClicked() {
        LinkOpener.open(getActivity(), "https://www.reddit.com/r/wallstreetbets/comments/st0fbk/daily_discussion_thread_for_february_15_2022/hx0zabp/");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind needs the layout already set, since it finds the buttons in it.
        setContentView(R.layout.activity_test_markdown);

        ButterKnife.bind(this);
    }

}
