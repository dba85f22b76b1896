/*
 * A one-shot WorkManager job that reloads the locally stored subreddit, favourite, moderated,
 * multireddit and friend lists from reddit. scheduleJob records the current username in the input
 * data, and startWork reads it back into cachedUsername. Before storing anything, the response
 * handlers compare cachedUsername with the live account, so lists fetched for an account that has
 * since changed are dropped. For a logged-in user the requests form a chain: subscribed
 * subreddits, then multireddits, then friends, with each success handler starting the next step. A
 * logged-out user only gets the default subreddit list.
 */
package com.jalvavik.reddit_sync.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.debug.Logger;

import app.manager.FavouriteSubredditManager;
import app.manager.FriendsManager;
import app.manager.ModeratedSubredditManager;
import app.manager.MultiredditManager;
import app.manager.SubredditsManager;

import app.reddit.requests.DefaultSubredditsRequest;
import app.reddit.requests.MultiRedditsRequest;
import app.reddit.requests.SubscribedSubredditsRequest;

import app.request.FriendsRequest;

import app.net.requests.RequestHelper;

import app.ui.StringSortList;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import work.WorkCompleter;
import work.WorkManagerHelper;

import app.reddit.models.MultiRedditNames;
import app.reddit.models.SubredditsResponse;

public class CheckSubredditsJob extends ListenableWorker {

    /**
     * Unique work name that scheduleJob uses both to cancel and to enqueue.
     */
    static String WORK_NAME = "check_subreddits";

    /**
     * Username captured at scheduling time and set in startWork before any request is sent; it is
     * null when the input data has no username.
     */
    private String cachedUsername;

    public CheckSubredditsJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * The comparison ignores case, and StringUtils treats two nulls as equal, so a run scheduled
     * and started while logged out does not count as a change.
     */
    private boolean isUsernameChanged() {
        Logger.logDebugWithTag("CheckSubredditsJob", "Cached username: " + cachedUsername);
        Logger.logDebugWithTag("CheckSubredditsJob", "Live username: " + AccountSingleton.getInstance().getUsername());
        return !StringUtils.equalsIgnoreCase(cachedUsername, AccountSingleton.getInstance().getUsername());
    }

    /**
     * Builds a WorkCompleter that resolves the future with success or failure, then starts the
     * request chain for the current login state. The returned completer object becomes the debug
     * tag that CallbackToFutureAdapter attaches to the future.
     */
    private Object runCheck(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        WorkCompleter workCompleter = new WorkCompleter() {
            @Override
            public void onFailure() {
                completer.set(Result.failure());
            }

            @Override
            public void onFinished() {
                completer.set(Result.success());
            }
        };
        // Login state is read when the job runs, not when it was scheduled; any mismatch with
        // cachedUsername is caught later by the username checks in the handlers.
        if (AccountSingleton.getInstance().isLoggedIn()) {
            Logger.logDebugWithTag("CheckSubredditsJob", "Checking for logged in user");
            checkLoggedInUser(workCompleter);
        } else {
            Logger.logDebugWithTag("CheckSubredditsJob", "Checking for logged out user");
            checkLoggedOutUser(workCompleter);
        }
        return workCompleter;
    }

    /**
     * Cancels any pending run, then enqueues a fresh one with REPLACE that starts at once, with no
     * constraints and exponential backoff from 30 seconds.
     */
    public static void scheduleJob() {
        Logger.logDebugWithTag("CheckSubredditsJob", "CheckSubredditsJob scheduling");
        WorkManagerHelper.cancelWork(CheckSubredditsJob.WORK_NAME);
        Data.Builder data = new Data.Builder();
        // The stored username is what every handler later compares against; it is null when no one
        // is logged in.
        data.putString("username", AccountSingleton.getInstance().getUsername());
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(CheckSubredditsJob.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .setConstraints(Constraints.NONE)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30 * 1000, TimeUnit.MILLISECONDS)
                .setInputData(data.build())
                .build();
        WorkManagerHelper.enqueueUniqueWork(CheckSubredditsJob.WORK_NAME, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }


    /**
     * Last step of the logged-in chain. A request error also finishes as success, so a failed
     * friends fetch never fails the job.
     */
    private void fetchSubreddits(final WorkCompleter completer) {
        RequestHelper.submitRequestDefaultContext(new FriendsRequest(RedditApplication.getAppContext(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(String[] friends) {
                // Checked again at this step because the account can change between chained
                // requests.
                if (isUsernameChanged()) {
                    Logger.logDebugWithTag("CheckSubredditsJob", "Invalid username detected. Aborting");
                    completer.onFinished();
                    return;
                }
                FriendsManager.getInstance().replaceAll(new StringSortList(friends));
                completer.onFinished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completer.onFinished();
            }
        }));
    }

    /**
     * Second step of the logged-in chain. On success, and only if the user is unchanged, it stores
     * the multireddit names and moves on to friends. On error it completes at once, and friends
     * are not fetched.
     */
    private void fetchUserDetails(final WorkCompleter completer) {
        final StringSortList multireddits = new StringSortList();
        RequestHelper.submitRequest(RedditApplication.getAppContext(), new MultiRedditsRequest(RedditApplication.getAppContext(), new Response.Listener<MultiRedditNames>() {
            @Override
            public void onResponse(MultiRedditNames response) {
                if (isUsernameChanged()) {
                    Logger.logDebugWithTag("CheckSubredditsJob", "Invalid username detected. Aborting");
                    completer.onFinished();
                    return;
                }
                multireddits.addArrayIfAbsent(response.names);
                MultiredditManager.getInstance().replaceAll(multireddits);

                fetchSubreddits(completer);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completer.onFinished();
            }
        }));
    }


    /**
     * First step of the logged-in chain. The three lists live outside the listener, so entries
     * build up across every response it receives. Nothing is stored, and the chain does not go on,
     * until a response reports more == 0.
     */
    private void checkLoggedInUser(final WorkCompleter completer) {
        final StringSortList subreddits = new StringSortList();
        final StringSortList favourites = new StringSortList();
        final StringSortList moderated = new StringSortList();

        RequestHelper.submitRequest(RedditApplication.getAppContext(), new SubscribedSubredditsRequest(RedditApplication.getAppContext(), null, new Response.Listener<SubredditsResponse>() {
            @Override
            public void onResponse(SubredditsResponse response) {
                subreddits.addAllFromList(response.subreddits);
                favourites.addAllFromList(response.favorites);
                moderated.addAllFromList(response.moderated);

                // The username check runs only once the last page has arrived, after all pages
                // have been added to the local lists.
                if (response.more == 0) {
                    if (isUsernameChanged()) {
                        Logger.logDebugWithTag("CheckSubredditsJob", "Invalid username detected. Aborting");
                        completer.onFinished();
                        return;
                    }
                    SubredditsManager.getInstance().setSubreddits(subreddits);

                    ModeratedSubredditManager.getInstance().replaceAll(moderated);

                    // Favourites go through addAll, while the subreddits use setSubreddits and the
                    // moderated list uses replaceAll.
                    FavouriteSubredditManager.getInstance().addAll(favourites);

                    fetchUserDetails(completer);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed subscription fetch leaves the stored lists untouched, but the chain
                // still goes on to multireddits and friends.
                fetchUserDetails(completer);
            }
        }));
    }

    /**
     * Logged-out path: gathers default subreddits across responses and stores them once a response
     * reports more == 0.
     */
    private void checkLoggedOutUser(final WorkCompleter completer) {
        final StringSortList subreddits = new StringSortList();
        RequestHelper.submitRequestDefaultContext(new DefaultSubredditsRequest(RedditApplication.getAppContext(), null, new Response.Listener<SubredditsResponse>() {
            @Override
            public void onResponse(SubredditsResponse response) {
                // Unlike the logged-in path, this check runs on every response before anything is
                // added.
                if (isUsernameChanged()) {
                    Logger.logDebugWithTag("CheckSubredditsJob", "Invalid username detected. Aborting");
                    completer.onFinished();
                    return;
                }
                subreddits.addAllFromList(response.subreddits);
                if (response.more == 0) {
                    SubredditsManager.getInstance().setSubreddits(subreddits);
                    completer.onFinished();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors resolve the job as success here as well.
                completer.onFinished();
            }
        }));
    }


    @Override
    public ListenableFuture<Result> startWork() {
        Logger.logDebugWithTag("CheckSubredditsJob", "CheckSubredditsJob started!");
        // Must be set before the future is created, because every handler compares against it.
        cachedUsername = getInputData().getString("username");
        Logger.logDebugWithTag("CheckSubredditsJob", "Starting with username: " + cachedUsername);
        // getFuture calls runCheck right away with a completer. The future resolves when a handler
        // calls onFinished or onFailure.
        return CallbackToFutureAdapter.getFuture(this::runCheck);
    }
}
