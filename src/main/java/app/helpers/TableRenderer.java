/*
 * Parses an HTML string with Jsoup and builds one TableLayout from every table in it: the first tr
 * of each table becomes a row of th cells and later rows become rows of td cells, each cell an
 * HtmlTextView colored for the post. The layout is wrapped in a horizontal scroll view so a wide
 * table scrolls sideways.
 */
package app.helpers;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.util.ConsumingHorizontalScrollView;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import models.Post;
import app.markdown.AccentColors;

public class TableRenderer {
    public static View renderTable(Context context, String spannable, Post post) {
        // Converts 4 dp to pixels for the padding on every side of each cell.
        int padding = (int) DisplayUtils.dp(4);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // Create our parent table
        TableLayout rootTable = new TableLayout(context);
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rootTable.setLayoutParams(tableParams);

        long t = System.currentTimeMillis();

        Document document = Jsoup.parse(spannable);
        Elements el = document.select("table");

        // Rows from several tables are appended to the same layout, so multiple tables appear as
        // one continuous grid.
        for (Element table : el) {
            ArrayList<Element> tableRows = table.select("tr");

            for (int i = 0; i < tableRows.size(); i++) {
                TableRow row = new TableRow(context);
                row.setLayoutParams(params);

                // Only the first row reads th cells: a first row made of td cells gives an empty
                // row, and th cells in later rows are skipped.
                if (i == 0) {
                    ArrayList<Element> headers = tableRows.get(i).select("th");

                    for (int k = 0; k < headers.size(); k++) {
                        HtmlTextView elementText = new HtmlTextView(context, 3, 5, 1);
                        row.addView(elementText);
                        elementText.setSpannableText(AccentColors.get().forPost(post), headers.get(k).html());
                        elementText.setPadding(padding, padding, padding, padding);
                    }
                } else {
                    ArrayList<Element> items = tableRows.get(i).select("td");

                    for (int k = 0; k < items.size(); k++) {
                        HtmlTextView elementText = new HtmlTextView(context, 9, 5, 1);
                        row.addView(elementText);
                        elementText.setSpannableText(AccentColors.get().forPost(post), items.get(k).html());
                        elementText.setPadding(padding, padding, padding, padding);
                    }
                }

                rootTable.addView(row);
            }
        }

        // Make sure the table can scroll horizontally
        HorizontalScrollView scrollView = new ConsumingHorizontalScrollView(context);
        scrollView.setClipToPadding(false);
        // The table is the only child of the scroll view, which is the view returned to the
        // caller.
        scrollView.addView(rootTable);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        return scrollView;
    }
}
