/*
 * Robolectric tests for work that runs away from the visible screens: Tasker-started SyncService
 * runs, the image-cache worker, inbox and mod-mail checks, the subreddit refresh, and the menu's
 * sync. Each test gets a new ForumServer, set up with answer(path, body) and afterwards read
 * through paths() and requests to see what the app fetched. Results are read back from the shadow
 * NotificationManager, from toasts, files or stored subreddits. Because the work completes later,
 * tests poll with WebPreferencesTest.await or UserFlow.waitFor instead of asserting at once.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;


import com.jalvavik.reddit_sync.jobs.CheckSubredditsJob;
import com.jalvavik.reddit_sync.service.SyncService;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.tasker.EditActivity;
import com.jalvavik.reddit_sync.tasker.FireReceiver;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.workers.ClearCacheWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.helpers.PreferenceHelper;
import app.manager.SubredditsManager;
import notifications.NotificationConfig;
import notifications.NotificationHelper;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** A Tasker sync run ends in a notification; the cache worker drops old files. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Scans every notification the shadow manager recorded and matches the content title exactly
     * with contentEquals; notifications without a title are skipped, and with none posted the
     * answer is false.
     */
    private boolean notified(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            CharSequence shown = Shadows.shadowOf(n).getContentTitle();
            if (shown != null && title.contentEquals(shown)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends FireReceiver the extras a Tasker setting carries, with comments off, then asserts that
     * the receiver started SyncService and returns that intent, because Robolectric only records a
     * started service and does not run it.
     */
    private Intent taskerFire(String subreddit, int pages) {
        new FireReceiver().onReceive(app, new Intent().putExtra(FireReceiver.SUBREDDIT, subreddit)
                .putExtra(FireReceiver.PAGES, pages).putExtra(FireReceiver.COMMENTS, false));
        // getNextStartedService takes the recorded intent off the queue, so a second call would
        // see the next one.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void taskerSyncFetchesTheSubredditAndReportsItSynced() throws Exception {
        // Only /r/pics is answered, with an empty Listing whose after is null.
        server.answer("/r/pics", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[]}}");
        // Set up on the plug-in's screen: the subreddit and a count of pages typed in, then Done
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.tasker_sync_subreddit)).setText("pics");
        ((EditText) edit.findViewById(R.id.tasker_sync_pages)).setText("1");
        // Done writes the typed subreddit and page count into the activity's result intent, which
        // is read back next as the saved setting.
        Shadows.shadowOf(edit).clickMenuItem(R.id.tasker_done);
        Intent setting = Shadows.shadowOf(edit).getResultIntent();
        // handleIntent runs the service's work for the intent directly; the 0 passed to
        // getIntExtra is only the fallback for a missing pages extra.
        Robolectric.buildIntentService(SyncService.class, taskerFire(setting.getStringExtra(FireReceiver.SUBREDDIT), setting.getIntExtra(FireReceiver.PAGES, 0))).create().handleIntent();
        WebPreferencesTest.await(() -> notified("Content synced"));
        // paths() doubles as the failure message, listing every path the server saw.
        assertTrue(server.paths(), server.paths().contains("/r/pics"));
    }

    @Test
    public void taskerSyncReportsAnErrorWhenTheSiteFails() throws Exception {
        // Nothing is answered on the server here, so the sync fails and the test expects the error
        // title and no success title.
        Robolectric.buildIntentService(SyncService.class, taskerFire("pics", 2)).create().handleIntent();
        WebPreferencesTest.await(() -> notified("Error syncing content"));
        assertFalse(notified("Content synced"));
    }

    @Test
    public void clearCacheWorkerDeletesFilesOlderThanTheSetDuration() throws Exception {
        File images = new File(app.getCacheDir(), "images");
        images.mkdirs();
        File old = new File(images, "old.jpg");
        File fresh = new File(images, "fresh.jpg");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        // The old file is backdated by 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days; with
        // imageCacheDuration at 2 it must be deleted, while the file just created must stay.
        old.setLastModified(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
        SettingsSingleton.settings().imageCacheDuration = 2;

        // The worker is only enqueued here, so the test polls until the old file disappears.
        ClearCacheWorker.enqueue(app);
        WebPreferencesTest.await(() -> !old.exists());
        assertTrue(fresh.exists());
    }
    @Test
    public void inboxCheckNotifiesTheUnreadMessage() throws Exception {
        // inbox_count 1 lets the check go on to /message/unread.json; its single t4 message is
        // expected to become a notification titled with the author, alice, and showing the
        // subject.
        server.answer("/api/v1/me", "{\"inbox_count\":1}");
        server.answer("/message/unread.json", "{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t4\",\"data\":"
                + "{\"id\":\"m1\",\"name\":\"t4_m1\",\"created_utc\":1700000000,\"author\":\"alice\",\"dest\":\"me\","
                + "\"subject\":\"Lunch?\",\"body\":\"Tomorrow at noon\"}}]}}");
        NotificationHelper.scheduleMessaging(app);
        WebPreferencesTest.await(() -> notified("alice"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by NotificationConfig.MESSAGES_ID, the message notification's content text
        // must be the subject "Lunch?".
        assertEquals("Lunch?", Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(NotificationConfig.MESSAGES_ID)).getContentText().toString());
    }

    @Test
    public void emptyInboxFetchesNoMessages() throws Exception {
        // With inbox_count 0 the check must stop after /api/v1/me without fetching any messages.
        server.answer("/api/v1/me", "{\"inbox_count\":0}");
        NotificationHelper.scheduleMessaging(app);
        WebPreferencesTest.await(() -> server.paths().contains("/api/v1/me"));
        // Once /api/v1/me has been seen, a 300 ms sleep and a main-looper idle give any follow-up
        // request time to arrive before the test asserts that none did.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // paths() is a String here, so contains matches "/message/unread" anywhere as a substring,
        // with or without ".json" or a query.
        assertFalse(server.paths(), server.paths().contains("/message/unread"));
        assertFalse(notified("alice"));
    }
    @Test
    public void loggedOutSubredditRefreshStoresTheDefaultSubreddits() throws Exception {
        // The default-subreddits listing names pics and AskScience, and the job is expected to
        // store both names.
        server.answer("/subreddits/default.json", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
                + "{\"kind\":\"t5\",\"data\":{\"display_name\":\"pics\"}},{\"kind\":\"t5\",\"data\":{\"display_name\":\"AskScience\"}}]}}");
        CheckSubredditsJob.scheduleJob();
        // Waits on one name, then checks that the other was stored as well.
        WebPreferencesTest.await(() -> SubredditsManager.getInstance().getSubreddits().contains("AskScience"));
        assertTrue(SubredditsManager.getInstance().getSubreddits().contains("pics"));
    }
    @Test
    public void modMailCheckNotifiesTheUnreadModMail() throws Exception {
        server.answer("/message/moderator/unread.json", "{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t4\",\"data\":"
                + "{\"id\":\"m2\",\"author\":\"bob\",\"subject\":\"Spam report\",\"body\":\"Please look\"}}]}}");
        // A signed-in account leaves its refresh token; without one the check is skipped.
        PreferenceHelper.getPreferences(app, "test").edit().putString("refresh_token", "r1").commit();
        // The refresh_token written just above is what lets this check run.
        NotificationHelper.scheduleModMessaging(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The mod-mail notification is expected under id 1; the test waits until something is
        // posted there.
        WebPreferencesTest.await(() -> Shadows.shadowOf(manager).getNotification(1) != null);
        Notification shown = Shadows.shadowOf(manager).getNotification(1);
        assertEquals("New ModMail", Shadows.shadowOf(shown).getContentText().toString());
        // getBigText may be null, and String.valueOf turns that into "null", so the contains check
        // fails with the text shown and not with an exception.
        String big = String.valueOf(Shadows.shadowOf(shown).getBigText());
        assertTrue(big, big.contains("bob: Spam report"));
        // The inbox's notification then shows beside it
        inboxCheckNotifiesTheUnreadMessage();
        // After the inbox test has posted its notification as well, id 1 must still hold the
        // mod-mail text, so the inbox notification must not replace it.
        assertEquals("New ModMail", Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(1)).getContentText().toString());
    }
    @Test
    public void tappingTheModMailNotificationOpensModMail() throws Exception {
        // Signs alice in so that the screen opened from the notification has an account; logOut in
        // finally undoes this, since the singleton outlives the test.
        com.jalvavik.reddit_sync.singleton.AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        server.answer("/hot", MainScreen.LISTING).answer("/message/moderator/unread.json", "{\"kind\":\"Listing\",\"data\":{\"children\":"
                + "[{\"kind\":\"t4\",\"data\":{\"id\":\"m2\",\"author\":\"bob\",\"subject\":\"Spam report\",\"body\":\"Please look\"}}]}}");
        // UserFlow.launch starts the app before the check is scheduled, and closeAll in finally
        // closes what it opened.
        UserFlow.launch("Bottom");
        try {
            PreferenceHelper.getPreferences(app, "test").edit().putString("refresh_token", "r1").commit();
            NotificationHelper.scheduleModMessaging(app);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            WebPreferencesTest.await(() -> Shadows.shadowOf(manager).getNotification(1) != null);
            // Tapped: the notification's intent starts the main screen, which shows mod mail
            Intent tapped = Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
            // Only requests made after the tap count: before marks the index, and subList covers
            // everything after it.
            int before = server.requests.size();
            UserFlow.start(tapped);
            // The opened screen must request mod mail and must not request the personal unread
            // inbox.
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.requests.subList(before, server.requests.size()).stream()
                    .anyMatch(r -> r.getTarget().startsWith("/message/moderator.json"))));
            assertFalse(server.paths(), server.requests.subList(before, server.requests.size()).stream()
                    .anyMatch(r -> r.getTarget().startsWith("/message/unread")));
        } finally {
            UserFlow.closeAll();
            com.jalvavik.reddit_sync.singleton.AccountSingleton.getInstance().logOut();
        }
    }
    @Test
    public void menuSyncOfOnePageFetchesTheFeedShownAndReportsDone() throws Exception {
        Activity main = MainScreen.open(server);
        try {
            MainScreen.menu(main, R.id.menu_more);
            // The actions sheet's "Sync" entry opens a dialog asking how many pages to fetch.
            MainScreen.tapText(MainScreen.sheet(main, ActionsBottomSheetFragment.class).getView(), "Sync");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.pages)).setText("1");
            // Requests after this index are the ones the confirmed sync causes.
            int before = server.requests.size();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(UserFlow.waitFor(() -> "Posts synced!".equals(ShadowToast.getTextOfLatestToast())));
            // The front page shown, synced again
            assertTrue(server.paths(), server.requests.subList(before, server.requests.size()).stream().anyMatch(r -> r.getTarget().startsWith("/hot")));
        } finally {
            MainScreen.close();
        }
    }
}
