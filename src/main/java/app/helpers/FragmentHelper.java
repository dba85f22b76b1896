/*
 * Resolves the app's BaseActivity from any Context by unwrapping ContextWrapper layers. Through
 * that activity's support FragmentManager it finds the visible fragments tagged "posts" or
 * "messaging", to read the current subreddit, its about data or the messaging screen. openAbout
 * uses the same resolution to send a subreddit-style name to the matching about sheet, or to a
 * toast when there is none. Each lookup returns null when the context, activity, manager or a
 * visible fragment is missing.
 */
package app.helpers;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.EmptyBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.dialogs2.MultiredditSheet;
import app.dialogs2.MultiredditSheet2;
import app.fonts.SubredditUtils;
import models.AboutResponse;
import app.ui.ToastUtils;
import app.video.VideoPlayerControls;

public final class FragmentHelper {
    /**
     * Walks getBaseContext recursively; for example, a ContextThemeWrapper around the activity
     * yields the activity. The recursion ends at a BaseActivity, at null, or at a context that is
     * not a wrapper.
     */
    public static BaseActivity getBaseActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof BaseActivity) {
            return (BaseActivity) context;
        }

        if (context instanceof ContextWrapper) {
            return getBaseActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static String getCurrentSubredditName(Context context) {
        FragmentManager fragmentManager = FragmentHelper.getFragmentManager(context);
        if (fragmentManager != null) {
            // The cast assumes that whatever holds the posts tag is a BasePostsFragment. A hidden
            // fragment counts as absent.
            BasePostsFragment fragment = (BasePostsFragment) fragmentManager.findFragmentByTag("posts");

            if (fragment != null && fragment.isVisible()) {
                return fragment.getSubreddit();
            }
        }

        return null;
    }

    /**
     * Turns the current list name into a query for its about data. A search yields its subreddit
     * part, while sub searches, pages without an about page, and moderator, domain, profile and
     * multireddit-list views yield null.
     */
    public static String getCurrentSubredditQuery(Context context) {
        String query = getCurrentSubredditName(context);
        if (SubredditUtils.isSearch(query)) {
            // Search
            return SubredditUtils.getSearchSubreddit(query);
        } else if (SubredditUtils.isSubSearch(query)) {
            // Sub search
            return null;
        } else if (SubredditUtils.hasNoAboutPage(query) ||
                SubredditUtils.isModerator(query) ||
                SubredditUtils.isDomain(query) ||
                SubredditUtils.isProfile(query) ||
                SubredditUtils.isMultiredditList(query)) {
            return null;
        }

        return query;
    }

    public static MessagingFragment getMessagingFragment(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager != null) {
            MessagingFragment fragment = (MessagingFragment) fragmentManager.findFragmentByTag("messaging");
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Returns the AboutResponse held by the visible posts fragment, not the fragment itself. That
     * fragment must be a VerticalPostsFragment for the cast to succeed.
     */
    public static AboutResponse getVerticalPostsFragment(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager != null) {
            VerticalPostsFragment fragment = (VerticalPostsFragment) fragmentManager.findFragmentByTag("posts");
            if (fragment != null && fragment.isVisible()) {
                return fragment.getAboutResponse();
            }
        }
        return null;
    }

    public static BasePostsFragment getPostsFragment(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager != null) {
            BasePostsFragment fragment = (BasePostsFragment) fragmentManager.findFragmentByTag("posts");
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Returns null when no BaseActivity sits under the context; every fragment lookup here treats
     * that as nothing being visible.
     */
    public static FragmentManager getFragmentManager(Context context) {
        BaseActivity baseActivity = getBaseActivity(context);
        if (baseActivity != null) {
            return baseActivity.getSupportFragmentManager();
        }

        return null;
    }

    /**
     * A null context counts as destroyed, so callers such as MainStartup skip UI work for it. A
     * BaseActivity answers from wasFinished.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).wasFinished();
        }

        // If it's not a base activity, then assume we can use the context
        return false;
    }

    /**
     * Checks run in order: missing input, names without an about page (friends excepted), an
     * activity whose video controls are loading, then profile, multireddit, multireddit list and
     * subreddit. The first match wins, so a name passing both the profile and subreddit checks
     * opens as a profile.
     */
    public static void openAbout(Context context, String subredditName) {
        Logger.logDebug("OPENING: " + subredditName);
        if (context == null || StringUtils.isEmpty(subredditName)) {
            ToastUtils.showLoggedToast("Error opening about");

        } else if (SubredditUtils.hasNoAboutPage(subredditName) && !SubredditUtils.isFriendsSubreddit(subredditName)) {
            // This isn't actually a subreddit (the friends have the side panel's page)
            ToastUtils.showLoggedToast("This page does not have an about");

        } else {
            BaseActivity activity = FragmentHelper.getBaseActivity(context);
            // When the activity implements VideoPlayerControls and is loading, the call only
            // resumes playback and opens no sheet.
            if (activity instanceof VideoPlayerControls && ((VideoPlayerControls) activity).isLoading()) {
                ((VideoPlayerControls) activity).play();

            } else if (SubredditUtils.isProfile(subredditName)) {
                // Open the profile about
                Logger.logDebug("OPENING: PROFILE - " + SubredditUtils.getProfileName(subredditName));

                // Profiles and plain subreddits both open EmptyBottomSheetFragment with the name
                // as argument. Multireddits use MultiredditSheet2, and the multireddit list opens
                // MultiredditSheet with no arguments.
                FragmentLauncher.startSubredditFragment(
                        EmptyBottomSheetFragment.class,
                        FragmentHelper.getFragmentManager(activity),
                        subredditName
                );

            } else if (SubredditUtils.isMultireddit(subredditName)) {
                // Send the user to the multireddit about
                FragmentLauncher.startSubredditFragment(
                        MultiredditSheet2.class,
                        FragmentHelper.getFragmentManager(activity),
                        subredditName
                );

            } else if (SubredditUtils.isMultiredditList(subredditName)) {
                // Send the user to the multireddit sheet
                FragmentLauncher.startFragmentWithoutArgs(
                        MultiredditSheet.class,
                        FragmentHelper.getFragmentManager(activity)
                );

            } else if (SubredditUtils.isSubreddit(subredditName)) {
                // Send the user to the subreddit about
                FragmentLauncher.startSubredditFragment(
                        EmptyBottomSheetFragment.class,
                        FragmentHelper.getFragmentManager(activity),
                        subredditName
                );

            } else {
                // This isn't actually a subreddit
                ToastUtils.showLoggedToast("This page does not have an about");
            }
        }
    }
}
