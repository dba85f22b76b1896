/*
 * Works out how tall a spacer footer at the end of the drawer list must be so that the listed
 * items plus the footer fill the visible height. The constructor measures sample search-options,
 * header, subreddit-header and subreddit rows once. Callers then set the visible height, header
 * and row counts and whether search options show, and call getFooterHeight. That method subtracts
 * the measured heights and falls back to a fixed height when nothing is left.
 */
package com.jalvavik.reddit_sync.ui.sections.concat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.debug.Logger;
import app.helpers.DisplayUtils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.drawer.DrawerHeaderHolder;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

public final class DrawerFooterCalculator {

    /**
     * Supplied by setVisibleHeight and 0 until then, so calling getFooterHeight first always ends
     * at the fixed fallback.
     */
    int visibleHeight;

    int searchBoxHeight;
    int headerHeight;
    int rowHeight;
    int headerRowHeight;
    int searchOptionsHeight;

    boolean hasFooter;
    int headerCount;
    int rowCount;

    public DrawerFooterCalculator(Context context) {
        measureViews(context);
    }

    private void measureViews(Context context) {
        // Measure the search options
        RecyclerView.ViewHolder searchOptionsHolder = SearchOptionsSection.SearchOptionsHolder.create(context, null);
        // measure(0, 0) passes an unspecified spec of size 0, so each view reports its natural
        // height with no parent constraint.
        searchOptionsHolder.itemView.measure(0, 0);
        searchOptionsHeight = searchOptionsHolder.itemView.getMeasuredHeight();

        // Measure the header
        RecyclerView.ViewHolder holder = DrawerHeaderHolder.create(context, null);
        holder.itemView.measure(0, 0);
        headerHeight = holder.itemView.getMeasuredHeight();
        Logger.logDebugWithTag("DRAWER", "Header height: " + headerHeight);

        // Measure the search box within the header
        ViewGroup searchBox = holder.itemView.findViewById(R.id.search_box_parent);
        // Read after the header is measured, because measuring the parent also measured this
        // search box.
        searchBoxHeight = searchBox.getMeasuredHeight();
        Logger.logDebugWithTag("DRAWER", "Search box height: " + searchBoxHeight);

        // Measure the subreddit header row
        ViewGroup headerRow = (ViewGroup) View.inflate(context, R.layout.holder_subreddit_header, null);
        BaseTextView headerTextView = headerRow.findViewById(R.id.holder_subreddit_header_textview);
        // Gives the text view content so the measured height includes a line of text.
        headerTextView.setText("Test");
        headerRow.measure(0, 0);
        Logger.logDebugWithTag("DRAWER", "Header row height: " + headerRow.getMeasuredHeight());
        headerRowHeight = headerRow.getMeasuredHeight();

        // Measure a subreddit row
        ViewGroup row = (ViewGroup) View.inflate(context, R.layout.holder_subreddit, null);
        row.measure(0, 0);
        Logger.logDebugWithTag("DRAWER", "Row height: " + row.getMeasuredHeight());
        rowHeight = row.getMeasuredHeight();

        Logger.logDebugWithTag("DRAWER", "Visible height: " + visibleHeight);
    }

    public int getHeaderHeightWithoutSearch() {
        // Height of the header once its search box is subtracted.
        return headerHeight - searchBoxHeight;
    }

    /**
     * E.g. visible 2000, search box 150, 2 headers of 60, 10 rows of 120, options shown at 200:
     * 2000 - 150 - 120 - 1200 - 200 leaves a 330 pixel footer.
     */
    public int getFooterHeight() {
        // Start from the visible height without the search view
        int footerHeight = visibleHeight - searchBoxHeight;

        Logger.logDebugWithTag("DRAWER", "Total headers: " + headerCount);
        Logger.logDebugWithTag("DRAWER", "Total rows: " + rowCount);

        // Remove any headers and rows
        footerHeight -= (headerCount * headerRowHeight);
        footerHeight -= (rowCount * rowHeight);

        // Remove the menu view
        if (hasFooter) {
            // If the rows overflow, e.g. 20 rows of 120 against 1850, the result is negative; it
            // is clamped to 0 and then replaced by 92dp, so the footer never has zero height.
            footerHeight -= searchOptionsHeight;
        }

        // Never go below zero
        footerHeight = Math.max(0, footerHeight);

        // No space left, fall back to a fixed height
        if (footerHeight == 0) {
            Logger.logDebugWithTag("DRAWER", "No footer required");
            footerHeight = DisplayUtils.dpToPx(92);
        }

        return footerHeight;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
    }
}
