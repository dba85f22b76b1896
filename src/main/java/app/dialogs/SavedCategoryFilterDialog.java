/*
 * Builds an alert dialog over a list of saved-post category names passed as arguments, in one of
 * two modes. Without a post, tapping a name posts a CategoryFilterEvent for it on the event bus.
 * With a post, the list becomes a single choice whose index is kept in selectedCategory, and the
 * Save, Cancel and New buttons save the post, close, or hand the post to a new-category fragment.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedNewCategoryFilterFragment;

import app.actions.SavePost;
import app.ui.AlertDialogFactory;

import models.Post;

import app.events.CategoryFilterEvent;

import bus.EventBus;

import fragments.BaseDialogFragment;

public class SavedCategoryFilterDialog extends BaseDialogFragment {
    /**
     * -1 means no category picked; it is the initial checked row and sends Save down the plain
     * save path.
     */
    int selectedCategory = -1;

    public static SavedCategoryFilterDialog newInstance(String[] subs, Post post) {
        SavedCategoryFilterDialog dialog = new SavedCategoryFilterDialog();

        Bundle b = new Bundle();
        b.putStringArray("subs", subs);
        // The key is added only for a non-null post, which the containsKey test in onCreateDialog
        // relies on to choose the mode.
        if (post != null) {
            b.putSerializable("Post", post);
        }

        dialog.setArguments(b);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final String[] subs = getArguments().getStringArray("subs");

        final Post post;
        if (getArguments().containsKey("Post")) {
            post = (Post) getArguments().getSerializable("Post");
        } else {
            post = null;
        }

        AlertDialog.Builder builder = AlertDialogFactory.createAlertBuilder(getActivity());
        builder.setCancelable(true).setTitle("Filter saved by category");

        // A null or empty array gets a message instead of a list.
        if (subs != null && subs.length != 0) {
            builder.setItems(subs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.get().post(new CategoryFilterEvent(subs[which]));
                }
            });
        } else {
            builder.setMessage("You currently have no categories");
        }

        if (post != null) {
            // On AlertDialog.Builder this replaces the items and click listener set by setItems
            // above, so in post mode a tap only records the index and no filter event is posted.
            builder.setSingleChoiceItems(subs, selectedCategory, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedCategory = which;
                }
            });

            builder.setTitle("Select a category");
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With subs {"a", "b"} and the second row checked, selectedCategory is 1 and
                    // the post is toggled with "b".
                    if (selectedCategory == -1) {
                        SavePost.savePost(getActivity(), post);
                    } else {
                        SavePost.togglePostSaved(getActivity(), post, subs[selectedCategory]);
                    }
                }
            });

            builder.setNegativeButton("Cancel", null);

            builder.setNeutralButton("New", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SavedNewCategoryFilterFragment fragment = SavedNewCategoryFilterFragment.newInstance(post);
                    fragment.show(getActivity().getSupportFragmentManager(), "saved_new_category_filter_fragment");
                    dismissSafely();
                }
            });
        }

        return builder.create();
    }

    protected void dismissSafely() {
        // Any exception thrown by v3 is caught and dropped.
        try {
            v3();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void e2() {
        // The e2 override runs dismissSafely before the superclass's e2.
        dismissSafely();
        super.e2();
    }
}
