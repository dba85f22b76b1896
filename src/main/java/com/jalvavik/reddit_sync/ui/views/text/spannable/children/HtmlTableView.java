package com.jalvavik.reddit_sync.ui.views.text.spannable.children;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.ColorUtils;
import app.debug.Logger;
import app.fonts.StyleableAttrs;
import app.helpers.DisplayUtils;
import app.helpers.TableRenderer;
import app.markdown.AccentColors;
import models.Post;
import app.ui.DimensionUtil;
import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

/**
 * Vertical layout that renders post html. Html containing tables is split so that each table is
 * drawn by TableRenderer, with text views for the surrounding html.
 */
public class HtmlTableView extends LinearLayout {
    /**
     * Main text view
     */
    private HtmlTextView textView;

    /**
     * Html shown by the main text view
     */
    private String html;

    /**
     * Hold a reference to the parent Post
     *
     * @see #bindPost(Post)
     */
    private Post post;

    /**
     * Html last given to setHtml, drawn again by render
     */
    private String shownHtml;

	/* Constructors */

    public HtmlTableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Read the initial html from the attributes
        TypedArray styledAttrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrIdGroup192);

        // The first attribute of the group holds the starting html. getString gives null when the
        // attribute is unset.
        this.html = styledAttrs.getString(0);

        // The TypedArray goes back to the system here and must not be read after this call.
        styledAttrs.recycle();

        // Initialize and add the text view
        init();
    }

    public HtmlTableView(Context context, String html) {
        super(context);
        this.html = html;

        // Initialize and add the text view
        init();
    }

	/* Methods */

    private void init() {
        setOrientation(VERTICAL);

        setClipToPadding(false);

        setBaselineAligned(false);

        // Text view
        this.textView = createTextView();
        addView(this.textView);
    }

    /**
     * Each call builds a fresh text view from the stored html with the default text color.
     * renderHtml calls it again for every section it adds.
     */
    protected HtmlTextView createTextView() {
        HtmlTextView htmlTextView = new HtmlTextView(getContext(), html);
        htmlTextView.setTextColor(ColorUtils.getTextColor(getContext(), false));
        return htmlTextView;
    }

    public boolean hasGradientBackground() {
        return this.getBackground() instanceof GradientDrawable;
    }

    /**
     * Apply the default padding
     */
    public void applyDefaultPadding() {
        int padding = DisplayUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Apply a custom padding
     */
    public void applySelftextPadding() {
        // If it's a gradient drawable, clear out its corners
        if (this.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) this.getBackground();
            // Squares the corners of any gradient set by applyBackground, so the block sits flush
            // in the selftext.
            drawable.setCornerRadius(0);
        }

        // Use a vertical padding when the selftext border is turned on
        if (SettingsSingleton.settings().slideSelftextBorder) {
            int horizontal = DisplayUtils.dpToPx(16);
            int vertical = DisplayUtils.dpToPx(8);
            setPadding(horizontal, vertical, horizontal, vertical);
        }
        // Use the default "post" style padding
        else {
            int horizontal = DisplayUtils.dpToPx(16);
            int vertical = 0;
            setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    public void setHtml(String html) {
        // If the text has content, process it
        if (html != null) {
            // Trim the text
            html = html.trim();

            Logger.logDebug("text: " + html.length());
        }

        // A paragraph holding only a zero-width space counts as empty and hides the view. The html
        // was trimmed above, and the match ignores case.
        if ("<p>&#x200B;</p>".equalsIgnoreCase(html)) {
            html = null;
        }
        shownHtml = html;

        // Null or empty html hides the view without rendering, so any earlier content stays in
        // place but hidden.
        if (!TextUtils.isEmpty(html)) {
            setVisibility(VISIBLE);
            renderHtml(html);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Bind the html for a given post
     *
     * @param post The post to get html from
     */
    public void bindPost(Post post) {
        // The post is kept so later renders can pass it to AccentColors and TableRenderer.
        this.post = post;
        String html = post.getSelftextHtml();
        setHtml(html);
    }

    /**
     * If it's a table, should render it accordingly
     *
     * @param html Html to render
     */
    public void renderHtml(String html) {
        // Calculate the width of the html text view
        int width = DisplayUtils.getDisplayWidth() - getPaddingLeft() - getPaddingRight() - ((View) getParent()).getPaddingLeft() - ((View) getParent()).getPaddingRight();

        // If the html doesn't contain a table, render as a regular html text view
        if (!StringUtils.containsIgnoreCase(html, "<table>")) {
            // Without a table, the single text view from init is reused. Width is the display
            // width less this view's and the parent's horizontal padding, e.g. 1080 - 2*48 - 2*32
            // = 920. The parent must already be a View.
            textView.setSpannableText(new AccentColors().withWidth(width).withPost(post), html);
        }
        // Otherwise, try and parse the table, but also render the html too
        else {
            // Remove the existing views
            removeAllViews();

            // Divide the html into tables and not tables
            html = html.replaceAll("<table>", "###TABLE###<table>");
            // Example: "a<table>x</table>b" becomes "a###TABLE###<table>x</table>###TABLE###b",
            // which splits into "a", "<table>x</table>" and "b".
            html = html.replaceAll("</table>", "</table>###TABLE###");
            html = html.trim();

            // Html that starts with a table yields an empty first section, which the emptiness
            // check skips.
            String[] sections = html.split("###TABLE###");
            Logger.logDebug("Sections: " + sections.length);

            for (int i = 0; i < sections.length; i++) {
                String section = sections[i];
                if (!TextUtils.isEmpty(section)) {
                    // If it's a table, add the table
                    if (section.startsWith("<table>")) {
                        Logger.logDebug("Adding table section");
                        // Tables get 16dp above and below to separate them from the text sections.
                        View table = TableRenderer.renderTable(getContext(), section, post);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = (int) DisplayUtils.dpToPxFloat(16);
                        layoutParams.bottomMargin = (int) DisplayUtils.dpToPxFloat(16);
                        table.setLayoutParams(layoutParams);
                        addView(table);
                    }

                    // If it's a new html section, add it
                    else {
                        // Every non-empty section that is not a table gets its own text view.
                        HtmlTextView htmlTextView = createTextView();
                        addView(htmlTextView);
                        htmlTextView.setSpannableText(new AccentColors().withWidth(width).withPost(post), section);
                    }
                }
            }
        }
    }

    /**
     * Applies gradient background
     */
    public void applyBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (MonetColors.isMonetEnabled()) {
            int overlayColor = MonetColors.getPrimaryTextColor(true);
            overlayColor = app.debug.ColorUtils.withAlpha(overlayColor, 50);

            gradientDrawable.setCornerRadius(DimensionUtil.getSmallDimension());
            gradientDrawable.setStroke(DisplayUtils.dpToPx(1), overlayColor);
        } else {
            // Without Monet the background is filled. With Monet only a 1dp outline is drawn, with
            // no fill.
            gradientDrawable.setColor(MonetColors.getOverlayColorCurrent());
        }
        // This 8dp radius applies to both branches.
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(8));

        setBackground(gradientDrawable);

        int padding = DisplayUtils.dpToPx(8);
        int vertical = DisplayUtils.dpToPx(8);
        setPadding(padding, vertical, padding, vertical);
    }

    /**
     * Drops the views added by renderHtml and rebuilds the single text view from the stored html.
     */
    public void reset() {
        removeAllViews();
        init();
    }

    /**
     * The same padding in dp on every side.
     */
    public void setContentPadding(int dp) {
        int padding = DisplayUtils.dpToPx(dp);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Draws the html from setHtml again, so the text width follows padding set since.
     */
    public void render() {
        if (!TextUtils.isEmpty(shownHtml)) {
            renderHtml(shownHtml);
        }
    }
}
