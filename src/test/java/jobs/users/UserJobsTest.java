/*
 * Robolectric tests for user-related screens and stores: profiles, blocking, friends, tags,
 * paints, flair, trophies and following a user's feed. The app talks to fakes (`ForumServer`, or
 * `Site` in some tests) that answer with canned JSON, and the tests check both what is shown and
 * which requests were sent. `setUp` and `tearDown` run around every test: a new server, the small
 * toolbar and a default profile listing before, then stopping the screens that `Wait.start` opened
 * and closing the server after. Settings and the signed-in account outlive a test, so tests that
 * sign in restore the logged-out session in `finally`. Network answers arrive asynchronously, so
 * checks poll through `Wait.until` or `UserFlow.waitFor`, which pump the main looper between
 * tries.
 */
package jobs.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.ProfileActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.dialogs2.BlockUserDialog;
import app.dialogs2.TrophiesSheet;
import app.fonts.SubredditUtils;
import app.manager.FriendsManager;
import app.manager.PaintManager;
import app.manager.TagManager;
import app.net.requests.RequestHelper;
import app.reddit.models.SubredditsResponse;
import app.reddit.requests.SubscribedSubredditsRequest;
import jobs.feeds.SignedInRoundTripTest;
import jobs.feeds.Taps;
import jobs.feeds.MainScreen;
import jobs.media.Site;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Profile, friends and trophies, block, tags, paints, flair. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * Recreated for every test, so its recorded `paths()` and `requests` hold only what the
     * current test caused; tests register path answers on it and read those records back.
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps one test's requests out of the next test's `contains` and
        // last-request checks.
        server = new ForumServer();
        // The small header, whatever an earlier test chose: the large one's first layout throws
        // and the settings live on between tests.
        SettingsSingleton.settings().toolbarExpanded = false;
        // Any profile opened shows a post (a failed first load would show the error bar).
        server.answer("/user/", listing("p0", "A post"));
    }

    @After
    public void tearDown() throws Exception {
        // `Wait.stopScreens` only pauses and stops the screens `Wait.start` opened; screens opened
        // through `UserFlow` or `MainScreen` are closed by their own tests.
        Wait.stopScreens();
        server.close();
    }

    /**
     * Opens another user's profile through the `user` extra; `Wait.start` records the controller
     * so `tearDown` stops it.
     */
    private static ProfileActivity openProfile(String user) {
        // The device setup runs before the activity is built, so the first layout sees it.
        UserFlow.device();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user", user);
        return (ProfileActivity) Wait.start(intent);
    }

    @Test
    public void profileOfAnotherUserShowsFourTabsBlockAndItsTag() throws Exception {
        // The tag is stored before the profile opens because the menu title is read when the
        // screen is set up; it is stored as "Carol" and looked up for "carol", so this also relies
        // on case-insensitive tag matching.
        TagManager.getInstance().addTagFromNotification(AccountSingleton.getInstance().getUsername(), "Carol", "artist");
        ProfileActivity activity = openProfile("carol");

        // The tab picker is the action bar's custom view; another user's profile gets four entries
        // with "Gilded" last, against eight on your own profile.
        AdapterView<?> tabs = (AdapterView<?>) activity.getSupportActionBar().getCustomView();
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals("Gilded", tabs.getAdapter().getItem(3));
        Menu menu = ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.profile_block));
        assertNull(menu.findItem(R.id.saved_filter));
        assertEquals("Remove user tag: artist", String.valueOf(menu.findItem(R.id.profile_tag).getTitle()));
    }

    @Test
    public void blockFromProfileMenuResolvesTheIdThenPostsTheBlock() throws Exception {
        // The about answer supplies the id `d4v3`, which the block request must send with the
        // `t2_` prefix, giving `account_id=t2_d4v3`.
        server.answer("/u/dave/about.json", "{\"kind\":\"t2\",\"data\":{\"name\":\"dave\",\"id\":\"d4v3\"}}");
        server.answer("/api/block_user", "{}");
        ProfileActivity activity = openProfile("dave");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.profile_block));
        // Showing the dialog is a pending transaction, so it is run now or the fragment list below
        // would not contain the sheet yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        BlockUserDialog sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlockUserDialog) sheet = (BlockUserDialog) f;
        }
        assertNotNull(sheet);
        assertEquals("Block dave?", sheet.getTitle());
        sheet.onPrimaryAction();

        // Passing `server.paths()` as the message prints every request seen if the wait times out.
        assertTrue(server.paths(), Wait.until(() -> server.paths().contains("POST /api/block_user")));
        // Takes the last recorded request as the block POST, so this depends on nothing being
        // requested after it.
        String body = server.requests.get(server.requests.size() - 1).getBody().utf8();
        assertEquals("account_id=t2_d4v3", body);
    }

    @Test
    public void friendsAreMatchedWithoutCaseAndKeptAcrossReload() {
        FriendsManager friends = FriendsManager.getInstance();
        // Added as "Erin" but removed below as "erin", and each `load()` rereads the store, so
        // both case-insensitive matching and persistence are checked.
        friends.addFriend("Erin");
        friends.load();
        assertTrue(friends.isFriend("Erin"));

        friends.removeFriend("erin");
        friends.load();
        assertFalse(friends.isFriend("Erin"));
    }

    @Test
    public void addingATagStoresItUnderTheNameTheSiteReturns() throws Exception {
        server.answer("/u/frank/about.json", "{\"kind\":\"t2\",\"data\":{\"name\":\"Frank\",\"id\":\"f1\"}}");
        String account = AccountSingleton.getInstance().getUsername();

        // Asked for "frank" while the site spells it "Frank"; the tag is stored under the site's
        // spelling, yet lookups with any case ("FRANK", "frank") still find it.
        TagManager.getInstance().addTag(account, "frank", "helpful");

        // The name lookup is a network call, so the stored tag only appears after its answer is
        // handled on the main looper.
        assertTrue(Wait.until(() -> TagManager.getInstance().hasTag("FRANK")));
        assertEquals("helpful", TagManager.getInstance().getTag("frank"));
        assertTrue(TagManager.getInstance().getCurrentTags().containsKey("Frank"));

        // Removing uses the stored spelling "Frank", and a lowercase lookup then returns null.
        TagManager.getInstance().removeTag(account, "Frank");
        assertNull(TagManager.getInstance().getTag("frank"));
    }

    @Test
    public void tagLookupFailureStoresNothing() throws Exception {
        String account = AccountSingleton.getInstance().getUsername();
        // No answer is registered here for this user's about page, so the name lookup is expected
        // to fail.
        TagManager.getInstance().addTag(account, "nosuchuser", "x");
        assertTrue(Wait.until(() -> server.paths().contains("/u/nosuchuser/about.json")));
        // An absence cannot be waited for, so the test gives a late answer time to arrive and then
        // drains the main looper before checking that nothing was stored.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(TagManager.getInstance().hasTag("nosuchuser"));
    }

    @Test
    public void paintIsStoredButNotShownWithoutAPurchase() throws Exception {
        server.answer("/u/gina/about.json", "{\"kind\":\"t2\",\"data\":{\"name\":\"Gina\",\"id\":\"g1\"}}");
        String account = AccountSingleton.getInstance().getUsername();

        // "#ff0000" parses to the same int as `Color.RED`, which the wait below compares against
        // under the site's spelling "Gina".
        PaintManager.getInstance().addColor(account, "gina", "#ff0000");

        assertTrue(Wait.until(() -> PaintManager.getInstance().getColor("Gina") == Color.RED));
        // The colour is stored, yet `hasPaint` stays false because no purchase was made.
        assertFalse(PaintManager.getInstance().hasPaint("Gina"));
        // The site answers a user's about page only to a request that carries the app's token.
        assertEquals("bearer test-token", server.requests.stream().filter(r -> r.getTarget().startsWith("/u/gina/about.json")).findFirst().get().getHeaders().get("Authorization"));
    }

    @Test
    public void flairPickedFromTheSubredditsChipIsSent() throws Exception {
        // `user_flair_text` "Reader" is the user's current flair; the flair list below gives
        // Reader id f1 and Writer id f2.
        server.answer("/r/books/about.json", "{\"kind\":\"t5\",\"data\":{\"id\":\"b00k\",\"name\":\"t5_b00k\",\"display_name\":\"books\",\"user_flair_text\":\"Reader\"}}");
        server.answer("/r/books/api/user_flair_v2", "[{\"id\":\"f1\",\"text\":\"Reader\"},{\"id\":\"f2\",\"text\":\"Writer\"}]");
        server.answer("/r/books/api/selectflair", "{}");
        // Flair selection sends the account name, so a session is opened here and reset in
        // `finally` because the account singleton outlives the test.
        AccountSingleton.getInstance().updateSession("tester", "refresh-token", false);
        Activity main = UserFlow.launch();
        try {
            SubredditJobsTest.goTo(main, "books");
            // `shown` is used instead of `findViewById` because the header keeps hidden chip
            // groups with the same ids, and `findViewById` could return a hidden one.
            assertTrue(server.paths(), UserFlow.waitFor(() -> shown(UserFlow.root(main), R.id.chip_flair) != null));
            shown(UserFlow.root(main), R.id.chip_flair).performClick();
            UserFlow.idle();
            View sheet = MainScreen.sheet(main, UserPickFlairRadioSelectionDialogBottomSheet.class).getView();
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(sheet, "Writer") != null));
            // The flair stored on the site is the one checked
            View stored = UserFlow.findText(sheet, "Reader");
            while (!stored.hasOnClickListeners()) stored = (View) stored.getParent();
            // The text view itself has no click listener, so the walk up stops at the clickable
            // row, and the row's radio shows that the site's current flair is preselected.
            assertTrue(((android.widget.Checkable) stored.findViewById(R.id.holder_post_flair_radio)).isChecked());
            // The same climb finds Writer's clickable row, the one to pick.
            View row = UserFlow.findText(sheet, "Writer");
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            UserFlow.findText(sheet, "Select Flair").performClick();

            // f2 is Writer's template id from the flair list, and `tester` comes from the session
            // opened above.
            assertEquals("flair_template_id=f2&name=tester&text=Writer", MainScreen.body(MainScreen.request(server, "/r/books/api/selectflair", 1)));
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
            SubredditJobsTest.close(main);
        }
    }

    @Test
    public void theFriendsFeedsAboutChipOpensThePanelThatListsTheFriends() throws Exception {
        server.answer("/r/friends/new", listing("f0", "A friend's post"));
        server.answer("/r/friends/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"friends\"}}");
        // One friend, bob, whom the panel must list as "/u/bob".
        server.answer("/api/v1/me/friends", "{\"kind\":\"UserList\",\"data\":{\"children\":[{\"name\":\"bob\",\"id\":\"t2_b0b\"}]}}");
        AccountSingleton.getInstance().updateSession("tester", "refresh-token", false);
        Activity main = UserFlow.launch();
        try {
            SubredditJobsTest.goTo(main, "friends");
            // The feed's post showing first confirms the friends feed loaded before its chip is
            // sought.
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), "A friend's post") != null));
            // The friends feed's About chip
            assertTrue(UserFlow.waitFor(() -> shown(UserFlow.root(main), R.id.chip_friends) != null));
            shown(UserFlow.root(main), R.id.chip_friends).performClick();
            UserFlow.idle();
            View panel = main.findViewById(R.id.end_panel);
            // Polls until the end panel is visible and contains bob, because the friends list
            // arrives from the network after the click.
            assertTrue(server.paths(), UserFlow.waitFor(() -> panel.isShown() && UserFlow.findText(panel, "/u/bob") != null));
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
            SubredditJobsTest.close(main);
        }
    }

    /** The shown view with this id (the header keeps hidden chip groups with the same ids). */
    private static View shown(View view, int id) {
        // `isShown` is false when this view or any ancestor is hidden, so a hidden chip group is
        // pruned together with its children.
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        // The `instanceof` test in the loop condition means leaves do no iterations; the search is
        // depth-first and returns the first shown match in child order.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void ownProfileAddsVotedHiddenSavedTabsAndOffersNoBlock() {
        // With no `user` extra the profile opens for the signed-in account, so the session must
        // exist before the screen starts.
        AccountSingleton.getInstance().updateSession("tester", "refresh-token", false);
        try {
            UserFlow.device();
            ProfileActivity activity = (ProfileActivity) Wait.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
            AdapterView<?> tabs = (AdapterView<?>) activity.getSupportActionBar().getCustomView();
            // Own profile has eight tabs, with "Saved" last at index 7, and no block item.
            assertEquals(8, tabs.getAdapter().getCount());
            assertEquals("Saved", tabs.getAdapter().getItem(7));
            assertNull(((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.profile_block));
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
        }
    }

    @Test
    public void blockingAUserWhoseIdCannotBeFoundShowsAnError() throws Exception {
        // No about answer is registered for "ghost", so the id lookup fails before any block
        // request can be built.
        ProfileActivity activity = openProfile("ghost");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.profile_block));
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Confirms every block dialog found; the test then expects only the error toast.
            if (f instanceof BlockUserDialog) ((BlockUserDialog) f).onPrimaryAction();
        }

        assertTrue(Wait.until(() -> "Error blocking user".equals(ShadowToast.getTextOfLatestToast())));
        // Checks that the failed lookup stopped the flow before the block request.
        assertFalse(server.paths(), server.paths().contains("block_user"));
    }

    /**
     * Builds a one-post listing page: for id "p0" the post's name is "t3_p0" and its permalink
     * holds p0; `after` is "t3_more", so the page reports a further page. The author is always
     * carol in r/pics.
     */
    static String listing(String id, String title) {
        return "{\"kind\":\"Listing\",\"data\":{\"after\":\"t3_more\",\"children\":[{\"kind\":\"t3\",\"data\":{\"id\":\"" + id
                + "\",\"name\":\"t3_" + id + "\",\"title\":\"" + title + "\",\"author\":\"carol\",\"subreddit\":\"pics\",\"domain\":\"self.pics\","
                + "\"url\":\"https://x/\",\"permalink\":\"/r/pics/comments/" + id + "/x/\",\"is_self\":true,\"score\":5,\"num_comments\":0,\"created_utc\":1700000000}}]}}";
    }

    @Test
    public void profileFromAPostsSheetShowsTheUsersCommentsInTheTabPickedFromTheList() throws Exception {
        // A different fake site with its own front page and users, started here and closed in
        // `finally`.
        Site site = new Site();
        try {
            // The front page's first post is bob's; its sheet opens his profile. (Slides picked:
            // the layout chosen lives on between tests.)
            FragmentActivity main = (FragmentActivity) site.launch("Slides");
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(main, Site.FIRST_POST) != null));
            // Opens the more-actions sheet from the first post's slide buttons; its profile entry
            // starts the next activity.
            MainScreen.tap(main, Site.FIRST_POST, R.id.holder_slide_buttons_more);
            MainScreen.tap(MainScreen.sheet(main, PostMoreBottomSheetFragment.class), R.id.more_profile);
            ProfileActivity profile = (ProfileActivity) MainScreen.next(main);
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(profile), Site.FIRST_POST) != null));

            // What picking "Comments" in the toolbar's drop-down does: bob's comments show, each
            // under its thread's title.
            ((AdapterView<?>) profile.getSupportActionBar().getCustomView()).setSelection(1);
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(profile), "Poetry this week, slowly.") != null));
            assertNotNull(UserFlow.findText(UserFlow.root(profile), "City opens a new public library"));
        } finally {
            MainScreen.close();
            site.close();
        }
    }

    @Test
    public void authorsProfileFromAPostShowsTrophiesAndAddsThenRemovesTheFriend() throws Exception {
        // Karma 12 and 34 become "12 link  - 34 comment" in the profile sheet, with the two spaces
        // exactly as shown.
        server.answer("/u/bob/about.json", "{\"kind\":\"t2\",\"data\":{\"name\":\"bob\",\"id\":\"b0b\",\"link_karma\":12,\"comment_karma\":34,\"created_utc\":1500000000}}");
        server.answer("/api/v1/user/bob/trophies", "{\"kind\":\"TrophyList\",\"data\":{\"trophies\":[{\"kind\":\"t6\",\"data\":{\"name\":\"Eight-Year Club\",\"icon_70\":\"https://x/a.png\"}}]}}");
        server.answer("/api/v1/me/friends/bob", "{}");
        FragmentActivity main = MainScreen.open(server);
        try {
            MainScreen.tap(main, "Kittens at play", R.id.holder_slide_buttons_more);
            MainScreen.tap(MainScreen.sheet(main, PostMoreBottomSheetFragment.class), R.id.more_profile);
            FragmentActivity profile = (FragmentActivity) MainScreen.next(main);
            // The about menu item opens the profile sheet that holds karma, trophies and the
            // friend button.
            MainScreen.menu(profile, R.id.profile_about);
            View sheet = MainScreen.sheet(profile, ProfileBottomSheetFragment.class).getView();
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(sheet, "12 link  - 34 comment") != null));

            MainScreen.tap(MainScreen.sheet(profile, ProfileBottomSheetFragment.class), R.id.fragment_profile_trophies);
            View trophies = MainScreen.sheet(profile, TrophiesSheet.class).getView();
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(trophies, "Eight-Year Club") != null));

            // The friend button toggles: "Add friend" sends a PUT and turns into "Unfriend", whose
            // click sends a DELETE.
            assertNotNull(UserFlow.findText(sheet, "Add friend"));
            sheet.findViewById(R.id.fragment_profile_friend).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("PUT /api/v1/me/friends/bob")));
            assertNotNull(UserFlow.findText(sheet, "Unfriend"));
            sheet.findViewById(R.id.fragment_profile_friend).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("DELETE /api/v1/me/friends/bob")));
            // After the DELETE, the local friends store no longer holds bob either.
            assertFalse(FriendsManager.getInstance().isFriend("bob"));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void followOnAUsersFeedSubscribesToHisProfileSubredditOnTheSiteAndUnfollowDropsIt() throws Exception {
        Site site = new Site();
        try {
            // Signs in on the `Site` fake so that following a user is saved to that account's
            // subscriptions on the site.
            Activity main = SignedInRoundTripTest.signIn(site);
            SubredditJobsTest.goTo(main, "bob", "Profile");
            assertTrue(UserFlow.waitFor(() -> shown(UserFlow.root(main), R.id.chip_follow) != null));
            shown(UserFlow.root(main), R.id.chip_follow).performClick();
            // Each poll sends a new subscriptions request, so this checks the site's state rather
            // than the app's cache.
            assertTrue(UserFlow.waitFor(() -> siteSubscriptions().contains("u_bob")));

            // Started again, the app loads alice's subscriptions from the site: the drawer's Following lists bob
            UserFlow.closeAll();
            // A fresh launch, after closing everything, must reload subscriptions from the site
            // instead of reusing the earlier screen's state.
            Activity again = UserFlow.launch();
            // Tapping the toolbar's `ImageButton` opens the drawer whose Following section is
            // checked next.
            Taps.find(again.findViewById(R.id.toolbar), ImageButton.class).performClick();
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(again), "Following") != null
                    && UserFlow.findText(UserFlow.root(again), "u_bob") != null));
            // His row opens his feed, where Follow (checked) unfollows him on the site
            Taps.tap(UserFlow.root(again), "u_bob");
            // Polls until the chip is shown and selected, since the followed state arrives after
            // the feed opens.
            assertTrue(UserFlow.waitFor(() -> shown(UserFlow.root(again), R.id.chip_follow) != null
                    && shown(UserFlow.root(again), R.id.chip_follow).isSelected()));
            shown(UserFlow.root(again), R.id.chip_follow).performClick();
            assertTrue(UserFlow.waitFor(() -> !siteSubscriptions().contains("u_bob")));
        } finally {
            UserFlow.closeAll();
            site.close();
            // This test signs in through `Site`, so it logs out fully rather than resetting the
            // session by hand.
            AccountSingleton.getInstance().logOut();
        }
    }

    /** The names in the signed-in account's subscriptions on the site, as the app's own request reads them. */
    private static List<String> siteSubscriptions() {
        // The request delivers its answer through `got::add` on the main looper, so the list fills
        // only while `waitFor` pumps it.
        List<SubredditsResponse> got = new ArrayList<>();
        RequestHelper.submitRequestDefaultContext(new SubscribedSubredditsRequest(RuntimeEnvironment.getApplication(), null, got::add, null));
        // Fails the calling test if no answer arrives; otherwise returns the names from the first
        // response.
        assertTrue(UserFlow.waitFor(() -> !got.isEmpty()));
        return got.get(0).subreddits;
    }

    @Test
    public void profileFeedShowsTrophiesAndItsFriendChipAddsThenRemovesTheFriend() throws Exception {
        server.answer("/user/dana/overview", listing("p3", "Dana post"));
        server.answer("/api/v1/user/dana/trophies", "{\"kind\":\"TrophyList\",\"data\":{\"trophies\":[{\"kind\":\"t6\",\"data\":{\"name\":\"Verified Email\",\"icon_70\":\"https://x/a.png\"}}]}}");
        server.answer("/api/v1/me/friends/dana", "{}");
        AccountSingleton.getInstance().updateSession("tester", "refresh-token", false);
        CasualActivity profile = null;
        try {
            UserFlow.device();
            // Opens the user's feed by the URL `SubredditUtils.forUser` builds, rather than
            // through the profile activity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasualActivity.class).putExtra("url", SubredditUtils.forUser("dana"));
            // Started through `UserFlow`, not `Wait`, so `tearDown` does not stop it and the
            // `finally` block closes it.
            CasualActivity activity = (CasualActivity) UserFlow.start(intent);
            profile = activity;
            View chips = activity.findViewById(R.id.chip_wrapper);
            // The header shows the profile's chips (their group), not another feed's.
            assertEquals(View.VISIBLE, ((View) chips.findViewById(R.id.chip_friend).getParent().getParent()).getVisibility());

            // Trophies open in a fragment whose class the test does not name, so the check below
            // searches the views of every fragment.
            chips.findViewById(R.id.chip_tophies).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getView() != null && UserFlow.findText(f.getView(), "Verified Email") != null)));

            chips.findViewById(R.id.chip_friend).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("PUT /api/v1/me/friends/dana")));
            // The PUT's answer also updates the local friends store, and the DELETE's answer
            // clears it again.
            assertTrue(FriendsManager.getInstance().isFriend("dana"));
            chips.findViewById(R.id.chip_friend).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("DELETE /api/v1/me/friends/dana")));
            assertFalse(FriendsManager.getInstance().isFriend("dana"));
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
            // `profile` stays null if starting the activity threw, so there is nothing to close
            // then.
            if (profile != null) SubredditJobsTest.close(profile);
        }
    }
}
