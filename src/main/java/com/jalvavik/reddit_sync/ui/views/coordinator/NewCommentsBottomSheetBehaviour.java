package com.jalvavik.reddit_sync.ui.views.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of the comments sheet (TestCommentsActivity), set on the sheet in its
 * layout. The short names are the ones that screen calls, in the methods' alphabetical order:
 * M add callback, Z peek height; k0 expanded offset, l0 fit to contents, n0 half expanded ratio,
 * o0 hideable, p0 peek height, t0 state.
 */
public class NewCommentsBottomSheetBehaviour extends BottomSheetBehavior<View> {

    public NewCommentsBottomSheetBehaviour() {
        super();
    }

    public NewCommentsBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour set on the sheet view. */
    public static NewCommentsBottomSheetBehaviour getBehavior(View view) {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
        if (!(behavior instanceof NewCommentsBottomSheetBehaviour)) {
            throw new IllegalArgumentException("The view is not associated with NewCommentsBottomSheetBehaviour");
        }
        return (NewCommentsBottomSheetBehaviour) behavior;
    }

    public void M(BottomSheetCallback callback) {
        addBottomSheetCallback(callback);
    }

    public int Z() {
        return getPeekHeight();
    }

    public void k0(int offset) {
        setExpandedOffset(offset);
    }

    public void l0(boolean fitToContents) {
        setFitToContents(fitToContents);
    }

    public void n0(float ratio) {
        setHalfExpandedRatio(ratio);
    }

    public void o0(boolean hideable) {
        setHideable(hideable);
    }

    public void p0(int peekHeight) {
        setPeekHeight(peekHeight);
    }

    public void t0(int state) {
        setState(state);
    }
}
