/*
 * A static front for FragmentLauncher. Each method passes the sheet class and a fragment manager
 * to one launcher method, chosen by the kind of argument. show with a String and showForSubreddit
 * make the same call, as do show with a Bundle and showWithArguments.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;
import models.Post;

/**
 * Opens bottom sheets by class, one per class at a time, through FragmentLauncher.
 */
public final class BottomDialogs {
    /**
     * The private constructor keeps the class from being created; it holds only static methods.
     */
    private BottomDialogs() {
    }

    /**
     * Opens a sheet given a subreddit (or other single name) under the subreddit key.
     */
    public static void show(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, String subreddit) {
        FragmentLauncher.startSubredditFragment(sheetClass, fragmentManager, subreddit);
    }

    public static void show(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, Bundle arguments) {
        // The Bundle goes to FragmentLauncher as given; the actions sheet passes null here when it
        // has no feed.
        FragmentLauncher.startFragment(sheetClass, fragmentManager, arguments);
    }

    /**
     * Takes an activity rather than a manager and uses its support fragment manager.
     */
    public static void show(Class<? extends SheetFragmentBase> sheetClass, FragmentActivity activity, Post post) {
        FragmentLauncher.startPostFragmentWithPost(sheetClass, activity.getSupportFragmentManager(), post);
    }

    public static void showDialog(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager) {
        // For sheets that read no arguments.
        FragmentLauncher.startFragmentWithoutArgs(sheetClass, fragmentManager);
    }

    public static void showForSubreddit(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, String subreddit) {
        FragmentLauncher.startSubredditFragment(sheetClass, fragmentManager, subreddit);
    }

    public static void showForUser(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, String user) {
        // Puts the name under the launcher's user key, which BottomSheetFragment.getArgument
        // checks second, after the subreddit key.
        FragmentLauncher.startUserFragment(sheetClass, fragmentManager, user);
    }

    /**
     * Opens a sheet given a text to show (a spoiler, a link) under the URL key.
     */
    public static void showWithText(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, String text) {
        FragmentLauncher.startUrlFragment(sheetClass, fragmentManager, text);
    }

    public static void showWithArguments(Class<? extends SheetFragmentBase> sheetClass, FragmentManager fragmentManager, Bundle arguments) {
        FragmentLauncher.startFragment(sheetClass, fragmentManager, arguments);
    }
}
