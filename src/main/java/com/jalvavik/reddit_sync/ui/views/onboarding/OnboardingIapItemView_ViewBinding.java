/*
 * Assigns the image and title fields of an OnboardingIapItemView using the ids R.id.image and
 * R.id.title and the source view. unbind drops the stored target and leaves the fields set.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class OnboardingIapItemView_ViewBinding implements Unbinder {
    private OnboardingIapItemView target;

    public OnboardingIapItemView_ViewBinding(OnboardingIapItemView target, View source) {
        this.target = target;

        target.imageView = Utils.d(source, R.id.image, "field 'imageView'", ImageView.class);
        target.title = Utils.d(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
