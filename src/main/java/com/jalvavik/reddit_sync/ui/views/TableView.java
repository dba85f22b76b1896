/*
 * Renders a post's self-text HTML as a vertical stack of views. Plain HTML goes into one reusable
 * primary text view, while HTML holding tables is split into alternating text views and rendered
 * tables. bindPost decides what to show (hidden spoilers, empty bodies, unexpanded tables) and
 * then hands off to setContent, which may cap the primary view at five lines and toggle an
 * external collapse label. Font, inline-image and listener settings stored here are copied into
 * each text view created later, so they must be set before content is added to reach new sections.
 * recycle empties the layout, and setContent re-attaches the primary view on the next bind.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.images.InlineImageActiveTextView;

import app.debug.Logger;

import interpolators.EaseInterpolator;

import org.apache.commons.lang3.StringUtils;

import app.helpers.DisplayUtils;
import app.helpers.TableRenderer;

import models.Post;

import androidx.core.graphics.ColorUtils;

public class TableView extends LinearLayout implements Recyclable {

    /**
     * Created once in init and kept across recycle even while detached, which is why
     * setInlineImagesEnabled updates it in addition to the current children.
     */
    private InlineImageActiveTextView mPrimaryDisplay;
    /**
     * Font style passed to every text view created here; it is read from the first TABLE_VIEW
     * attribute in the XML constructor and stays null otherwise.
     */
    String mFontStyle;
    private ActiveTextView.TextClickListener mListener;
    private ActiveTextView.LongClickListener mLongClickListener;
    private boolean mInlineImages;
    private boolean mSpoilerLinks;
    /**
     * Compared against 4 and 5 in setContent to decide, together with the matching setting,
     * whether the collapse label may be shown; the initial -1 matches neither, so the label stays
     * hidden until setViewMode is called.
     */
    int viewMode = -1;
    private boolean mCustom = false;

    public TableView(Context context) {
        super(context);

        init();
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Does the view have attributes?
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.TABLE_VIEW);
        // Read before init so the primary view created there already uses this font style.
        mFontStyle = styledAttributes.getString(0);
        styledAttributes.recycle();

        // Only views inflated from XML set this.
        mCustom = true;

        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setClipToPadding(false);
        setBaselineAligned(false);

        mPrimaryDisplay = createPrimaryView();
    }

    public void animateCollapse(final View collapseLabel) {
        // Height before this method's changes take effect; the pre-draw listener compares it with
        // the laid-out height after them.
        final int startHeight = TableView.this.getHeight();

        // The listener runs on the next draw pass, after the lifted line cap and the hidden label
        // at the end of this method have been laid out, so getHeight there gives the full target
        // height.
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the animation starts once, not on every following
                        // frame.
                        TableView.this.getViewTreeObserver().removeOnPreDrawListener(this);

                        final int finalHeight = TableView.this.getHeight();

                        // If either height is unknown there is nothing to animate between, so the
                        // frame is drawn normally at its new size.
                        if (finalHeight == 0 || startHeight == 0) {
                            return true;
                        }

                        ValueAnimator mAnimator = ValueAnimator.ofInt(startHeight, finalHeight);
                        mAnimator.addUpdateListener(
                                new ValueAnimator.AnimatorUpdateListener() {

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        // Each frame pins the layout height to the animated value,
                                        // for example stepping from 300 to 520 px over 220 ms, so
                                        // the view grows smoothly instead of jumping.
                                        final int val = (Integer) animation.getAnimatedValue();

                                        // Set the fixed height
                                        if (val == finalHeight) {
                                            // Only set to wrap content just before the animation stops
                                            ViewGroup.LayoutParams layoutParams = TableView.this.getLayoutParams();
                                            // Switching back to WRAP_CONTENT at the final value
                                            // lets the view resize later, such as when its text
                                            // changes, instead of staying fixed at the animated
                                            // height.
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            TableView.this.setLayoutParams(layoutParams);
                                        } else {
                                            ViewGroup.LayoutParams layoutParams = TableView.this.getLayoutParams();
                                            layoutParams.height = val;
                                            TableView.this.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                        );
                        mAnimator.setDuration(220);
                        mAnimator.setInterpolator(new EaseInterpolator());
                        mAnimator.start();
                        // Returning false cancels the current frame, so the view is not drawn once
                        // at its final height before the animation starts from the old one.
                        return false;
                    }
                }
        );

        // Lifting the line cap is what makes the content grow; the animation above only smooths
        // that change.
        mPrimaryDisplay.setMaxLines(Integer.MAX_VALUE);

        // Hide the view
        collapseLabel.setVisibility(GONE);
    }

    /**
     * Called from init, so it runs during construction; an override runs before the subclass's own
     * field initializers.
     */
    protected InlineImageActiveTextView createPrimaryView() {
        return createTextView(null);
    }

    protected InlineImageActiveTextView createTextView(String text) {
        // Copies the current inline-image, link-placement, color and listener settings, so
        // sections created later pick up whatever was set by then.
        InlineImageActiveTextView textView = new InlineImageActiveTextView(getContext(), mFontStyle);
        textView.setCompactLayout(mInlineImages);
        textView.setAppendLinksAtEnd(mSpoilerLinks);
        textView.setTextColor(ThemeColors.getTextColor(getContext(), false));
        // Null or empty text leaves the view blank, as for the primary view.
        if (!TextUtils.isEmpty(text)) {
            textView.setText2(text);
        }
        textView.setListeners(mListener, mLongClickListener);
        return textView;
    }

    public boolean hasChildren() {
        return getChildCount() > 0;
    }

    /**
     * Only the primary view is limited; table and text sections added by setContent are not.
     */
    public void limitLines(int lines) {
        mPrimaryDisplay.setMaxLines(lines);
    }

    public void setInlineImagesEnabled(boolean enable) {
        mInlineImages = enable;

        // Updates children that exist now, while the stored flag covers text views created
        // afterwards.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof InlineImageActiveTextView) {
                ((InlineImageActiveTextView) getChildAt(i)).setCompactLayout(enable);
            }
        }

        // The primary view is updated even when recycle has detached it, so it keeps the flag when
        // re-added.
        if (mPrimaryDisplay != null) {
            mPrimaryDisplay.setCompactLayout(enable);
        }
    }

    @Override
    public final void recycle() {
        Logger.logDebugWithTag("IMAGE_SPANS", "Recycling: " + this.getClass().getSimpleName());

        // Detaches every child, including the primary view; the next non-table setContent finds no
        // matching single child and re-adds it.
        removeAllViews();
    }

    public void bindPost(View collapseLabel, Post post, boolean expandSelftext) {
        // No collapse label when the selftext is expanded
        if (expandSelftext) {
            // Dropping the label sends setContent down its no-label path, which shows the whole
            // text under the cap lifted on the next line.
            collapseLabel = null;
            mPrimaryDisplay.setMaxLines(Integer.MAX_VALUE);
        }

        String selfText = post.getSelftextHtml();

        if (selfText != null) {
            // Trimming lets the exact comparison below match bodies with surrounding whitespace.
            selfText = selfText.trim();
            Logger.logDebug("text: " + selfText.length());
        }

        // Check if the body text should be shown
        if ("<p>&#x200B;</p>".equalsIgnoreCase(selfText)) {
            // A body made only of a paragraph holding the &#x200B; entity counts as no body, so
            // the view ends up hidden.
            selfText = null;
        }

        // Hide tables unless the selftext is expanded
        if (!TextUtils.isEmpty(selfText) && selfText.contains("<table>") && !expandSelftext) {
            // Tables are therefore only rendered when expandSelftext is true. The spoiler check
            // comes after this, so a spoiler post still shows its placeholder even when its body
            // was dropped here or was null.
            selfText = null;
        }

        // Hide spoilers unless expanded
        if (post.isSpoiler() && !expandSelftext) {
            // This escaped text displays as "<Spoiler hidden>" once rendered as HTML, and it
            // replaces the body even when the body was empty.
            selfText = "&lt;Spoiler hidden&gt;";
        }

        // Present self post body
        if (!TextUtils.isEmpty(selfText)) {
            setVisibility(VISIBLE);
            setContent(collapseLabel, selfText);
            this.setImagesEnabled(post.shouldShowImages());
        } else {
            setVisibility(GONE);
            // collapseLabel is null here when expandSelftext was true.
            if (collapseLabel != null) {
                collapseLabel.setVisibility(GONE);
            }
        }
    }

    /**
     * The table path rebuilds every child and leaves the collapse label untouched; the other path
     * reuses the primary view when it is the only child and sets the label's visibility.
     */
    public void setContent(View collapseLabel, String html) {
        // Add table handling
        if (StringUtils.containsIgnoreCase(html, "<table>")) {
            removeAllViews();

            // Markers wrap each table so that one split yields alternating text and table pieces;
            // for example "<p>a</p><table>x</table><p>b</p>" becomes the pieces "<p>a</p>",
            // "<table>x</table>" and "<p>b</p>".
            html = html.replaceAll("<table>", "###TABLE###<table>");
            html = html.replaceAll("</table>", "</table>###TABLE###");
            html = html.trim();

            String[] components = html.split("###TABLE###");

            Logger.logDebug("Sections: " + components.length);

            for (String component : components) {
                // Splitting leaves an empty leading piece when the HTML starts with a table and an
                // empty piece between adjacent tables; these are skipped.
                if (!TextUtils.isEmpty(component)) {
                    // Add table section
                    if (component.startsWith("<table>")) {
                        Logger.logDebug("Adding table section");
                        View tableView = TableRenderer.renderTable(getContext(), component, null);
                        // Tables fill the width and get a 10 dp gap above and below to set them
                        // apart from the text sections.
                        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        lp.topMargin = DisplayUtils.dpToPx(10);
                        lp.bottomMargin = DisplayUtils.dpToPx(10);
                        tableView.setLayoutParams(lp);
                        addView(tableView);
                    }
                    // Add text section
                    else {
                        Logger.logDebug("Adding text section");
                        // Text sections are new views on each call, built from the current
                        // settings, unlike the reused primary view.
                        InlineImageActiveTextView linkView = createTextView(component);
                        addView(linkView);
                    }
                }
            }
        } else {
            // Is there already a child?
            if (getChildCount() == 1 && collapseLabel != null && getChildAt(0).equals(mPrimaryDisplay)) {

                // Show the collapseLabel view?
                if (mPrimaryDisplay.exceedsRowLimit(html)) {

                    // The primary view is still the only child, so it is reused in place. Text
                    // over the row limit is capped at five lines, and the label is shown only in
                    // mode 4 with cardSelftextExpand or mode 5 with slideSelftextExpand; every
                    // other case hides it.
                    mPrimaryDisplay.setMaxLines(5);
                    mPrimaryDisplay.setEllipsize(null);
                    mPrimaryDisplay.setText2(html);

                    if (viewMode == 4 && SettingsSingleton.getInstance().cardSelftextExpand) {
                        collapseLabel.setVisibility(VISIBLE);
                    } else if (viewMode == 5 && SettingsSingleton.getInstance().slideSelftextExpand){
                        collapseLabel.setVisibility(VISIBLE);
                    } else {
                        collapseLabel.setVisibility(GONE);
                    }
                } else {
                    // Text within the limit lifts any earlier cap, since a reused view may still
                    // carry five lines from a previous bind.
                    mPrimaryDisplay.setMaxLines(Integer.MAX_VALUE);
                    mPrimaryDisplay.setEllipsize(null);
                    mPrimaryDisplay.setText2(html);
                    collapseLabel.setVisibility(GONE);
                }
            }
            // No previous child - child was possibly cleared by recycling
            else {
                // Use primary view if a collapseLabel view was provided
                if (collapseLabel != null) {
                    // Clearing drops any sections left from a table bind and detaches the primary
                    // view, which addView would otherwise reject for already having a parent.
                    removeAllViews();
                    addView(mPrimaryDisplay);
                    if (mPrimaryDisplay.exceedsRowLimit(html)) {
                        // Same five-line cap and label rules as the reuse branch above.
                        mPrimaryDisplay.setMaxLines(5);
                        mPrimaryDisplay.setEllipsize(null);
                        mPrimaryDisplay.setText2(html);
                        if (viewMode == 4 && SettingsSingleton.getInstance().cardSelftextExpand) {
                            collapseLabel.setVisibility(VISIBLE);
                        } else if (viewMode == 5 && SettingsSingleton.getInstance().slideSelftextExpand){
                            collapseLabel.setVisibility(VISIBLE);
                        } else {
                            collapseLabel.setVisibility(GONE);
                        }
                    } else {
                        mPrimaryDisplay.setMaxLines(Integer.MAX_VALUE);
                        mPrimaryDisplay.setEllipsize(null);
                        mPrimaryDisplay.setText2(html);
                        collapseLabel.setVisibility(GONE);
                    }
                }
                // No collapseLabel view, so just show the text
                else {
                    // The line limit is left as it was, so a cap set by limitLines or lifted by
                    // bindPost before this call still applies.
                    removeAllViews();

                    addView(mPrimaryDisplay);

                    mPrimaryDisplay.setText2(html);
                }
            }
        }
    }

    /**
     * Passing no label sends plain text down the no-label path, so the line limit is left as it
     * is.
     */
    public void setBodyText(String selftext) {
        this.setContent(null, selftext);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setImagesEnabled(boolean enabled) {
        // Only attached children are changed and the value is not stored, so views added later
        // start without it; bindPost calls this after setContent for that reason.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof InlineImageActiveTextView) {
                ((InlineImageActiveTextView) getChildAt(i)).setExpanded(enabled);
            }
        }
    }

    /**
     * Stored listeners reach every text view created afterwards, and the primary view is updated
     * now because init created it before any listener was set; table-section text views already
     * attached keep their old listeners.
     */
    public void setLinkListeners(ActiveTextView.TextClickListener listener, ActiveTextView.LongClickListener listener2) {
        mListener = listener;
        mLongClickListener = listener2;
        if (mPrimaryDisplay != null) {
            mPrimaryDisplay.setListeners(listener, listener2);
        }
    }

    public void applyCardStyle() {
        // The background is the content color at alpha 20 of 255 with 10 dp corners. The
        // foreground draws a 1 dp outline in the same color at alpha 31 over the children, and 12
        // dp padding keeps content inside the rounded border.
        GradientDrawable background = new GradientDrawable();
        background.setColor(ColorUtils.setAlphaComponent(ThemeColors.getContentColor(), 20));
        background.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        setBackground(background);

        GradientDrawable foreground = new GradientDrawable();
        foreground.setCornerRadius(DisplayUtils.dpToPx(getContext(), 10));
        int foregroundColor = ColorUtils.setAlphaComponent(ThemeColors.getContentColor(), 31);
        int strokeSize = DisplayUtils.dpToPxInt(1);
        foreground.setStroke(strokeSize, foregroundColor);
        setForeground(foreground);

        int padding = DisplayUtils.dpToPxInt(12);
        setPadding(padding, padding, padding, padding);
    }

}
