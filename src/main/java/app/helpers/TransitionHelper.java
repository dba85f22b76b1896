/*
 * Collects the views that can take part in a shared-element transition, each paired with its
 * transition name. Only views that are laid out, visible, attached and named qualify, and an image
 * view also needs an image. When at least one view qualifies and the context is an activity, the
 * window's navigation bar background is added so it transitions too.
 */
package app.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.Window;

import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import java.util.ArrayList;
import java.util.List;

import app.debug.Logger;
import app.debug.TextChecks;
import androidx.core.util.Pair;

public final class TransitionHelper {
    public static Pair<View, String>[] createTransitionPairs(Context context, View... views) {
        // Returns null rather than an empty array when there is nothing to transition, so callers
        // can skip the transition.
        if (views == null || views.length == 0) {
            return null;
        }

        List<Pair<View, String>> pairs = new ArrayList<>();
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (isTransitionable(v)) {
                pairs.add(new Pair<>(v, v.getTransitionName()));
            }
        }

        // The navigation bar is never returned on its own; it is only added next to at least one
        // real view.
        if (pairs.size() == 0) {
            Logger.logDebug("Transition skipped");
            return null;
        }


        if (context instanceof Activity) {
            View navBar = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
            if (isTransitionable(navBar)) {
                Logger.logDebugWithTag("Transition", "Added the navigation bar to the transition");
                pairs.add(new Pair<>(navBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
            }
        }

        // A raw Pair array is created because Java can't create an array of a generic type
        // directly.
        return pairs.toArray(new Pair[pairs.size()]);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public static boolean isTransitionable(View view) {
        // Zero height or width means the view hasn't been laid out yet.
        if (view != null &&
                view.getHeight() > 0 &&
                view.getWidth() > 0 &&
                view.isShown() &&
                view.isAttachedToWindow() &&
                view.getParent() != null &&
                !TextChecks.isNullOrEmpty(view.getTransitionName())) {
            if (view instanceof CustomImageView) {
                return ((CustomImageView) view).hasImage();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
