/*
 * Connects the two views of one row in the single-tap flair picker to its holder fields and clears
 * them on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import butterknife.internal.Utils;

public class PostPickFlairSelectionDialogBottomSheet$FlairHolder_ViewBinding implements Unbinder {
    private PostPickFlairSelectionDialogBottomSheet.FlairHolder holder;

    public PostPickFlairSelectionDialogBottomSheet$FlairHolder_ViewBinding(PostPickFlairSelectionDialogBottomSheet.FlairHolder holder, View source) {
        this.holder = holder;
        // Throws if the row layout lacks this id or the view is not of the given class, naming the
        // quoted field in the error.
        holder.mPostFlairTextView = Utils.findRequiredViewAsType(source, R.id.holder_post_flair, "field 'mPostFlairTextView'", PostFlairTextView.class);
        holder.mPostFlairRadioButton = Utils.findRequiredViewAsType(source, R.id.holder_post_flair_radio, "field 'mPostFlairRadioButton'", CustomMaterialRadioButton.class);
    }

    @Override
    public void unbind() {
        // After the first unbind holder is null, so a further call returns here without effect.
        if (holder == null) {
            return;
        }
        holder.mPostFlairTextView = null;
        holder.mPostFlairRadioButton = null;
        holder = null;
    }
}
