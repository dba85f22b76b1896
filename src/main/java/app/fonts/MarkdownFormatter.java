package app.fonts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forum's markdown turned into HTML and styled text, the text sizes that follow the user's
 * font size setting, and copying and sharing of text.
 */
public final class MarkdownFormatter {

    private static final Pattern LINK = Pattern.compile("\\[([^\\]]*)\\]\\(\\s*([^)\\s]+)(?:\\s+\"[^\"]*\")?\\s*\\)");
    private static final Pattern BARE_URL = Pattern.compile("(?<![\"'=>])\\bhttps?://[^\\s<)\\]]*[^\\s<)\\].,;:!?]");
    private static final Pattern FORUM_PATH = Pattern.compile("(?<![\\w/\">])(/?)(r|u)/([A-Za-z0-9_\\-]{2,})");
    private static final Pattern HEADER = Pattern.compile("^(#{1,6})\\s*(.*?)\\s*#*$");
    private static final Pattern ORDERED = Pattern.compile("^\\s*\\d+[.)]\\s+(.*)$");
    private static final Pattern UNORDERED = Pattern.compile("^\\s*[*+\\-]\\s+(.*)$");
    private static final Pattern HTML_BLOCK = Pattern.compile("\\s*<(div|p|h[1-6]|ul|ol|pre|blockquote|hr|table)\\b");

    private MarkdownFormatter() {
    }

    // ----- markdown -----

    /**
     * Markdown as HTML. Links to "/wiki/..." are taken as pages of the named subreddit (null for
     * none).
     */
    public static String format(String subreddit, String markdown) {
        if (markdown == null) return null;
        String[] lines = markdown.replace("\r\n", "\n").split("\n", -1);
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String list = null;
        boolean code = false;
        int quote = 0;

        for (String raw : lines) {
            String line = raw;
            if (line.trim().startsWith("```")) {
                flush(html, paragraph, subreddit);
                list = closeList(html, list);
                html.append(code ? "</code></pre>" : "<pre><code>");
                code = !code;
                continue;
            }
            if (code) {
                html.append(TextUtils.htmlEncode(line)).append("<br/>");
                continue;
            }

            int depth = 0;
            while (line.startsWith(">") && !line.startsWith(">!")) {
                line = line.substring(1).trim();
                depth++;
            }
            if (depth != quote) {
                flush(html, paragraph, subreddit);
                list = closeList(html, list);
                while (quote < depth) { html.append("<blockquote>"); quote++; }
                while (quote > depth) { html.append("</blockquote>"); quote--; }
            }

            if (line.trim().isEmpty()) {
                flush(html, paragraph, subreddit);
                list = closeList(html, list);
                continue;
            }
            if (raw.startsWith("    ") && paragraph.length() == 0 && list == null) {
                html.append("<pre><code>").append(TextUtils.htmlEncode(raw.substring(4))).append("</code></pre>");
                continue;
            }
            Matcher header = HEADER.matcher(line);
            if (header.matches()) {
                flush(html, paragraph, subreddit);
                list = closeList(html, list);
                int level = header.group(1).length();
                html.append("<h").append(level).append('>').append(inline(header.group(2), subreddit))
                        .append("</h").append(level).append('>');
                continue;
            }
            if (line.trim().matches("(\\*\\s*){3,}|(-\\s*){3,}|(_\\s*){3,}")) {
                flush(html, paragraph, subreddit);
                list = closeList(html, list);
                html.append("<hr/>");
                continue;
            }
            Matcher ordered = ORDERED.matcher(line);
            Matcher unordered = UNORDERED.matcher(line);
            if (ordered.matches() || unordered.matches()) {
                flush(html, paragraph, subreddit);
                String tag = ordered.matches() ? "ol" : "ul";
                if (!tag.equals(list)) {
                    list = closeList(html, list);
                    html.append('<').append(tag).append('>');
                    list = tag;
                }
                html.append("<li>").append(inline((ordered.matches() ? ordered : unordered).group(1), subreddit)).append("</li>");
                continue;
            }
            if (list != null) {
                list = closeList(html, list);
            }
            if (paragraph.length() > 0) {
                // Two trailing spaces break the line; otherwise lines run on
                paragraph.append(paragraph.toString().endsWith("  ") ? "\u0000" : " ");
            }
            paragraph.append(line);
        }
        flush(html, paragraph, subreddit);
        closeList(html, list);
        if (code) html.append("</code></pre>");
        while (quote-- > 0) html.append("</blockquote>");
        return html.toString();
    }

    private static void flush(StringBuilder html, StringBuilder paragraph, String subreddit) {
        if (paragraph.length() == 0) return;
        html.append("<p>").append(inline(paragraph.toString(), subreddit).replace("\u0000", "<br/>")).append("</p>");
        paragraph.setLength(0);
    }

    private static String closeList(StringBuilder html, String list) {
        if (list != null) html.append("</").append(list).append('>');
        return null;
    }

    /** Emphasis, code, links, spoilers and superscript within one block. */
    private static String inline(String text, String subreddit) {
        // Entities already in the text (as markdown keeps them) stay entities
        String s = TextUtils.htmlEncode(text).replace("&#39;", "'").replace("&quot;", "\"").replaceAll("&amp;(#?\\w+;)", "&$1");
        // Code spans first, so nothing inside them is styled
        s = s.replaceAll("`([^`]+)`", "<code>$1</code>");
        StringBuffer out = new StringBuffer();
        Matcher link = LINK.matcher(s);
        while (link.find()) {
            String url = link.group(2);
            if (url.startsWith("/wiki/") && subreddit != null) {
                url = "/r/" + subreddit + url;
            }
            link.appendReplacement(out, Matcher.quoteReplacement("<a href=\"" + url + "\">" + link.group(1) + "</a>"));
        }
        link.appendTail(out);
        s = out.toString();
        // Bare links and "/r/..." paths become links, outside the links and code already made
        StringBuilder linked = new StringBuilder();
        Matcher kept = Pattern.compile("<a .*?</a>|<code>.*?</code>").matcher(s);
        int last = 0;
        while (kept.find()) {
            linked.append(autoLink(s.substring(last, kept.start()))).append(kept.group());
            last = kept.end();
        }
        s = linked.append(autoLink(s.substring(last))).toString();
        // Code spans are set aside while the rest is styled
        List<String> codes = new ArrayList<>();
        Matcher codeSpan = Pattern.compile("<code>.*?</code>").matcher(s);
        StringBuffer masked = new StringBuffer();
        while (codeSpan.find()) {
            codes.add(codeSpan.group());
            codeSpan.appendReplacement(masked, "\u0001" + (codes.size() - 1) + "\u0001");
        }
        codeSpan.appendTail(masked);
        s = masked.toString();
        s = s.replaceAll("\\*\\*\\*(.+?)\\*\\*\\*", "<b><i>$1</i></b>");
        s = s.replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>");
        s = s.replaceAll("(?<![\\w])__(.+?)__(?![\\w])", "<b>$1</b>");
        s = s.replaceAll("(?<![\\w*])\\*([^*\\s][^*]*?)\\*(?![\\w*])", "<i>$1</i>");
        s = s.replaceAll("(?<![\\w])_([^_\\s][^_]*?)_(?![\\w])", "<i>$1</i>");
        s = s.replaceAll("~~(.+?)~~", "<strike>$1</strike>");
        s = s.replaceAll("&gt;!(.+?)!&lt;", "<span class=\"spoiler\">$1</span>");
        s = s.replaceAll("\\^\\((.+?)\\)", "<sup>$1</sup>");
        s = s.replaceAll("\\^(<(\\w+)>[^\\s^<]+</\\2>|[^\\s^<]+)", "<sup>$1</sup>");
        for (int i = 0; i < codes.size(); i++) {
            s = s.replace("\u0001" + i + "\u0001", codes.get(i));
        }
        return s;
    }

    private static String autoLink(String text) {
        String s = BARE_URL.matcher(text).replaceAll("<a href=\"$0\">$0</a>");
        return FORUM_PATH.matcher(s).replaceAll("<a href=\"/$2/$3\">$1$2/$3</a>");
    }

    /** Markdown as HTML, for a subreddit (null for none). */
    public static String formatMarkdown(String subreddit, String markdown) {
        return format(subreddit, markdown);
    }

    /** Markdown as styled text. */
    public static SpannableStringBuilder format(String markdown) {
        return formatMarkdownToSpanned(markdown);
    }

    public static SpannableStringBuilder formatBody(String markdown) {
        return formatMarkdownToSpanned(markdown);
    }

    /** Markdown, or the HTML that format made of it (the "processed" columns the rows show), as styled text. */
    public static SpannableStringBuilder formatMarkdownToSpanned(String markdown) {
        if (markdown != null && HTML_BLOCK.matcher(markdown).lookingAt()) {
            return toDisplayText(markdown);
        }
        return toDisplayText(format(null, markdown == null ? "" : markdown));
    }

    /** HTML as styled text, without the blank lines that close the last block. */
    public static SpannableStringBuilder toDisplayText(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(html == null ? "" : fromHtml(html));
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
        return end < text.length() ? text.delete(end, text.length()) : text;
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
    }

    // ----- text sizes (dp), one step per font size setting; 2 is the default setting -----

    private static int scaled(int base, int fontSize) {
        return base + (fontSize - 2);
    }

    // The sizes that text views take for their stored size codes (BaseTextView.resolveTextSize),
    // the same that FontSizeDialog's rows show for those codes: tiny is Regular, smaller Medium,
    // small Large, medium Extra large, large Huge, and the default Header.
    public static int getTinyFontSize(int fontSize) {
        return regularSize(fontSize);
    }

    public static int getSmallerFontSize(int fontSize) {
        return mediumSize(fontSize);
    }

    public static int getSmallFontSize(int fontSize) {
        return largeSize(fontSize);
    }

    public static int getMediumFontSize(int fontSize) {
        return extraLargeSize(fontSize);
    }

    public static int getLargeFontSize(int fontSize) {
        return hugeSize(fontSize);
    }

    /** The size that does not follow the setting. */
    public static int getDefaultFontSize() {
        return headerSize();
    }

    /** Chips, counts and form fields. */
    public static int getScaledFontSize(int fontSize) {
        return scaled(14, fontSize);
    }

    public static int getTextSize(int fontSize) {
        return scaled(14, fontSize);
    }

    public static int getSmallTextSize(int fontSize) {
        return scaled(12, fontSize);
    }

    /** Preference titles and summaries. */
    public static int getTitleSize(int fontSize) {
        return scaled(16, fontSize);
    }

    public static int getTitleTextSize(int fontSize) {
        return getTitleSize(fontSize);
    }

    public static int getSummarySize(int fontSize) {
        return scaled(14, fontSize);
    }

    public static int getSummaryTextSize(int fontSize) {
        return getSummarySize(fontSize);
    }

    /** The sizes offered for text typed in the editor, and for posts' titles and descriptions. */
    public static int regularSize(int fontSize) {
        return scaled(14, fontSize);
    }

    public static int mediumSize(int fontSize) {
        return scaled(16, fontSize);
    }

    public static int largeSize(int fontSize) {
        return scaled(18, fontSize);
    }

    public static int extraLargeSize(int fontSize) {
        return scaled(21, fontSize);
    }

    public static int hugeSize(int fontSize) {
        return scaled(24, fontSize);
    }

    public static int headerSize() {
        return 28;
    }

    // ----- clipboard -----

    /** Copies text; with toast, the user is told. */
    public static void copyToClipboard(Context context, String text, boolean toast) {
        if (context == null || text == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (toast) {
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyToClipboard(context, text, true);
    }

    public static void format(Context context, String text, boolean toast) {
        copyToClipboard(context, text, toast);
    }

    public static void copyText(Context context, String text, boolean toast) {
        copyToClipboard(context, text, toast);
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(context, text, true);
    }

    public static void copy(String text, Context context) {
        copyToClipboard(context, text, true);
    }

    public static void copyHex(Context context, String hex) {
        copyToClipboard(context, hex, true);
    }

    public static void copyLink(Context context, String link) {
        copyToClipboard(context, link, true);
    }

    public static void copyUrl(Context context, String url) {
        copyToClipboard(context, url, true);
    }

    // ----- sharing -----

    /** Offers a link to the apps that take text, with a title where there is one. */
    public static void share(Context context, String title, String url) {
        if (context == null || url == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, "Share");
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareLink(Context context, String title, String url) {
        share(context, title, url);
    }

    /** The title (when given) and the link shared as one text. */
    public static void shareText(Context context, String title, String url) {
        share(context, null, TextUtils.isEmpty(title) ? url : title + "\n" + url);
    }

    /** The share item of a page's menu: shares its link. */
    public static void openUrl(Context context, String url) {
        share(context, null, url);
    }
}
