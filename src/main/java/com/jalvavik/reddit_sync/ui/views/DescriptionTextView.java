/*
 * Text view whose constructor sets its movement method from MovementMethods.get(), which decides
 * how touch and key events act on the displayed text.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import util.MovementMethods;

public class DescriptionTextView extends CustomTextView {

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMovementMethod(MovementMethods.get());
    }
}
