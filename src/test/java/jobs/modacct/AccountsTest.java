/*
 * Covers account flows: signing in through the picker's web view, refusing a foreign state or a
 * denial, the picker for signed-out and signed-in users, switching and removing accounts, and the
 * bottom bar. Login is driven by handing the web view client the redirect URL it would see: the
 * app's redirect URI plus the state read from the last loaded authorize URL. The app then trades
 * the code at the token path and reads the user from /api/v1/me on ForumServer. Stored accounts
 * are read and written through the provider's accountsUri. Each test starts and ends logged out
 * with a new server.
 */
package jobs.modacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.HomeActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.dialogs2.AccountAddedSheet;
import app.prefs.OAuthLoginFragment;
import mockwebserver3.RecordedRequest;
import testsupport.ForumServer;
import testsupport.UserFlow;
import bus.EventBus;
import events.RemoveAccountEvent;

/** Logging in / adding an account, switching and removing accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Created anew in setUp; tests register replies by path and inspect requests and paths()
     * afterwards.
     */
    private ForumServer server;
    /**
     * The application context, used for the content resolver and for the redirect URI string.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // Logging out first means no earlier session can change what the picker or login shows.
        AccountSingleton.getInstance().logOut();
    }

    @After
    public void tearDown() throws Exception {
        AccountSingleton.getInstance().logOut();
        server.close();
    }

    @Test
    public void addAccountExchangesTheCodeStoresTheAccountAndSignsIn() {
        // The token reply gives an access and a refresh token, and the /api/v1/me reply names the
        // user to sign in.
        server.answer("/api/v1/access_token", "{\"access_token\":\"user-token\",\"refresh_token\":\"user-refresh\",\"token_type\":\"bearer\",\"expires_in\":3600}");
        server.answer("/api/v1/me", "{\"name\":\"newuser\",\"id\":\"u1\"}");
        FragmentActivity activity = host();
        WebView web = openLogin(activity);

        // Calls the client as the web view would on a redirect; the state must match the one the
        // app sent, or the code is refused.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("code=thecode&state=" + state(web)));

        RecordedRequest token = awaitRequest("/api/v1/access_token");
        // The code is traded as an authorization_code grant, and the app's client credentials go
        // in a Basic header.
        assertTrue(token.getBody().utf8().startsWith("grant_type=authorization_code&code=thecode&redirect_uri="));
        assertTrue(token.getHeaders().get("Authorization").startsWith("Basic "));
        RecordedRequest me = awaitRequest("/api/v1/me");
        // The profile request must carry the access token just received, checked by its ending "
        // user-token".
        assertTrue(me.getHeaders().get("Authorization").endsWith(" user-token"));
        // Signing in is finished once the name is set; the refresh token is then checked in the
        // session and in the stored account row.
        waitFor(() -> "newuser".equals(AccountSingleton.getInstance().getUsername()));
        assertEquals("user-refresh", AccountSingleton.getInstance().getRefreshToken());
        assertTrue(AccountSingleton.getInstance().isLoggedIn());
        try (Cursor c = context.getContentResolver().query(RedditProvider.accountsUri,
                new String[]{"account_refresh_token"}, "account_name=?", new String[]{"newuser"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("user-refresh", c.getString(0));
        }
    }

    @Test
    public void afterSigningInFromTheMainScreenTheFeedIsAskedForWithTheSignedInToken() {
        // The first token reply has no refresh token, so the first feed is loaded without an
        // account.
        server.answer("/api/v1/access_token", "{\"access_token\":\"anon-token\",\"token_type\":\"bearer\",\"expires_in\":3600}");
        server.answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"frontpage\"}}");
        server.answer("/", "{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{\"id\":\"abc1\",\"name\":\"t3_abc1\",\"title\":\"First test post\",\"subreddit\":\"pics\",\"author\":\"alice\",\"created_utc\":1700000000,\"is_self\":true,\"permalink\":\"/r/pics/comments/abc1/\"}}]}}");
        FragmentActivity main = (FragmentActivity) UserFlow.launch();
        Activity restarted = null;
        try {
            // Waits for the anonymous feed before logging in, so the later feed request can only
            // come from the new session.
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), "First test post") != null));

            // Replies for the sign-in are registered only now, after the anonymous feed has
            // loaded.
            server.answer("/api/v1/access_token", "{\"access_token\":\"user-token\",\"refresh_token\":\"user-refresh\",\"token_type\":\"bearer\",\"expires_in\":3600}");
            server.answer("/api/v1/me", "{\"name\":\"newuser\",\"id\":\"u1\"}");
            WebView web = openLogin(main);
            Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("code=thecode&state=" + state(web)));
            assertTrue(UserFlow.waitFor(() -> AccountSingleton.getInstance().isLoggedIn()));
            // The count of requests so far: the later search looks only at requests from this
            // index on, so the first feed request cannot be mistaken for the new one.
            int sent = server.requests.size();

            // Skip on the "Account added" sheet restarts the app into the main screen of the new account.
            Fragment added = main.getSupportFragmentManager().findFragmentByTag(AccountAddedSheet.class.getSimpleName());
            // Skip is expected to start HomeActivity; the shadow only records that start, so the
            // test launches the main screen itself.
            UserFlow.findText(added.getView(), "Skip").performClick();
            assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            restarted = UserFlow.launch();
            RecordedRequest feed = awaitRequestAfter(sent, "/hot");
            // The feed asked for after the restart must carry the signed-in account's token.
            assertEquals("bearer user-token", feed.getHeaders().get("Authorization"));
        } finally {
            // The screens' windows go, as when they are destroyed, so their views leave the event bus.
            for (Activity a : new Activity[]{main, restarted}) {
                if (a != null) a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
            }
        }
    }

    @Test
    public void loginRedirectWithAForeignStateIsRefusedWithoutAskingForTokens() {
        FragmentActivity activity = host();
        WebView web = openLogin(activity);
        // A forged state is still handled by the client, returning true so the web view does not
        // load it, yet no token request may follow.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("code=thecode&state=forged")));
        ShadowLooper.idleMainLooper();
        assertEquals("Login failed: state mismatch", ShadowToast.getTextOfLatestToast());
        // paths() is a text of all recorded paths, searched here for the token path.
        assertFalse(server.paths().contains("access_token"));
        assertFalse(AccountSingleton.getInstance().isLoggedIn());
    }

    @Test
    public void deniedLoginShowsTheErrorAndOtherPagesStillLoad() {
        FragmentActivity activity = host();
        WebView web = openLogin(activity);
        // A page that is not the redirect returns false, so the web view loads it as usual; the
        // redirect carrying an error returns true and shows that error.
        assertFalse(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.reddit.com/login"));
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("error=access_denied&state=" + state(web))));
        ShadowLooper.idleMainLooper();
        assertEquals("Login failed: access_denied", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountSingleton.getInstance().isLoggedIn());
    }

    @Test
    public void loggedOutPickerHidesProfileAndRemove() {
        View picker = openPicker(host());
        // Signed out, there is no profile to show or account to remove, so both controls are gone.
        assertEquals(View.GONE, picker.findViewById(R.id.fragment_account_picker_profile).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.fragment_account_picker_remove).getVisibility());
        assertNotNull(Screens.findText(picker, "Anonymous"));
    }

    @Test
    public void signedInTheBottomBarsInboxShowsTheMessagesAndItsPostsTheFeedAgain() {
        // Signs in without a stored account row, so only the session is set.
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        server.answer("/hot", jobs.feeds.MainScreen.LISTING);
        Activity main = Screens.launchWithBottomNavigation();
        try {
            com.google.android.material.navigation.NavigationBarMenuView items = (com.google.android.material.navigation.NavigationBarMenuView)
                    ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).getMenuView();
            items.findItemView(R.id.menu_messages).performClick();
            UserFlow.idle();
            // The messages tab shows its list and hides the feed; tapping posts must reverse both.
            assertTrue(main.findViewById(R.id.fragment_messages_recycler).isShown() && !main.findViewById(R.id.recyclerView).isShown());
            items.findItemView(R.id.menu_posts).performClick();
            UserFlow.idle();
            assertTrue(main.findViewById(R.id.recyclerView).isShown() && !main.findViewById(R.id.fragment_messages_recycler).isShown());
        } finally {
            Screens.close(main);
        }
    }

    @Test
    public void twoAccountsSignedInFromTheToolbarsAccountViewAndTheFirstIsSwitchedBackTo() {
        Activity main = Screens.launchWithBottomNavigation();
        try {
            // Two sign-ins through the real toolbar flow, so both accounts are stored and bob ends
            // up signed in.
            signIn(main, "alice");
            signIn(main, "bob");

            View alice = accountRow(pickerFromToolbar(main), "alice");
            // Tapping alice's row switches back to her: the session takes her name and her refresh
            // token rt-alice, and the home screen is started again.
            alice.performClick();
            assertTrue(UserFlow.waitFor(() -> "alice".equals(AccountSingleton.getInstance().getUsername())));
            assertEquals("rt-alice", AccountSingleton.getInstance().getRefreshToken());
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Screens.close(main);
        }
    }

    @Test
    public void anAccountSignedInFromTheToolbarIsRemovedByItsRowAndTheSheetsRemove() {
        Activity main = Screens.launchWithBottomNavigation();
        try {
            signIn(main, "alice");
            signIn(main, "bob");

            // The row's own remove button opens the confirmation sheet for that account.
            accountRow(pickerFromToolbar(main), "alice").findViewById(R.id.view_account_row_remove).performClick();
            UserFlow.idle();
            View sheet = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("RemoveAccountSheet").getView();
            assertNotNull(Screens.findText(sheet, "Remove account alice?"));
            Screens.findText(sheet, "Remove").performClick();
            UserFlow.idle();

            // Only alice's row goes; bob stays stored and signed in.
            assertEquals("Account removed", ShadowToast.getTextOfLatestToast());
            assertFalse(accountNames().contains("alice"));
            assertTrue(accountNames().contains("bob"));
            assertEquals("bob", AccountSingleton.getInstance().getUsername());
        } finally {
            Screens.close(main);
        }
    }

    /** Signs in as the app does: the toolbar's account view, the picker's add account, the site's redirect. */
    private void signIn(Activity main, String name) {
        // Tokens are built from the name, so each account's values can be told apart: alice gets
        // t-alice and rt-alice.
        server.answer("/api/v1/access_token", "{\"access_token\":\"t-" + name + "\",\"refresh_token\":\"rt-" + name + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
        server.answer("/api/v1/me", "{\"name\":\"" + name + "\",\"id\":\"id-" + name + "\"}");
        pickerFromToolbar(main).findViewById(R.id.fragment_account_picker_add_account).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // Takes the login fragment that has a view; if there were more, the last one found would
        // be used.
        WebView web = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OAuthLoginFragment && f.getView() != null) web = (WebView) f.getView();
        }
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("code=c-" + name + "&state=" + state(web)));
        // paths() is the failure message, listing every request when the sign-in stalls.
        assertTrue(server.paths(), UserFlow.waitFor(() -> name.equals(AccountSingleton.getInstance().getUsername())));
    }

    /**
     * Idling first lets the account view exist before it is clicked; running the pending
     * transactions adds the picker before it is looked up by tag.
     */
    private View pickerFromToolbar(Activity main) {
        UserFlow.idle();
        Screens.accountView(main).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        UserFlow.idle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(AccountPickerFragment.TAG).getView();
    }

    @Test
    public void removingTheSignedInAccountLogsOutAndDropsItsRow() {
        // Both accounts are written straight to the provider, with no login flow, and alice is
        // made the session.
        addAccount("alice", "rt-a");
        addAccount("bob", "rt-b");
        AccountSingleton.getInstance().updateSession("alice", "rt-a", true);
        FragmentActivity activity = host();
        View picker = openPicker(activity);

        // Signed in, the picker offers removal of the current account.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fragment_account_picker_remove).getVisibility());
        // What RemoveAccountSheet's confirm button posts (the sheet itself never lets the looper idle).
        EventBus.getBus().post(new RemoveAccountEvent("ALICE"));

        // The name was posted as ALICE and still logs alice out and drops her row, so the match
        // ignores case. No looper idle runs between the post and these checks.
        assertFalse(AccountSingleton.getInstance().isLoggedIn());
        assertEquals("Logged out", AccountSingleton.getInstance().getUsername());
        assertFalse(accountNames().contains("alice"));
    }

    private FragmentActivity host() {
        // The mod queue screen is only a host for the picker and login dialogs.
        return Screens.modQueue(context, "Modqueue");
    }

    private View openPicker(FragmentActivity activity) {
        // Showing is a fragment transaction, so the looper idles before the lookup; the assertion
        // message lists the fragments and the last toast to explain a missing picker.
        AccountPickerFragment.show(activity.getSupportFragmentManager());
        UserFlow.idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(AccountPickerFragment.TAG);
        assertNotNull(activity.getSupportFragmentManager().getFragments() + " " + ShadowToast.getTextOfLatestToast(), picker);
        waitFor(() -> true);
        return picker.getView();
    }

    /**
     * The picker's add-account button opens the login fragment, whose view is the WebView itself.
     */
    private WebView openLogin(FragmentActivity activity) {
        View picker = openPicker(activity);
        picker.findViewById(R.id.fragment_account_picker_add_account).performClick();
        UserFlow.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OAuthLoginFragment) {
                return (WebView) f.getView();
            }
        }
        throw new AssertionError("no login dialog");
    }

    private static String state(WebView web) {
        // The last URL loaded is the authorize page; the checks ensure it asks for a code and a
        // permanent grant before its state is read.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("response_type=code") && url.contains("duration=permanent"));
        return Uri.parse(url).getQueryParameter("state");
    }

    private String redirect(String query) {
        // Built from the app's own redirect URI resource, so the client recognises it as the
        // redirect.
        return context.getString(R.string.oauth_redirect_uri) + "?" + query;
    }

    /**
     * Waits until the name is shown, then climbs from that text to the view whose parent is the
     * wrapper, which is the whole row with its remove button.
     */
    private View accountRow(View picker, String name) {
        ViewGroup wrapper = picker.findViewById(R.id.fragment_account_picker_accounts_wrapper);
        waitFor(() -> Screens.findText(wrapper, name) != null);
        View title = Screens.findText(wrapper, name);
        View row = title;
        while (row.getParent() != wrapper) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Writes an account row straight into the provider, with no login flow.
     */
    private void addAccount(String name, String refreshToken) {
        ContentValues values = new ContentValues();
        values.put("account_name", name);
        values.put("account_refresh_token", refreshToken);
        context.getContentResolver().insert(RedditProvider.accountsUri, values);
    }

    /**
     * All stored account names, read from the provider each time so tests see the current rows.
     */
    private java.util.List<String> accountNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (Cursor c = context.getContentResolver().query(RedditProvider.accountsUri, new String[]{"account_name"}, null, null, null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    /**
     * Looks only at requests from index from on, and keeps the last match, since every match
     * overwrites found[0]. It fails with the full path list when nothing matches.
     */
    private RecordedRequest awaitRequestAfter(int from, String prefix) {
        RecordedRequest[] found = new RecordedRequest[1];
        UserFlow.waitFor(() -> {
            for (int i = from; i < server.requests.size(); i++) {
                if (server.requests.get(i).getTarget().startsWith(prefix)) found[0] = server.requests.get(i);
            }
            return found[0] != null;
        });
        assertNotNull("no " + prefix + " in:\n" + server.paths(), found[0]);
        return found[0];
    }

    /**
     * Returns the first matching request. The class's waitFor throws on timeout, so a null is
     * never returned.
     */
    private RecordedRequest awaitRequest(String prefix) {
        RecordedRequest[] found = new RecordedRequest[1];
        waitFor(() -> {
            for (RecordedRequest r : server.requests) {
                if (r.getTarget().startsWith(prefix)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper one task at a time until the condition holds (the sheet shown after a login pulses without end). */
    private void waitFor(BooleanSupplier condition) {
        // Unlike idling the looper, one task runs per round, so a never-ending pulse cannot keep
        // the loop from checking the condition. With no task pending it sleeps 20 ms, and after 5
        // seconds it fails, listing the requests made.
        org.robolectric.shadows.ShadowLooper main = Shadows.shadowOf(android.os.Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; requests:\n" + server.paths());
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
