/*
 * Opens the post options bottom sheet for a post and its list position through FragmentLauncher.
 * The context must be a BaseActivity or the cast throws. An IllegalStateException from the
 * fragment manager is logged, and no sheet is shown.
 */
package app.helpers;

import android.content.Context;

import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import models.Post;

public final class PostMoreSheetHelper {

    public static void showPostMoreSheet(Context context, int position, Post post) {
        try {
            FragmentLauncher.startFragment(PostMoreBottomSheetFragment.class, ((BaseActivity)context).getSupportFragmentManager(), PostMoreBottomSheetFragment.createArguments(post, position));
        }
        catch (IllegalStateException e) {
            Logger.logException(e);
        }
    }
}
