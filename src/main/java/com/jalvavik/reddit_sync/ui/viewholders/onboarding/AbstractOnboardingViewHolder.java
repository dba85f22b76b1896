/*
 * Base for the onboarding pages. The constructor inflates one shared page layout, binds it, then
 * asks overridable hooks for the icon, title, description, chip row, inner layout and tablet
 * padding, and calls setup last. All hooks and setup run inside the super constructor, so a
 * subclass's own field initialisers and constructor body have not run yet when they are called.
 * Subclasses therefore keep their hooks constant-returning and assign their fields inside setup.
 */
package com.jalvavik.reddit_sync.ui.viewholders.onboarding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import binding.Bindable;

import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;
import com.jalvavik.reddit_sync.ui.views.util.ConsumingHorizontalScrollView;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;
import app.ui.TabletUtils;

public abstract class AbstractOnboardingViewHolder
        extends RecyclerView.ViewHolder
        implements Bindable {
    @BindView
    ImageView icon;
    @BindView
    ProductSansTextView title;
    @BindView
    ProductSansTextView description;
    /**
     * Protected so subclasses can fill the chip row from setup; the row stays hidden unless
     * showChipGroup returns true.
     */
    protected @BindView
    ConsumingHorizontalScrollView chipScroll;
    protected @BindView
    ChipGroup chipGroup;

    /**
     * Target of the page-specific inner layout inflated in the constructor.
     */
    @BindView
    LinearLayout innerLayout;

    public AbstractOnboardingViewHolder(ViewGroup parent) {
        // inflateBase is static because no instance method may run before super() returns.
        super(inflateBase(parent));

        // Bind view
        ButterKnife.bind(this, itemView);

        // Handle tablet padding
        if (itemView.getContext().getResources().getBoolean(R.bool.tablet) && TabletUtils.isTablet() && applyTabletPadding()) {
            // The side spacers appear only when three things are all true: the tablet resource
            // flag, TabletUtils.isTablet(), and the subclass leaving applyTabletPadding at true.
            itemView.findViewById(R.id.left_space).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.right_space).setVisibility(View.VISIBLE);
        }

        // Icon
        if (icon != null && getIconRes() != 0) {
            // Skipped when the id is 0, which leaves the layout's default image in place. The tint
            // uses the link colour current at construction time.
            icon.setImageResource(getIconRes());
            icon.setImageTintList(ColorStateList.valueOf(MonetColors.getLinkColorCurrent()));
        }

        // Title
        if (title != null) {
            // A null or empty title hides the view. For example, a page returning null gets GONE,
            // while "Dark mode" is shown.
            if (StringUtils.isNotEmpty(getTitle())) {
                title.setText(getTitle());
            } else {
                title.setVisibility(View.GONE);
            }
        }

        // Description
        if (description != null) {
            // Works like the title: a null or empty description removes the view from layout.
            if (StringUtils.isNotEmpty(getDescription())) {
                description.setText(getDescription());
            } else {
                description.setVisibility(View.GONE);
            }
        }

        if (chipScroll != null) {
            // Nothing here ever makes the row visible again; a page that returns false keeps the
            // row hidden.
            if (!showChipGroup()) {
                chipScroll.setVisibility(View.GONE);
            }
        }

        // Inner view
        if (getInnerContentRes() != 0) {
            // Attached to innerLayout before setup runs, so setup can already find the inner views
            // through itemView.
            LayoutInflater.from(parent.getContext()).inflate(getInnerContentRes(), innerLayout, true);
        }

        // Runs last, after every hook above has been applied.
        setup();
    }

    /**
     * Hook for extra wiring; empty by default.
     */
    protected void setup() {

    }

    /**
     * Creates the unattached page view that the constructor passes to the RecyclerView.ViewHolder
     * super constructor.
     */
    public static View inflateBase(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_abstract_onboarding, parent, false);
    }

    /**
     * Does nothing; pages are fully configured in the constructor.
     */
    public void bind() {

    }

    /**
     * The page's icon, or 0 for none.
     */
    public int getIconRes() {
        return 0;
    }

    /**
     * The page's title, or null to hide it.
     */
    public String getTitle() {
        return null;
    }

    /**
     * The page's description, or null to hide it.
     */
    public String getDescription() {
        return null;
    }

    /**
     * Whether the chip row stays visible; false by default.
     */
    public boolean showChipGroup() {
        return false;
    }

    /**
     * Layout to inflate into innerLayout, or 0 for none.
     */
    public int getInnerContentRes() {
        return 0;
    }

    /**
     * Lets a page opt out of the tablet side spacers.
     */
    public boolean applyTabletPadding() {
        return true;
    }
}
