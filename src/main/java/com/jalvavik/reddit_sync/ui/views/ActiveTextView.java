/*
 * Turns markdown or HTML text into styled spans and routes taps and long presses on those spans to
 * links, tables, spoiler sheets or the registered listeners. setTextWithHighlight builds the text
 * in one pass. It formats the markup and strips colour and typeface spans. Depending on settings
 * and flags it then annotates links, restyles quotes, appends link or media lists and highlights
 * matches, before handing the result to setTextWithFlags. The custom movement method stores the
 * URL of the span under ACTION_DOWN in pendingUrl, and the click and long-click listeners read
 * that value through handleClick or handleLongClick and then clear it. The attached flag gates
 * both handlers, and attaching or detaching resets the pending touch state.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.LinkOptionsSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.SpoilerAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.util.spans.QuoteBackgroundSpan;
import com.jalvavik.reddit_sync.ui.util.spans.QuoteLeadingSpan;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.util.UrlClickableSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import images.ImageUrlSpan;
import tickers.TickerSpan;
import app.debug.Logger;
import utils.SpanPostProcessor;
import tasks.Cancellable;
import app.debug.ColorUtils;
import models.Post;
import media.MediaUrlUtils;
import links.LinkOpener;
import links.LinkOpener;
import links.LinkUtils;
import utils.DialogBuilder;
import app.ui.ToastUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ActiveTextView extends CustomTextView implements Recyclable {

    /**
     * Filled only when appendLinksAtEnd is set. It is cleared and refilled on each text update and
     * kept sorted by each span's start offset.
     */
    ArrayList<URLSpan> urlSpans = new ArrayList<>();

    /**
     * URL of the span under the last ACTION_DOWN. Null means the touch landed on plain text, which
     * handleClick turns into onTextClicked.
     */
    private String pendingUrl;
    /**
     * Trimmed source text from the last setTextWithHighlight call; table taps split it again to
     * find the table they point at.
     */
    private String rawText;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; both click handlers return at
     * once while it is false.
     */
    private boolean attached;
    /**
     * ACTION_UP only dispatches a click while this is true, and while it is true
     * onCreateDrawableState reports an empty state. Every touch off a span, and every attach or
     * detach, resets it to false.
     */
    private boolean pendingClick;

    /**
     * When true, the inline image-preview pass at the end of setTextWithHighlight is skipped.
     */
    public boolean previewsDisabled;

    /**
     * When true, link URLs are listed after the body, and the separate inline-preview pass is
     * skipped because media links are already appended by the listing.
     */
    private boolean appendLinksAtEnd;
    /**
     * Only together with the inlineLinkSources setting does setTextWithHighlight append a short
     * target label after each link.
     */
    private boolean inlineLinkTexts = true;

    private TextClickListener clickListener;
    private LongClickListener longClickListener;

    /**
     * recycle() cancels every task in this list but does not empty it.
     */
    ArrayList<Cancellable> recyclableTasks = new ArrayList<>();

    /**
     * Every constructor calls initStyle after super, so the touch handling is installed whichever
     * way the view is inflated.
     */
    public ActiveTextView(Context context, String text) {
        super(context, text);
        initStyle();
    }

    public ActiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public ActiveTextView(Context context, int pageType, int fontPreferenceOverride, int sizePreferenceOverride) {
        super(context, pageType, fontPreferenceOverride, sizePreferenceOverride);
        initStyle();
    }

    private void clearPendingUrl() {
        pendingUrl = null;
    }

    /**
     * Checks in this order: a real link goes to a UrlClickListener if one is set, otherwise to
     * LinkOpener; a "table: N" marker opens the Nth table; any other non-empty text goes to the
     * spoiler sheet; an empty or null URL calls onTextClicked.
     */
    private void handleClick(String url) {
        if (!attached) {
            return;
        }

        if (!TextUtils.isEmpty(url) && LinkUtils.isLink(url)) {
            if (clickListener instanceof UrlClickListener) {
                ((UrlClickListener) clickListener).onUrlClick(url);
            } else {
                LinkOpener.open(getContext(), url);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // Handle the text clicking meaning reveal a table
                if (url.startsWith("table: ")) {
                    try {
                        // The marker carries a zero-based table index, so "table: 2" asks for the
                        // third table in rawText.
                        int index = Integer.parseInt(url.replace("table: ", ""));

                        // The markers split tables away from the text around them. For example
                        // "a<table>x</table>b" becomes "a", "<table>x</table>" and "b", and only
                        // the pieces starting with "<table>" advance position.
                        String[] splitTables = rawText
                                .replaceAll("<table>", "###TABLE###<table>")
                                .replaceAll("</table>", "</table>###TABLE###")
                                .trim()
                                .split("###TABLE###");

                        int position = 0;

                        for (int i = 0; i < splitTables.length; i++) {
                            String string = splitTables[i];
                            if (!TextUtils.isEmpty(string) && string.startsWith("<table>")) {
                                if (position == index) {
                                    ScrollView scrollView = new ScrollView(getContext());
                                    TableView tableView = new TableView(getContext());
                                    scrollView.addView(tableView);
                                    tableView.setBodyText(string);

                                    // The table is placed in a ScrollView so a tall table can
                                    // scroll inside the dialog.
                                    DialogBuilder.newBuilder(getContext())
                                            .setView(scrollView)
                                            .create()
                                            .show();
                                    break;
                                }

                                position++;
                            }
                        }
                    } catch (Exception e) {
                        // A bad index or a failure while building the dialog is logged and shown
                        // as a toast instead of being thrown to the touch dispatch.
                        Logger.logException(e);
                        ToastUtils.showToastText(getContext(), "Failed to display table");
                    }
                } else {
                    // Any other non-link span text, such as spoiler content, is shown as the body
                    // of the bottom sheet.
                    BottomDialogs.showWithText(SpoilerAlertDialogBottomSheet.class, getSupportFragmentManager(), url);
                }
            } else  {
                if (clickListener != null) {
                    clickListener.onTextClicked();
                }
            }
        }
    }

    /**
     * Long-pressing a media-host link opens an image peek on the resolved media URL, and any other
     * link opens the link options sheet. A press on plain text goes to longClickListener if one is
     * set.
     */
    private void handleLongClick(String url) {
        if (!attached) {
            return;
        }

        if (!TextUtils.isEmpty(url) && LinkUtils.isLink(url)) {
            if (LinkUtils.isMediaHost(url)) {
                String galleryUrl = MediaUrlUtils.resolveMediaUrl(url);
                ImagePeekDialogFragment.show(getContext(), Post.fromUrl(galleryUrl));
            } else {
                BottomDialogs.showWithArguments(LinkOptionsSheet.class, getSupportFragmentManager(), LinkOptionsSheet.createArgs(url));
            }
        } else {
            if (longClickListener != null) {
                longClickListener.onLongClicked();
            }
        }
    }

    /**
     * Installs span-aware touch handling, then click and long-click listeners that act on whatever
     * span that handling recorded.
     */
    private void initStyle() {
        setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP are examined; moves and cancels fall through to
                // return false.
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates into layout coordinates by removing padding and
                    // adding scroll, so the line and character offsets match the text as laid out.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    // getOffsetForHorizontal snaps taps past the end of a line to the line's last
                    // character. The x <= lineWidth test below therefore keeps taps in the empty
                    // space after a short line from hitting a ClickableSpan there.
                    int off = layout.getOffsetForHorizontal(line, x);
                    float lineWidth = layout.getLineWidth(line);

                    // The four span kinds are tried in this order, and the first kind found at the
                    // offset decides how the touch is handled.
                    ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
                    UrlClickableSpan[] urlSpans = spannable.getSpans(off, off, UrlClickableSpan.class);
                    ImageUrlSpan[] imageUrlSpans = spannable.getSpans(off, off, ImageUrlSpan.class);
                    TickerSpan[] tickerSpans = spannable.getSpans(off, off, TickerSpan.class);

                    // In each branch ACTION_DOWN selects the whole span and records its target,
                    // and ACTION_UP clears the selection. Both return true so the movement method
                    // consumes the event.
                    if (spans.length != 0 && x <= lineWidth) {
                        if (action == MotionEvent.ACTION_UP) {
                            if (pendingClick && clickListener != null) {
                                handleClick(pendingUrl);
                                clearPendingUrl();
                            }

                            Selection.removeSelection(spannable);
                            return true;
                        }

                        if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(spannable,
                                    spannable.getSpanStart(spans[0]),
                                    spannable.getSpanEnd(spans[0])
                            );

                            URLSpan urlSpan = (URLSpan) spans[0];
                            pendingUrl = urlSpan.getURL();
                            return true;
                        }

                        pendingUrl = null;
                        pendingClick = false;
                        return false;
                    } else if (urlSpans.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            if (pendingClick && clickListener != null) {
                                handleClick(pendingUrl);
                                clearPendingUrl();
                            }

                            Selection.removeSelection(spannable);
                            return true;
                        }

                        if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(spannable,
                                    spannable.getSpanStart(urlSpans[0]),
                                    spannable.getSpanEnd(urlSpans[0])
                            );

                            pendingUrl = urlSpans[0].getUrl();
                            return true;
                        }

                        pendingUrl = null;
                        pendingClick = false;
                        return false;
                    } else if (imageUrlSpans.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            if (pendingClick && clickListener != null) {
                                handleClick(pendingUrl);
                                clearPendingUrl();
                            }

                            Selection.removeSelection(spannable);
                            return true;
                        }

                        if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(spannable,
                                    spannable.getSpanStart(imageUrlSpans[0]),
                                    spannable.getSpanEnd(imageUrlSpans[0])
                            );

                            pendingUrl = imageUrlSpans[0].getUrl();
                            return true;
                        }

                        pendingUrl = null;
                        pendingClick = false;
                        return false;
                    } else if (tickerSpans.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            if (pendingClick && clickListener != null) {
                                handleClick(pendingUrl);
                                clearPendingUrl();
                            }

                            Selection.removeSelection(spannable);
                            return true;
                        }

                        if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(spannable,
                                    spannable.getSpanStart(tickerSpans[0]),
                                    spannable.getSpanEnd(tickerSpans[0])
                            );

                            // A ticker becomes a quote-page URL with any "$" removed, so "$ABC"
                            // ends in "/quote/ABC".
                            pendingUrl = "https://finance.yahoo.com/quote/" + tickerSpans[0].getTicker().replace("$", "");
                            return true;
                        }

                        pendingUrl = null;
                        pendingClick = false;
                        return false;
                    }

                    // A touch outside every span clears the target and returns false. A click then
                    // reaches handleClick with a null URL, which falls back to
                    // clickListener.onTextClicked().
                    pendingUrl = null;
                    pendingClick = false;
                    Selection.removeSelection(spannable);
                }

                return false;
            }
        });

        setLongClickable(true);
        setFocusable(false);
        setClickable(false);

        // Reads the target recorded by the preceding ACTION_DOWN and clears it, so a later tap on
        // plain text is not taken as a press on the same span.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                handleLongClick(pendingUrl);
                clearPendingUrl();
                return true;
            }
        });

        // As with a long click, a null pendingUrl here means plain text and ends in
        // clickListener.onTextClicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(pendingUrl);
                clearPendingUrl();
            }
        });
    }

    /**
     * The new span covers exactly the appended text: with a length of 10 and text "abc", the span
     * runs from 10 to 13. EXCLUSIVE_EXCLUSIVE keeps later appends from growing it.
     */
    protected void appendSpan(Editable ssb, Object what, String text) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(what, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A BaseActivity supplies its manager directly. Otherwise the context must be a
     * ContextThemeWrapper whose base context is an AppCompatActivity; any other context throws a
     * RuntimeException.
     */
    protected FragmentManager getSupportFragmentManager() {
        if (getContext() instanceof BaseActivity) {
            return ((BaseActivity) getContext()).getSupportFragmentManager();
        } else if (getContext() instanceof ContextThemeWrapper) {
            return ((AppCompatActivity) ((ContextThemeWrapper) getContext()).getBaseContext()).getSupportFragmentManager();
        } else {
            throw new RuntimeException("Unsupport context: " + getContext());
        }
    }

    /**
     * Inserting at end shifts every later character and span right by the length of text.
     */
    public void insertText(SpannableStringBuilder ssb, int end, String text, String url) {
        ssb.insert(end, text);
    }

    /**
     * Like the two setters below, this only changes a flag read by setTextWithHighlight, so it
     * must be set before the text to take effect.
     */
    public void disablePreviews() {
        this.previewsDisabled = true;
    }

    public void setAppendLinksAtEnd(boolean value) {
        this.appendLinksAtEnd = value;
    }

    public void setInlineLinkTexts(boolean inlineLinkTexts) {
        this.inlineLinkTexts = inlineLinkTexts;
    }

    public void setText2(String text) {
        setTextWithHighlight(text, null);
    }

    /**
     * rawText keeps the trimmed original HTML so table markers can later be resolved against it.
     * The cast assumes MarkdownFormatter.formatMarkdownToSpanned returns a SpannableStringBuilder.
     */
    public void setTextWithHighlight(String text, String highlight) {
        // Stored before formatting so table indexes can be resolved against the source markup
        // rather than the rendered text.
        rawText = StringUtils.trim(text);

        SpannableStringBuilder ssb = MarkdownFormatter.formatMarkdownToSpanned(text);

        /**
         * Remove all the foreground, background colors, and any typeface
         * spans from the text
         */
        ForegroundColorSpan[] colorSpans = ssb.getSpans(0, ssb.length(), ForegroundColorSpan.class);
        for (int i = colorSpans.length - 1; i >= 0; i--) {
            ssb.removeSpan(colorSpans[i]);
        }

        BackgroundColorSpan[] bColorSpans = ssb.getSpans(0, ssb.length(), BackgroundColorSpan.class);
        for (int i = bColorSpans.length - 1; i >= 0; i--) {
            ssb.removeSpan(bColorSpans[i]);
        }

        TypefaceSpan[] typefaceSpans = ssb.getSpans(0, ssb.length(), TypefaceSpan.class);
        for (int i = typefaceSpans.length - 1; i >= 0; i--) {
            ssb.removeSpan(typefaceSpans[i]);
        }

        if (SettingsSingleton.getInstance().largeLinkSources) {
            URLSpan[] oldSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);

            for (int i = oldSpans.length - 1; i >= 0; i--) {
                URLSpan urlSpan = oldSpans[i];
                // Each link's range also gets text enlarged by 1.25x, on top of its URLSpan.
                ssb.setSpan(new RelativeSizeSpan(1.25f), ssb.getSpanStart(urlSpan), ssb.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Appends a label after each link unless the link text already shows it. User links get "
        // (u/name)", subreddit links " (r/name)", wiki and comment links fixed path labels, and
        // other links their display domain. For example, "this user" linking to the profile of bob
        // becomes "this user (u/bob)".
        if (SettingsSingleton.getInstance().inlineLinkSources && inlineLinkTexts) {
            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);

            for (int i = urlSpans.length - 1; i >= 0; i--) {
                URLSpan urlSpan = urlSpans[i];

                Logger.logDebugWithTag("ActiveTextView", "Handling URL span: " + urlSpan.getURL());

                int start = ssb.getSpanStart(urlSpan);
                int end = ssb.getSpanEnd(urlSpan);

                if (LinkUtils.isUserLink(urlSpan.getURL())) {
                    Logger.logDebugWithTag("ActiveTextView", "Is user link: " + urlSpan.getURL());

                    String userReference = "u/" + LinkOpener.getUsername(urlSpan.getURL());

                    if (!ssb.subSequence(start, end).toString().contains(userReference)) {
                        insertText(ssb, end, " (" + userReference + ")", urlSpan.getURL());
                    }
                } else if (LinkUtils.isWikiLink(urlSpan.getURL())) {
                    Logger.logDebugWithTag("ActiveTextView", "Is wiki link: " + urlSpan.getURL());

                    String userReference = "/wiki/";

                    if (!ssb.subSequence(start, end).toString().contains(userReference)) {
                        insertText(ssb, end, " (" + userReference + ")", urlSpan.getURL());
                    }
                } else if (LinkUtils.isSubredditLink(urlSpan.getURL())) {
                    Logger.logDebugWithTag("ActiveTextView", "Is sub link: " + urlSpan.getURL());

                    String userReference = "r/" + LinkOpener.getSubreddit(urlSpan.getURL());
                    if (!ssb.subSequence(start, end).toString().contains(userReference)) {
                        insertText(ssb, end, " (" + userReference + ")", urlSpan.getURL());
                    }
                } else if (LinkUtils.isCommentsLink(urlSpan.getURL())) {
                    Logger.logDebugWithTag("ActiveTextView", "Is comments link: " + urlSpan.getURL());

                    String userReference = "/comments/";
                    if (!ssb.subSequence(start, end).toString().contains(userReference)) {
                        insertText(ssb, end, " (" + userReference + ")", urlSpan.getURL());
                    }
                } else {
                    Logger.logDebugWithTag("ActiveTextView", "Is other link: " + urlSpan.getURL());

                    String displayLink = LinkUtils.getDisplayDomain(urlSpan.getURL());
                    // A domain label also needs a non-empty domain, a valid URL and non-empty link
                    // text. Link text containing "█" is left as it is.
                    if (!TextUtils.isEmpty(displayLink) && URLUtil.isValidUrl(urlSpan.getURL()) && start != end && !ssb.subSequence(start, end).toString().contains(displayLink) && !ssb.subSequence(start, end).toString().contains("█")) {
                        insertText(ssb, end, " (" + displayLink + ")", urlSpan.getURL());
                    }
                }
            }
        }

        // Each platform QuoteSpan is replaced by the view's own background and leading spans over
        // the same range.
        QuoteSpan[] quotes = ssb.getSpans(0, ssb.length(), QuoteSpan.class);
        for (int i = quotes.length - 1; i >= 0; i--) {
            final QuoteSpan quoteSpan = quotes[i];
            int start = ssb.getSpanStart(quoteSpan);
            int end = ssb.getSpanEnd(quoteSpan);
            ssb.removeSpan(quoteSpan);

            ssb.setSpan(new QuoteBackgroundSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new QuoteLeadingSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (appendLinksAtEnd) {
            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);

            this.urlSpans.clear();
            Collections.addAll(this.urlSpans, urlSpans);
            // Sorting by start offset makes the appended list follow reading order, because
            // getSpans does not promise any order.
            Collections.sort(this.urlSpans, new Comparator<URLSpan>() {
                @Override
                public int compare(URLSpan lhs, URLSpan rhs) {
                    return ObjectUtils.compare(ssb.getSpanStart(lhs), ssb.getSpanStart(rhs));
                }
            });

            for (int i = 0; i < this.urlSpans.size(); i++) {
                URLSpan urlSpan = this.urlSpans.get(i);

                // Links whose text contains "█" and table markers are not listed.
                if (!ssb.subSequence(ssb.getSpanStart(urlSpan), ssb.getSpanEnd(urlSpan)).toString().contains("█")) {

                    if (!urlSpan.getURL().startsWith("table: ")) {
                        ssb.append("\n\n");

                        // A link counts as media when it is on a media host and either has an
                        // image or video extension or is a direct media link, or when
                        // isInlineMedia accepts it alone. For example, a media-host URL ending in
                        // ".png" counts.
                        boolean hasGallery = LinkUtils.isMediaHost(urlSpan.getURL()) && (StringUtils.containsAny(urlSpan.getURL(),
                                new CharSequence[]{".jpg", ".jpeg", ".png", ".mp4", ".gif"}) || LinkUtils.isDirectMediaLink(urlSpan.getURL()));

                        if (LinkUtils.isInlineMedia(urlSpan.getURL())) {
                            hasGallery = true;
                        }

                        // Ordinary links are appended as their trimmed URL in a UrlClickableSpan,
                        // while media links are appended as an ImageUrlSpan on the resolved media
                        // URL.
                        if (!hasGallery) {
                            int start = ssb.length();
                            String displayUrl = urlSpan.getURL().trim();
                            ssb.append(displayUrl);
                            int end = ssb.length();

                            ssb.setSpan(new UrlClickableSpan(getContext(), "test", displayUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (hasGallery) {
                            String galleryUrl = MediaUrlUtils.resolveMediaUrl(urlSpan.getURL());
                            appendSpan(ssb, new ImageUrlSpan(galleryUrl), galleryUrl);
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(highlight)) {
            /**
             * Find the highlighted segments, and add a background color span to the segment, along with a foreground color span to set the text color
             */
            String ssbString = ssb.toString().toLowerCase(Locale.ENGLISH);
            String highlightString = highlight.toLowerCase(Locale.ENGLISH).trim();
            // A highlight made only of whitespace trims to empty and is given -1, which skips the
            // loop instead of matching at every position.
            int index = highlightString.isEmpty() ? -1 : ssbString.indexOf(highlightString);

            while (index >= 0) {
                final int highlightColor = ThemeColors.getHighlightColor();
                int textColor;

                // Black text on a light highlight and white on a dark one keep the match readable.
                if (!ColorUtils.isDark(highlightColor)) {
                    textColor = Color.BLACK;
                } else {
                    textColor = Color.WHITE;
                }

                ssb.setSpan(new BackgroundColorSpan(highlightColor), index, index + highlightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(textColor), index, index + highlightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Searching again from index + 1 lets matches overlap, so "aa" in "aaa" is
                // highlighted at 0 and at 1.
                index = ssbString.indexOf(highlightString, index + 1);
            }
        }

        // Both post-processing passes run after every earlier span edit and before the preview
        // media is appended.
        SpanPostProcessor.processSpans(ssb);
        SpanPostProcessor.postProcessSpans(ssb);

        if (SettingsSingleton.getInstance().inlineImagePreviews && !previewsDisabled && !appendLinksAtEnd) {
            // The span array is taken before the loop, so media appended in this pass is not
            // scanned again.
            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);

            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];

                boolean hasGallery = LinkUtils.isMediaHost(urlSpan.getURL()) && (StringUtils.containsAny(urlSpan.getURL(),
                        new CharSequence[]{".jpg", ".jpeg", ".png", ".mp4", ".gif"}) || LinkUtils.isDirectMediaLink(urlSpan.getURL()));

                if (LinkUtils.isInlineMedia(urlSpan.getURL())) {
                    hasGallery = true;
                }

                if (hasGallery) {
                    ssb.append("\n\n");
                    String galleryUrl = MediaUrlUtils.resolveMediaUrl(urlSpan.getURL());
                    appendSpan(ssb, new ImageUrlSpan(galleryUrl), galleryUrl);
                }
            }
        }

        setTextWithFlags(ssb, false, false, false);
    }

    /**
     * Replaces both listeners. If the click listener also implements UrlClickListener, link taps
     * go to it instead of LinkOpener.
     */
    public void setListeners(TextClickListener clickListener, LongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /** Tap and long-press callbacks in their older form, handed on as the listeners above. */
    public void setCallbacks(OnClickCallback clickCallback, OnLongClickCallback longClickCallback) {
        // Both callbacks must be non-null, because a method reference bound to null throws a
        // NullPointerException here.
        setListeners(clickCallback::onClick, longClickCallback::onLongClick);
    }

    public interface OnClickCallback {
        void onClick();
    }

    public interface OnLongClickCallback {
        void onLongClick();
    }

    /**
     * The alternate comment style: the text keeps its theme colours in night mode (the compact
     * layout of CustomTextView); the style is applied again at once.
     */
    public void setAlternateStyle(boolean alternate) {
        setCompactLayout(alternate);
        setExpanded(isExpanded());
    }

    public interface TextClickListener {
        void onTextClicked();
    }

    /**
     * A click listener that implements this receives link URLs in handleClick instead of having
     * them opened.
     */
    public interface UrlClickListener extends TextClickListener {
        void onUrlClick(String url);
    }

    public interface LongClickListener {
        void onLongClicked();
    }

    @Override
    public void recycle() {
        // Cancelling leaves the tasks in the list, so a task added before the last recycle is
        // cancelled again on the next one.
        Logger.logDebug("Recycling: " + recyclableTasks.size());

        for (Cancellable cancellable : recyclableTasks) {
            cancellable.cancel();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha without an offscreen buffer.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting here keeps a touch recorded before a detach from being dispatched after the
        // view is attached again.
        attached = true;
        pendingUrl = null;
        pendingClick = false;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Don't change the drawable state of the view if this is a pending click!
        if (pendingClick) {
            return Button.EMPTY_STATE_SET;
        }

        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, both handlers ignore clicks, and no pending target survives.
        attached = false;
        pendingUrl = null;
        pendingClick = false;
    }
}
