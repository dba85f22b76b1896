/*
 * Indexes the rows of a comment cursor into per-category lists of row positions, so the UI can
 * jump to the next or previous matching comment. search walks the rows and tests each one against
 * several rules: post author, current user, friends, gilding, links, images and videos in the
 * formatted body, the author and keyword filters, top-level depth and the new flag. Each matching
 * row index is appended to that category's list. Rows are visited in increasing order, so every
 * list stays sorted ascending, which findNext and findPrevious rely on. The current mode, an int
 * from 0 to 10 with default 7, picks the list that getInstances returns and the icon that
 * iconForMode shows. setAuthor and setKeyword must run before search for the two filter lists to
 * reflect them.
 */
package app.comments.navigation;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.debug.ArrayUtils2;
import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.manager.FriendsManager;

import models.Post;

import links.DomainUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CommentNavigator implements Serializable {
    /**
     * Lowercased and trimmed by setKeyword, then matched as a plain substring of the lowercased
     * formatted body; null or empty turns keyword matching off.
     */
    String keywordFilter;
    /**
     * Lowercased and trimmed by setAuthor, then compared case-insensitively with each row's
     * author; null never matches.
     */
    String authorFilter;
    /**
     * Each list holds cursor row positions in ascending order and is rebuilt by search;
     * getInstances gives the mode that maps to each list.
     */
    ArrayList<Integer> opInstances = new ArrayList();
    ArrayList<Integer> meInstances = new ArrayList();
    ArrayList<Integer> friendInstances = new ArrayList();
    ArrayList<Integer> gildedInstances = new ArrayList();
    ArrayList<Integer> linkInstances = new ArrayList();
    ArrayList<Integer> imageInstances = new ArrayList();
    ArrayList<Integer> videoInstances = new ArrayList();
    ArrayList<Integer> searchAuthorInstances = new ArrayList();
    ArrayList<Integer> searchKeywordInstances = new ArrayList();
    ArrayList<Integer> threadInstances = new ArrayList();
    ArrayList<Integer> newCommentInstances = new ArrayList();
    /**
     * Default 7 selects threadInstances, so navigation starts by stepping between top-level
     * comments.
     */
    int mode = 7;

    /**
     * Modes 0 and 2 share one icon. Any value outside 0..10 throws a plain RuntimeException here,
     * while getInstances throws UnsupportedModeException for the same input.
     */
    public static int iconForMode(int mode) {
        switch (mode) {
            case 0:
            case 2:
                return R.drawable.account_supervisor_outline;
            case 1:
                return R.drawable.outline_person_outline_24;
            case 3:
                return R.drawable.outline_medal;
            case 4:
                return R.drawable.ic_link_black_24dp;
            case 5:
                return R.drawable.outline_image_24;
            case 6:
                return R.drawable.outline_videocam_24;
            case 7:
                return R.drawable.outline_explore_24;
            case 8:
                return R.drawable.outline_mode_comment_24;
            case 9:
                return R.drawable.account_search_outline;
            case 10:
                return R.drawable.comment_search_outline;
            default:
                throw new RuntimeException("Unsupported mode");
        }
    }

    /**
     * Filters and mode are kept; search calls this before refilling, so positions from an earlier
     * cursor do not mix with new ones.
     */
    public void clearInstances() {
        this.opInstances.clear();
        this.meInstances.clear();
        this.friendInstances.clear();
        this.gildedInstances.clear();
        this.linkInstances.clear();
        this.imageInstances.clear();
        this.videoInstances.clear();
        this.threadInstances.clear();
        this.searchAuthorInstances.clear();
        this.searchKeywordInstances.clear();
        this.newCommentInstances.clear();
    }

    /**
     * Returns without touching any list when the cursor is null, closed or empty, or when op is
     * null, so the previous results survive those cases.
     */
    public void search(Cursor cursor, Post op) {
        // Never set to true, so the url, image and video flags start false for every row.
        boolean anies = false;
        String author;
        String body;
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.getCount() < 1) {
                return;
            }
            if (op == null) {
                return;
            }

            clearInstances();

            long t = System.currentTimeMillis();
            // Starts at position 1, so row 0 is never indexed; for example, a five-row cursor
            // yields candidates 1 through 4, each added in increasing order.
            for (int i = 1; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                author = cursor.getString(cursor.getColumnIndex("author"));
                body = cursor.getString(cursor.getColumnIndex("body_processed"));
                int gildings = cursor.getInt(cursor.getColumnIndex("gilded"));
                int level = cursor.getInt(cursor.getColumnIndex("level"));
                boolean newComment = cursor.getInt(cursor.getColumnIndex("new_comment")) == 1;
                boolean urls = anies;
                boolean images = anies;
                boolean videos = anies;
                SpannableStringBuilder span = null;
                if (!TextUtils.isEmpty(body)) {
                    // The body is only formatted when it is non-empty; otherwise span stays null,
                    // and the keyword check guards against that.
                    span = MarkdownFormatter.format(body);
                    URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
                    // Images and videos are only checked when at least one URL span exists. Each
                    // loop stops at its first match, so one link can set both flags if DomainUtils
                    // accepts it for both.
                    if (!ArrayUtils2.isEmpty(spans)) {
                        urls = true;
                        for (URLSpan u : spans) {
                            if (DomainUtils.isImageUrl(u.getURL())) {
                                images = true;
                                break;
                            }
                        }
                        for (URLSpan u : spans) {
                            if (DomainUtils.isVideoUrl(u.getURL())) {
                                videos = true;
                                break;
                            }
                        }
                    }
                }

                // equalsIgnoreCase is called on the post author, so a null row author just gives
                // false.
                if (op.getAuthor().equalsIgnoreCase(author)) {
                    opInstances.add(i);
                }
                if (AccountSingleton.getInstance().getUsername().equalsIgnoreCase(author)) {
                    meInstances.add(i);
                }
                // Friend names must match exactly, including case, unlike the post author and user
                // checks. A name listed twice in the friends array adds the same row twice.
                if (FriendsManager.getInstance().getFriends() != null && FriendsManager.getInstance().getFriends().length > 0) {
                    for (String f : FriendsManager.getInstance().getFriends()) {
                        if (StringUtils.equals(f, author)) {
                            friendInstances.add(i);
                        }
                    }
                }
                if (gildings > 0) {
                    gildedInstances.add(i);
                }
                if (urls) {
                    linkInstances.add(i);
                }
                if (images) {
                    imageInstances.add(i);
                }
                if (videos) {
                    videoInstances.add(i);
                }
                // equalsIgnoreCase makes the lowercasing in setAuthor irrelevant here; a null
                // authorFilter never matches.
                if (!TextUtils.isEmpty(author) && author.equalsIgnoreCase(authorFilter)) {
                    searchAuthorInstances.add(i);
                }
                // The body is lowercased with Locale.ENGLISH, the same locale setKeyword uses, so
                // both sides compare in lowercase. For example, the keyword " Cat " becomes "cat"
                // and matches a body containing "concatenate".
                if (!TextUtils.isEmpty(keywordFilter) && span != null && span.length() > 0 && span.toString().toLowerCase(Locale.ENGLISH).contains(keywordFilter)) {
                    searchKeywordInstances.add(i);
                }
                // Level 0 marks a top-level comment; these rows drive the default thread mode.
                if (level == 0) {
                    threadInstances.add(i);
                }
                if (newComment) {
                    newCommentInstances.add(i);
                }
            }

            Logger.logDebugWithTag("CommentNavigation", "Search time: " + (System.currentTimeMillis() - t));

            Logger.logDebugWithTag("CommentNavigation", "OP instances: " + opInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Me instances: " + meInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Friend instances: " + friendInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Gilded instances: " + gildedInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Links: " + linkInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Images: " + imageInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Videos: " + videoInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Search author instances: " + searchAuthorInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Search keyword instances: " + searchKeywordInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "Threads: " + threadInstances.size());
            Logger.logDebugWithTag("CommentNavigation", "New comments: " + newCommentInstances.size());

        }
    }

    /**
     * Throws UnsupportedModeException for any mode getInstances does not map.
     */
    public int countInstances(int mode) {
        return getInstances(mode).size();
    }

    public int getMode() {
        return this.mode;
    }

    public int getModeIcon() {
        return iconForMode(getMode());
    }

    /**
     * Returns the field itself, so a caller that edits the list changes the navigator's state
     * until the next search.
     */
    protected ArrayList<Integer> getInstances(int mode) {
        if (mode == 0) {
            return this.opInstances;
        }
        if (1 == mode) {
            return this.meInstances;
        }
        if (2 == mode) {
            return this.friendInstances;
        }
        if (3 == mode) {
            return this.gildedInstances;
        }
        if (5 == mode) {
            return this.imageInstances;
        }
        if (6 == mode) {
            return this.videoInstances;
        }
        if (9 == mode) {
            return this.searchAuthorInstances;
        }
        if (10 == mode) {
            return this.searchKeywordInstances;
        }
        if (4 == mode) {
            return this.linkInstances;
        }
        if (7 == mode) {
            return this.threadInstances;
        }
        if (8 == mode) {
            return this.newCommentInstances;
        }
        throw new UnsupportedModeException(mode);
    }

    /**
     * Linear scan for the first indexed row strictly after top, or -1 if none. With the list [3,
     * 8, 15], top 8 gives 15 and top 15 gives -1.
     */
    public int findNext(int top) {
        ArrayList<Integer> list = getInstances(getMode());

        Logger.logDebugWithTag("CommentNavigation", "First visible: " + top);

        Iterator<Integer> it = list.iterator();

        while (it.hasNext()) {
            int comment = it.next();
            Logger.logDebugWithTag("CommentNavigation", "Checking: " + comment);
            if (top < comment) {
                Logger.logDebugWithTag("CommentNavigation", "Found next: " + comment);
                return comment;
            }
        }
        return -1;
    }

    /**
     * Scans from the end for the last indexed row strictly before top, or -1 if none. With [3, 8,
     * 15], top 8 gives 3 and top 3 gives -1.
     */
    public int findPrevious(int top) {
        ArrayList<Integer> instances = getInstances(getMode());
        Logger.logDebugWithTag("CommentNavigation", "Total: " + instances.size());
        Logger.logDebugWithTag("CommentNavigation", "First visible: " + top);
        for (int i = instances.size() - 1; i >= 0; i--) {
            int comment = instances.get(i).intValue();
            Logger.logDebugWithTag("CommentNavigation", "Checking: " + comment);
            if (top > comment) {
                Logger.logDebugWithTag("CommentNavigation", "Found previous: " + comment);
                return comment;
            }
        }
        Logger.logDebugWithTag("CommentNavigation", "Failed to find previous");
        return -1;
    }

    /**
     * Returns the live thread list whatever the current mode is.
     */
    public ArrayList<Integer> getThreadInstances() {
        return threadInstances;
    }

    /**
     * Not validated; a bad value only fails later, in getInstances or iconForMode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the keyword filter, but setKeyword does not clear the author filter. Takes effect on
     * the next search.
     */
    public void setAuthor(String author) {
        keywordFilter = null;
        authorFilter = author;
        if (!TextUtils.isEmpty(authorFilter)) {
            authorFilter = authorFilter.toLowerCase(Locale.ENGLISH).trim();
        }
        Logger.logDebugWithTag("CommentNavigation", "Setting author: " + author);
    }

    /**
     * A whitespace-only keyword trims to empty, which search treats as no keyword.
     */
    public void setKeyword(String keyword) {
        keywordFilter = keyword;
        if (!TextUtils.isEmpty(keywordFilter)) {
            keywordFilter = keywordFilter.toLowerCase(Locale.ENGLISH).trim();
        }
        Logger.logDebugWithTag("CommentNavigation", "Setting keyword: " + keyword);
    }

    static class UnsupportedModeException extends RuntimeException {
        public UnsupportedModeException(int mode) {
            super("Unsupported mode: " + mode);
        }
    }
}
