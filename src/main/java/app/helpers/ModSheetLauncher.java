/*
 * Opens the post moderation bottom sheet for a post through FragmentLauncher, using the support
 * fragment manager of the context cast to BaseActivity.
 */
package app.helpers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostModBottomSheetFragment;

import models.Post;

public final class ModSheetLauncher {
    public static void showModSheet(Context context, Post post) {
        try {
            Class<PostModBottomSheetFragment> fragmentClass = PostModBottomSheetFragment.class;
            Bundle args = PostModBottomSheetFragment.createArguments(post);
            FragmentManager manager = ((BaseActivity) context).getSupportFragmentManager();
            FragmentLauncher.startFragment(fragmentClass, manager, args);
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }
    }
}
