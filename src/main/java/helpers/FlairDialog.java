package helpers;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;
import models.Post;

/**
 * Opens the flair picker for a post (the subreddit's post flairs, then the chosen one is set).
 */
public final class FlairDialog {
    private FlairDialog() {
    }

    public static void show(FragmentActivity activity, Post post) {
        FragmentLauncher.startPostFragmentWithPost(ModPostPickFlairRadioSelectionDialogBottomSheet.class,
                activity.getSupportFragmentManager(), post);
    }
}
