/*
 * Assigns each ButterKnife-annotated field of a ManageViewHolder from the inflated row, looking
 * each view up by id in the source view.
 */
package com.jalvavik.reddit_sync.sections.manage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class ManageViewHolder_ViewBinding implements Unbinder {
    private ManageViewHolder target;

    @UiThread
    public ManageViewHolder_ViewBinding(ManageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing
        // from the layout or the view is not of the given class. Layout ids and field types must
        // therefore stay in step.
        target.wrapper = Utils.findRequiredViewAsType(source, R.id.category_wrapper, "field 'wrapper'", RelativeLayout.class);
        target.innerWrapper = Utils.findRequiredViewAsType(source, R.id.category_inner_wrapper, "field 'innerWrapper'", RelativeLayout.class);
        target.handle = Utils.findRequiredViewAsType(source, R.id.category_grab, "field 'handle'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'text'", CustomTextView.class);
        target.subtext = Utils.findRequiredViewAsType(source, R.id.category_info, "field 'subtext'", CustomTextView.class);
        // subColor is a plain View, so no cast is checked.
        target.subColor = Utils.findRequiredView(source, R.id.category_color, "field 'subColor'");
    }
}
