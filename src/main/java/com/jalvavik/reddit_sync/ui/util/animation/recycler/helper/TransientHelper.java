/*
 * Logs the given view and flag under the tag TransientHelper; a null view is skipped, and nothing
 * else happens.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.helper;

import android.view.View;

import app.debug.Logger;

public class TransientHelper {

    public static void setHasTransientState(View view, boolean hasTransientState) {
        if (view != null) {
            Logger.logDebugWithTag("TransientHelper", "Setting transient state: " + view + " " + hasTransientState);
        }
    }

}
