/*
 * Builds its whole UI in code: a centred vertical stack holding an accent-tinted indeterminate
 * spinner, a label, and a hidden row of Cancel and Retry buttons. setType changes only the label
 * text. setRetryListener stores the listener and shows or hides the button row, and both click
 * handlers read that stored listener when clicked.
 */
package com.jalvavik.reddit_sync.ui.views.image_progressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.MonetColors;

import ob.ProgressRetryListener;

/**
 * Spinner shown over an image or video while it loads, with a label for what loads and Cancel and
 * Retry buttons once a listener is set.
 */
public class ImageProgressBar extends LinearLayout {
    /**
     * setType values.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    private final TextView label;
    private final LinearLayout buttons;
    /**
     * Null until setRetryListener is called. The handlers read it at click time, so a newer
     * listener replaces the old one for both buttons.
     */
    private ProgressRetryListener retryListener;

    public ImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // The accent colour is read once here, so a later palette change does not retint the
        // spinner.
        spinner.setIndeterminateTintList(ColorStateList.valueOf(MonetColors.getAccentColorCurrent()));
        addView(spinner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // The row stays hidden until a non-null listener is set.
        buttons.setVisibility(GONE);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onCancel();
            }
            // Cancel hides the whole bar even with no listener. Retry leaves the bar visible.
            hide();
        });
        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        buttons.addView(cancel);
        buttons.addView(retry);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The label starts as an image load until setType says otherwise.
        setType(TYPE_IMAGE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * What is loading: TYPE_VIDEO (0) or TYPE_IMAGE (1).
     */
    public void setType(int type) {
        // Any value other than TYPE_VIDEO, for example 1 or 7, reads "Loading image".
        label.setText(type == TYPE_VIDEO ? "Loading video" : "Loading image");
    }

    /**
     * Shows Cancel and Retry, which call the listener.
     */
    public void setRetryListener(ProgressRetryListener listener) {
        this.retryListener = listener;
        // Passing null hides the row again and clears the listener, so the handlers then do
        // nothing beyond Cancel's hide.
        buttons.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
