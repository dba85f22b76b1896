// Stand-in for androidx.cardview.widget.CardView (AndroidX CardView): a FrameLayout drawn as a card,
// a rounded rectangle background of the card colour that clips its children, raised by an
// elevation. Reads cardCornerRadius, cardElevation, cardBackgroundColor and contentPadding from the
// layout when the app declares those attributes.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * The default card colour is always white here; AndroidX picks a light or a dark default from
     * the theme's window background colour.
     */
    private ColorStateList mColor = ColorStateList.valueOf(Color.WHITE);
    private float mRadius;
    private float mMaxElevation;
    private boolean mCompatPadding;
    private boolean mPreventCornerOverlap = true;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 2 * density;
        float elevation = 2 * density;
        int pad = -1;
        if (attrs != null) {
            TypedArray a = styled(context, attrs, defStyleAttr, "cardCornerRadius");
            if (a != null) {
                mRadius = a.getDimension(0, mRadius);
                a.recycle();
            }
            a = styled(context, attrs, defStyleAttr, "cardElevation");
            if (a != null) {
                elevation = a.getDimension(0, elevation);
                a.recycle();
            }
            a = styled(context, attrs, defStyleAttr, "cardBackgroundColor");
            if (a != null) {
                if (a.hasValue(0)) {
                    mColor = a.getColorStateList(0);
                }
                a.recycle();
            }
            a = styled(context, attrs, defStyleAttr, "contentPadding");
            if (a != null) {
                pad = a.getDimensionPixelSize(0, -1);
                a.recycle();
            }
        }
        mMaxElevation = elevation;
        if (pad >= 0) {
            setContentPadding(pad, pad, pad, pad);
        }
        mBackground.setCornerRadius(mRadius);
        mBackground.setColor(mColor);
        setBackground(mBackground);
        setClipToOutline(true);
        setElevation(elevation);
    }

    /** The value of an attribute that the app declares under that name, or null if it has none. */
    private static TypedArray styled(Context context, AttributeSet attrs, int defStyleAttr, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        mBackground.setCornerRadius(radius);
        invalidateOutline();
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
        mMaxElevation = Math.max(mMaxElevation, elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setMaxCardElevation(float maxElevation) {
        mMaxElevation = maxElevation;
    }

    public float getMaxCardElevation() {
        return mMaxElevation;
    }

    public void setCardBackgroundColor(int color) {
        setCardBackgroundColor(ColorStateList.valueOf(color));
    }

    public void setCardBackgroundColor(ColorStateList color) {
        mColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        mBackground.setColor(mColor);
        if (getBackground() != mBackground) {
            setBackground(mBackground);
        }
        invalidate();
    }

    public ColorStateList getCardBackgroundColor() {
        return mColor;
    }

    /**
     * Content padding is the view's own padding here, so setPadding changes it too; AndroidX keeps
     * content padding apart and ignores setPadding on a CardView.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public int getContentPaddingLeft() {
        return getPaddingLeft();
    }

    public int getContentPaddingTop() {
        return getPaddingTop();
    }

    public int getContentPaddingRight() {
        return getPaddingRight();
    }

    public int getContentPaddingBottom() {
        return getPaddingBottom();
    }

    /**
     * The flag is only stored and changes no padding here; AndroidX adds padding inside the card
     * to make room for the shadow when it is set.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        mCompatPadding = useCompatPadding;
    }

    public boolean getUseCompatPadding() {
        return mCompatPadding;
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        mPreventCornerOverlap = preventCornerOverlap;
    }

    public boolean getPreventCornerOverlap() {
        return mPreventCornerOverlap;
    }
}
