/*
 * Connects a ChipBar to its inflated layout. Each annotated field is looked up by resource id in
 * the source view and cast to its declared type. Each chip and the more button get a debouncing
 * click listener that calls the matching handler on the target. The lookups are required, so a
 * missing id or a wrong view type fails during binding instead of leaving a field null.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

public class ChipBar_ViewBinding implements Unbinder {
    /**
     * The bar whose fields the constructor fills; each listener calls this bar's handlers.
     */
    private ChipBar target;

    /**
     * The views that received click listeners, kept alongside the target.
     */
    private View firstChipView;
    private View secondChipView;
    private View thirdChipView;
    private View fourthChipView;

    private View moreButtonView;

    public ChipBar_ViewBinding(ChipBar target, View source) {
        this.target = target;

        // The description string names the field, so a failed lookup reports which binding broke.
        target.mTopDivider = Utils.findRequiredView(source, R.id.view_chip_bar_header_divider, "field 'mTopDivider'");
        target.mBottomDivider = Utils.findRequiredViewAsType(source, R.id.view_chip_bar_footer_divider, "field 'mBottomDivider'", CustomSubtleDividerView.class);
        target.mWrapper = Utils.findRequiredViewAsType(source, R.id.view_chip_bar_wrapper, "field 'mWrapper'", RelativeLayout.class);

        target.mLeftChips = Utils.findRequiredViewAsType(source, R.id.view_chip_bar_left, "field 'mLeftChips'", LinearLayout.class);
        target.mRightChips = Utils.findRequiredViewAsType(source, R.id.view_chip_bar_right, "field 'mRightChips'", LinearLayout.class);

        // One local is reused for each clickable view. It is found, cast into the target's field,
        // stored in its own field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.header_post_options_first, "field 'mChipFirst' and method 'onFirstChipClicked'");
        target.mChipFirst = Utils.castView(view, R.id.header_post_options_first, "field 'mChipFirst'", CustomChip.class);
        firstChipView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not open a
        // sheet twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFirstChipClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_post_options_second, "field 'mChipSecond' and method 'onSecondChipClicked'");
        target.mChipSecond = Utils.castView(view, R.id.header_post_options_second, "field 'mChipSecond'", CustomChip.class);
        secondChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSecondChipClicked();
            }
        });
        // Chips three and four are the ones centerChipsInHeader moves between groups. Their
        // listeners stay attached to the same view objects after the move.
        view = Utils.findRequiredView(source, R.id.holder_post_options_third, "field 'mChipThird' and method 'onThirdChipClicked'");
        target.mChipThird = Utils.castView(view, R.id.holder_post_options_third, "field 'mChipThird'", CustomChip.class);
        thirdChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThirdChipClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_post_options_fourth, "field 'mChipFourth' and method 'onFourthChipClicked'");
        target.mChipFourth = Utils.castView(view, R.id.holder_post_options_fourth, "field 'mChipFourth'", CustomChip.class);
        fourthChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFourthChipClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.holder_post_options_more, "field 'mMoreButton' and method 'onMoreClicked'");
        // The more button is cast to CardButton, not CustomChip.
        target.mMoreButton = Utils.castView(view, R.id.holder_post_options_more, "field 'mMoreButton'", CardButton.class);
        moreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
    }
}
