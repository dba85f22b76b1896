/*
 * Builds argument bundles for bottom-sheet fragments and shows them under the class's simple name,
 * so launching a class already present in the manager is ignored. Each typed starter checks its
 * one value and throws before anything is shown if it is null or empty. It then stores the value
 * under a fixed key and hands the bundle to startFragment. startFragment creates the class by
 * reflection, enforces needsCustomArgs and shows the sheet; failures there are shown as a toast
 * and logged rather than thrown.
 */
package app.bottomsheet;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.RedditApplication;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;
import models.Post;
import app.ui.ToastUtils;

public final class FragmentLauncher {

    /**
     * The receiving fragment must read its argument with the same key string written here.
     */
    public static String getPostIdKey() {
        return "post_id";
    }

    public static String getSubredditKey() {
        return "subreddit";
    }

    public static String getUrlKey() {
        return "url";
    }

    public static String getUserKey() {
        return "user";
    }

    /**
     * A null manager, or an existing fragment with the same tag, makes this a no-op. newInstance
     * needs a public no-argument constructor. If that fails, or needsCustomArgs is true and extras
     * is null, the exception is caught below, so callers only get a toast and a log entry.
     */
    public static void startFragment(Class<? extends SheetFragmentBase> fragmentClass,
        FragmentManager fragmentManager, Bundle extras) {
        String tag = fragmentClass.getSimpleName();
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
            try {
                SheetFragmentBase fragment = fragmentClass.newInstance();
                if (fragment.needsCustomArgs() && extras == null) {
                    throw new RuntimeException("Missing arguments: " + fragmentClass);
                }
                if (extras != null) {
                    fragment.setArguments(extras);
                }
                fragment.show(fragmentManager, tag);
            } catch (Exception e) {
                // This also catches the "Missing arguments" exception thrown above, so it never
                // reaches the caller.
                ToastUtils.showToastText(RedditApplication.f(), "Error starting fragment: " + fragmentClass);
                Logger.logException(e);
            }
        }
    }

    public static void startFragmentWithoutArgs(Class<? extends SheetFragmentBase> fragmentClass,
        FragmentManager fragmentManager) {
        // A fragment whose needsCustomArgs returns true always ends in the error toast here,
        // because extras is null.
        startFragment(fragmentClass, fragmentManager, null);
    }

    public static void startPostFragment(Class<? extends SheetFragmentBase> fragmentClass,
        FragmentManager fragmentManager, String postId) {
        // Unlike failures inside startFragment, this throws straight to the caller.
        // StringUtils.isEmpty rejects null and "", but " " passes.
        if (StringUtils.isEmpty(postId)) {
            throw new RuntimeException("Missing post ID: " + fragmentClass);
        }
        Bundle extras = new Bundle();
        extras.putString(getPostIdKey(), postId);
        startFragment(fragmentClass, fragmentManager, extras);
    }

    public static void startPostFragmentWithPost(Class<? extends SheetFragmentBase> fragmentClass,
        FragmentManager fragmentManager, Post post) {
        if (post == null) {
            throw new RuntimeException("Missing post: " + fragmentClass);
        }
        Bundle extras = new Bundle();
        // The key is the literal "Post" rather than one of the key methods above, so the receiver
        // must read that exact string.
        extras.putSerializable("Post", post);
        startFragment(fragmentClass, fragmentManager, extras);
    }

    public static void startSubredditFragment(Class<? extends SheetFragmentBase> fragmentClass,
        FragmentManager fragmentManager, String subreddit) {
        if (StringUtils.isEmpty(subreddit)) {
            throw new RuntimeException("Missing subreddit: " + fragmentClass);
        }
        Bundle extras = new Bundle();
        extras.putString(getSubredditKey(), subreddit);
        startFragment(fragmentClass, fragmentManager, extras);
    }

    public static void startUrlFragment(Class<? extends SheetFragmentBase> fragmentClass, FragmentManager fragmentManager,
        String url) {
        if (StringUtils.isEmpty(url)) {
            throw new RuntimeException("Missing URL: " + fragmentClass);
        }
        Bundle extras = new Bundle();
        extras.putString(getUrlKey(), url);
        startFragment(fragmentClass, fragmentManager, extras);
    }

    public static void startUserFragment(Class<? extends SheetFragmentBase> fragmentClass, FragmentManager fragmentManager,
        String userId) {
        if (StringUtils.isEmpty(userId)) {
            throw new RuntimeException("Missing user: " + fragmentClass);
        }
        Bundle extras = new Bundle();
        extras.putString(getUserKey(), userId);
        startFragment(fragmentClass, fragmentManager, extras);
    }
}
