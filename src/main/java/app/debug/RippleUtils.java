package app.debug;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import app.ui.MonetColors;

public final class RippleUtils {

    /**
     * Only StateListDrawable and RippleDrawable are recolored. Any other background type is
     * returned with the theme's own color.
     */
    public static Drawable getSelectableBackground() {
        // Define a temporary type value
        final TypedValue tv = new TypedValue();

        // Resolve the attribute into the type value above
        RedditApplication.f().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);

        // Create a drawable from the returned resource ID
        Drawable selectableItemBackground = RedditApplication.f().getDrawable(tv.resourceId);

        // Recolor the ripple to match the theme
        if (selectableItemBackground instanceof StateListDrawable) {
            ((StateListDrawable) selectableItemBackground).setTint(MonetColors.getDividerColorCurrent());
        } else if (selectableItemBackground instanceof RippleDrawable) {
            ((RippleDrawable) selectableItemBackground).setColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
        }

        // Return the newly recolored drawable
        return selectableItemBackground;
    }

    /**
     * Same lookup as getSelectableBackground, but tinted with the caller's color instead of the
     * divider color.
     */
    public static Drawable getTintedSelectableBackground(int color) {
        // Define a temporary type value
        final TypedValue tv = new TypedValue();

        // Resolve the attribute into the type value above
        RedditApplication.f().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);

        // Create a drawable from the returned resource ID
        Drawable selectableItemBackground = RedditApplication.f().getDrawable(tv.resourceId);

        // Recolor the ripple with the given color
        if (selectableItemBackground instanceof StateListDrawable) {
            ((StateListDrawable) selectableItemBackground).setTint(color);
        } else if (selectableItemBackground instanceof RippleDrawable) {
            ((RippleDrawable) selectableItemBackground).setColor(ColorStateList.valueOf(color));
        }

        // Return the newly recolored drawable
        return selectableItemBackground;
    }

    /**
     * A ripple in the divider color, kept within the bounds of the view it is set on.
     */
    public static RippleDrawable createRipple() {
        return new RippleDrawable(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()), null, new ColorDrawable(Color.WHITE));
    }

    public static RippleDrawable createRippleNoBounds() {
        // The cast requires ripple_no_bounds to inflate to a RippleDrawable; anything else throws
        // ClassCastException.
        RippleDrawable ripple = (RippleDrawable) RedditApplication.f().getResources().getDrawable(R.drawable.ripple_no_bounds);
        ripple.setColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
        return ripple;
    }

    public static Drawable createRippleRoundedCorners(Context context) {
        // Uses the caller's context resources. The same RippleDrawable cast rule applies to
        // ripple_rounded_corners.
        RippleDrawable ripple = (RippleDrawable) context.getResources().getDrawable(R.drawable.ripple_rounded_corners);
        ripple.setColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
        return ripple;
    }
}
