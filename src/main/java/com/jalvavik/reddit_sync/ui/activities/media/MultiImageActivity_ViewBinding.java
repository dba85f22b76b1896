/*
 * Fills the activity's pager and album progress fields from the given root view, after the parent
 * binding has handled the shared views. findRequiredViewAsType throws, naming the field, if either
 * id is missing or has a different view type.
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.hacky.HackyViewPager;

import butterknife.internal.Utils;

public class MultiImageActivity_ViewBinding extends AbstractImageActivity_ViewBinding {
    private MultiImageActivity activity2;

    public MultiImageActivity_ViewBinding(MultiImageActivity multiImageActivity, View view) {
        super(multiImageActivity, view);
        this.activity2 = multiImageActivity;
        multiImageActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.fragment_multi_image_pager, "field 'mViewPager'", HackyViewPager.class);
        multiImageActivity.mAlbumProgressBar = Utils.findRequiredViewAsType(view, R.id.fragment_multi_image_progress, "field 'mAlbumProgressBar'", CircularProgressIndicator.class);
    }
}
