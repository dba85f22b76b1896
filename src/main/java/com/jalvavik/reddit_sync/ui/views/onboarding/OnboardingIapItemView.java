/*
 * A panel row built in code for one purchase item. It inflates its layout into itself, shows the
 * item's title and its icon tinted with the link color, and when tapped opens the item's
 * destination fragment.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.helpers.FragmentHelper;

import app.ui.MonetColors;

import billing.PurchaseItem;

public class OnboardingIapItemView extends OnboardingFrameLayout {

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.title)
    TextView title;

    public OnboardingIapItemView(Context context, final PurchaseItem item) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_iap_item_view, this, true);
        // bind has to follow inflate so the image and title views exist when the fields are
        // filled.
        ButterKnife.bind(this);
        imageView.setImageTintList(ColorStateList.valueOf(MonetColors.getLinkColorCurrent()));
        title.setText(item.getTitle());
        imageView.setImageResource(item.getIconRes());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a destination are displayed but do nothing when tapped.
                if (item.getDestination() != null) {
                    FragmentLauncher.startFragmentWithoutArgs(item.getDestination(), FragmentHelper.getFragmentManager(getContext()));
                }
            }
        });
    }
}
