/*
 * Bottom sheet that shows one award. The caller builds the arguments with createArguments, the
 * base class later calls loadArguments to read the award back, and onViewCreated fills the header,
 * icon and description from it. The sheet opens expanded, and its single Close button dismisses it
 * through SheetClickListener.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;

import app.models.Award;

public class AwardSheetFragment
extends SheetFragmentBase {
    /**
     * Filled by loadArguments, which has to run before onViewCreated reads it.
     */
    Award award;

    public static void onDismissClick(AwardSheetFragment awardSheetFragment, View view) {
        awardSheetFragment.onCloseClick(view);
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The key "award" here must match the key read in loadArguments.
     */
    public static Bundle createArguments(Award award) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("award", award);
        return bundle;
    }

    @Override
    public int count() {
        return R.layout.fragment_award;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public void loadArguments() {
        this.award = (Award)this.getArguments().getSerializable("award");
    }

    /**
     * Returning true makes the base class's default loadArguments throw, so the override above is
     * required.
     */
    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SheetHeaderView sheetHeaderView = (SheetHeaderView)view.findViewById(R.id.header);
        sheetHeaderView.setTitle(this.award.name);
        ImageView imageView = (ImageView)view.findViewById(com.reddit.indicatorfastscroll.R.id.image);
        // The icon URL is loaded with the application context rather than the fragment. The
        // description set next has every literal %{coin_symbol} token removed.
        Glide.u(RedditApplication.getContext()).load(this.award.iconUrl).into(imageView);
        ((TextView)view.findViewById(R.id.description)).setText(this.award.description.replaceAll("\\%\\{coin_symbol\\}", ""));
        MonetActionButtons monetActionButtons = (MonetActionButtons)view.findViewById(R.id.monet_action_buttons);
        monetActionButtons.setPositiveTextOnly("Close");
        // Only a positive button is shown, and passing null leaves the negative side without a
        // listener.
        monetActionButtons.setPositiveAndNegativeListeners(new SheetClickListener(this), null);
    }
}
