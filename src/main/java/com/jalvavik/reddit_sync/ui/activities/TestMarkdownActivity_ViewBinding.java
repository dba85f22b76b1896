/*
 * Wires the markdown test layout's buttons to TestMarkdownActivity. For each of eight ids, the
 * constructor finds the view in source, keeps it in a field and sets a listener that calls the
 * matching handler on target. The lookups do not follow the handler order in the activity, and
 * each id and handler pair is independent, so entries can be added or reordered one at a time.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class TestMarkdownActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose click handlers the listeners invoke. It is assigned before any listener
     * is set.
     */
    private TestMarkdownActivity target;

    public TestMarkdownActivity_ViewBinding(final TestMarkdownActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source and names the handler in its
        // message, so a missing button shows up when the activity binds.
        view = Utils.findRequiredView(source, R.id.button_spoiler, "method 'onSpoilerClicked'");
        spoilerButton = view;
        // The debouncing listener ignores a click that lands before the previous click's re-enable
        // post has run, so a quick double tap opens the link once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSpoilerClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_awards, "method 'onLotsOfAwardsClicked'");
        awardsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLotsOfAwardsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_user_flair, "method 'onUserImageFlairClicked'");
        userFlairButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserImageFlairClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_inline_gif_no_size, "method 'onInlineGifNoSizeClicked'");
        inlineGifNoSizeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInlineGifNoSizeClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_inline_gifs, "method 'onInlineGifClicked'");
        inlineGifsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInlineGifClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_selftext_gif, "method 'onSelftextGifClicked'");
        selftextGifButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelftextGifClicked();
            }
        });

        // The id button_emote_animated goes to onAnimatedEmoteClicked, and button_emote below goes
        // to onEmoteClicked. The two are easy to swap by mistake when editing.
        view = Utils.findRequiredView(source, R.id.button_emote_animated, "method 'onAnimatedEmoteClicked'");
        animatedEmoteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAnimatedEmoteClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_emote, "method 'onEmoteClicked'");
        emoteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEmoteClicked();
            }
        });
    }

    /**
     * Kept button references, written only by the constructor above.
     */
    private View spoilerButton;

    private View awardsButton;

    private View userFlairButton;

    private View inlineGifNoSizeButton;

    private View inlineGifsButton;

    private View selftextGifButton;

    private View animatedEmoteButton;

    private View emoteButton;

}
