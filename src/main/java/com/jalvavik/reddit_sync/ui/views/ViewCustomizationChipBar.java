/*
 * Horizontally scrolling row of six chips, one for each view mode from 0 to 5, that highlights the
 * current mode and opens a ChangeViewDialog for the tapped one. onFinishInflate inflates and wires
 * the chips, then waits for the first draw to read the mode from UiSingleton and scroll to its
 * chip, since chip positions are only known after layout. Tapping a chip only opens the dialog;
 * the highlight changes only when setViewMode is called again.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.ChangeViewDialog;

import app.helpers.DisplayUtils;

public class ViewCustomizationChipBar extends CustomHorizontalScrollView {

    public static String TAG = ViewCustomizationChipBar.class.getSimpleName();

    /**
     * Values 0 to 5 each select one chip; any other value leaves every chip in its default state.
     */
    int viewMode;

    LinearLayout wrapper;
    SyncChip slidesChip, cardsChip, smallCardsChip, smallerCardsChip, compactChip, listChip;

    public ViewCustomizationChipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void selectChip(SyncChip chip, boolean animate) {
        chip.applySelectedState();

        if (animate) {
            // Scrolls so the chip's left edge sits 16 dp in from the bar's edge; for example, a
            // chip at 400 px on a 2.0-density screen scrolls to 368. The jump is immediate, not
            // animated.
            this.scrollTo(chip.getLeft() - DisplayUtils.dpToPxInt(16), 0);
        }
    }

    /**
     * The context must be a PreferencesActivity, whose fragment manager hosts the dialog; the
     * dialog arguments carry only the tapped mode.
     */
    private void showViewModeDialog(int forViewMode, View v) {
        BottomDialogs.show(ChangeViewDialog.class, ((PreferencesActivity) getContext()).getSupportFragmentManager(), ChangeViewDialog.buildArguments(forViewMode));
    }

    private void resetChip(SyncChip chip) {
        chip.applyDefaultState();
    }

    private void bindClick(View view, int forViewMode) {
        view.setOnClickListener(v -> showViewModeDialog(forViewMode, v));
    }

    public void setViewMode(int viewMode, boolean alsoAnimate) {
        this.viewMode = viewMode;

        updateChips(alsoAnimate);
    }

    protected void updateChips(boolean animate) {
        // All six are reset first so the previously selected chip loses its highlight before the
        // new one is applied.
        resetChip(slidesChip);
        resetChip(cardsChip);
        resetChip(smallCardsChip);
        resetChip(smallerCardsChip);
        resetChip(compactChip);
        resetChip(listChip);

        if (viewMode == 5) {
            selectChip(slidesChip, animate);
        } else if (viewMode == 4) {
            selectChip(cardsChip, animate);
        } else if (viewMode == 3) {
            selectChip(smallCardsChip, animate);
        } else if (viewMode == 2) {
            selectChip(smallerCardsChip, animate);
        } else if (viewMode == 1) {
            selectChip(compactChip, animate);
        } else if (viewMode == 0) {
            selectChip(listChip, animate);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeColors.getBackgroundColor());

        setHorizontalScrollBarEnabled(false);

        inflate(getContext(), R.layout.preference_view_type_chips, this);

        wrapper = findViewById(R.id.view_mode_wrapper);

        slidesChip = findViewById(R.id.view_mode_slides);
        cardsChip = findViewById(R.id.view_mode_cards);
        smallCardsChip = findViewById(R.id.view_mode_small_cards);
        smallerCardsChip = findViewById(R.id.view_mode_smaller_cards);
        compactChip = findViewById(R.id.view_mode_compact);
        listChip = findViewById(R.id.view_mode_list);

        bindClick(slidesChip, 5);
        bindClick(cardsChip, 4);
        bindClick(smallCardsChip, 3);
        bindClick(smallerCardsChip, 2);
        bindClick(compactChip, 1);
        bindClick(listChip, 0);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the stored mode is read and applied once, on the first frame
                // after layout, when chip positions are known.
                getViewTreeObserver().removeOnPreDrawListener(this);


                setViewMode(UiSingleton.getInstance().getUiMode(), true);

                // Returning false skips this frame, so the next one is drawn with the highlight
                // and scroll already applied.
                return false;
            }
        });
    }
}
