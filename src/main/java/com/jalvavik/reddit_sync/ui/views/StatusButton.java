/*
 * Frame layout that starts hidden. showStatus inflates a status panel and makes the frame visible.
 * The panel's info control opens a fixed status page in the browser, and its hide control hides
 * the whole frame again.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;

import links.ActivityLauncher;

public class StatusButton extends FrameLayout {
    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showStatus() {
        // Each call inflates and adds another panel without removing earlier ones, so repeated
        // calls stack panels inside the frame.
        View button = inflate(getContext(), R.layout.view_status, null);
        addView(button);
        button.findViewById(R.id.status_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openUrl(getContext(), "https://reddit.statuspage.io");
            }
        });
        button.findViewById(R.id.status_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding changes only visibility; the panel stays attached and reappears if the
                // frame is shown again.
                StatusButton.this.setVisibility(GONE);
            }
        });
        setVisibility(VISIBLE);
    }
}
