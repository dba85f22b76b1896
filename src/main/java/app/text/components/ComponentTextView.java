package app.text.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.MonetColors;

import textviews.SpannableTextView;

/**
 * A small tappable label (flair, awards) built from spans. Subclasses style it in applyStyle,
 * fill it through getBuilder() and refresh(), and handle taps in onClick.
 */
public abstract class ComponentTextView extends SpannableTextView {
    public ComponentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this::onClick);
        applyStyle();
    }

    /**
     * Sets padding, background and text colour; runs from the constructor.
     */
    protected void applyStyle() {
        setTextColor(MonetColors.getHintColorCurrent());
    }

    /**
     * The colour the label's tag spans are drawn in.
     */
    protected int getSpanColor() {
        return getCurrentTextColor();
    }

    protected void onClick(View view) {
    }

    /**
     * Empties the label.
     */
    public void clear() {
        getBuilder();
        setText(null);
    }

    /**
     * Lets the label's content go when its row is reused.
     */
    public void recycle() {
        clear();
    }
}
