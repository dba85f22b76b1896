/*
 * Tests theme and display settings under Robolectric, mostly the way a user reaches them.
 * SettingsHubTest.hub() goes from launch to the settings screens, Screens finds rows and sheets by
 * the text they show, and SettingsHubTest.back() returns to the feed, whose rows are then measured
 * for colour and size. Other tests open one group directly with openGroup, or call NightHelper,
 * MonetColors and ThemeBackupPreference without any screen. The settings store, the view mode and
 * the paint list live in singletons that outlive a test, so tests reload or reset them before use.
 * tearDown closes the started screens and site and puts back the view mode.
 */
package jobs.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ColorPickerFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SelectHeaderDialogFragment;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesMonetThemeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

import app.dialogs.ColorPickerDialog;
import app.dialogs.TimeRangeDialog;
import fonts.FontSizeDialog;
import fonts.TypeSettingsDialog;
import jobs.feeds.MainScreen;
import jobs.feeds.Taps;
import app.dialogs2.ViewCustomizeSheet;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import jobs.media.Site;
import app.dialogs2.IconPickerSheet;
import app.settings.GeneralSettingsFragment;
import app.helpers.NightHelper;
import app.settings.DarkModePreferencesFragment;
import app.theme2.LoadThemeSheet;
import app.ui.MonetColors;
import com.jalvavik.reddit_sync.ui.preferences.ThemeBackupPreference;
import testsupport.UserFlow;
import account.AccountUtils;
import androidx.fragment.app.FragmentManager;
import app.helpers.PreferenceHelper;
import app.manager.PaintManager;
import app.ultra.userpaints.AddUserPaintDialog;
import app.ultra.userpaints.UserPaintsDialog;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import jobs.comments.ReadThreadTest;
import jobs.comments.ThreadScreen;
import testsupport.ForumServer;
import jobs.feeds.SignedInRoundTripTest;
import themedialogs.LoadThemeDialog;
import themedialogs.PublishThemeDialog;
import themedialogs.SaveThemeDialog;
import themedialogs.ShareThemeDialog;
import themes.Theme;

/**
 * Theme colours and their preview, the dark mode schedule, saved themes, the app icon and
 * the drawer header image.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @After
    public void tearDown() {
        // Also runs for tests that never called hub(), because close() skips the site when it is
        // null.
        SettingsHubTest.close();
        UiSingleton.getInstance().setUiMode(5); // the view mode outlives the test in a static field: leave Slides
    }

    @Test
    public void forcingNightStoresItAsTheOnlyModeAndTurnsNightOn() {
        DarkModePreferencesFragment dark = (DarkModePreferencesFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.DARK_MODE));
        // Forcing night on is expected to clear the follow option and disable the schedule picker,
        // since only one of these modes may be active.
        dark.findPreference("night_mode_force_on").performClick();
        assertTrue(NightHelper.isNightModeOn());
        assertTrue(SettingsSingleton.getSharedPreferences().getBoolean("night_mode_force_on", false));
        // The read defaults to true, so the check passes only when a false value was actually
        // stored.
        assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("night_mode_follow", true));
        assertFalse(dark.findPreference("dark_auto_picker").isEnabled());

        dark.findPreference("night_mode_force_off").performClick();
        assertFalse(NightHelper.isNightModeOn());
        // The default is true here as well, so only a stored false makes this pass.
        assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("night_mode_force_on", true));
    }

    /** Whether the colour is light: a brightness over a half. */
    private static boolean light(int colour) {
        // The weights add up to 1000, so a colour ranges from 0 (black) to 255000 (white), and
        // 128000 is about the half. Mid grey 0x808080 gives 128 × 1000 = 128000, which is not
        // greater, so it counts as dark. White gives 255000 and counts as light.
        return Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114 > 128_000;
    }

    @Test
    public void alwaysDarkShowsFeedTitlesAndInfoLinesInLightTextAndTheSlidesTitleSizeApplies() {
        UiSingleton.getInstance().loadUiMode(); // the view mode is kept in a static field: start from the stored one (Slides)
        Taps.pauseLeftoverFragments(); // the view mode change goes to every feed on the bus
        PreferencesActivity hub = SettingsHubTest.hub();
        View row = MainScreen.row(SettingsHubTest.main, Site.FIRST_POST);
        TextView title = row.findViewById(R.id.holder_slide_generic_title);
        // Read before the switch, so that the title's colour and size can be compared once the
        // feed has rebound its rows.
        int dayTitle = title.getCurrentTextColor();
        float size = title.getTextSize();

        PreferencesActivity dark = SettingsHubTest.tapRow(hub, "Dark mode");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(dark).getView(), "Always dark"));
        // Lets the mode change apply before the next settings screen is tapped.
        UserFlow.idle();
        // The Slides title's size: Title font and size, then Relative size, then Huge
        PreferencesActivity slides = SettingsHubTest.tapRow(hub, "View customization");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(slides).getView(), "Title font and size"));
        UserFlow.idle();
        // Each sheet is looked up only after idling, because it appears after a looper pass. The
        // font-size sheet is then reached from the type settings sheet.
        assertTrue(Screens.clickRow(Screens.view(Screens.find(slides.getSupportFragmentManager(), TypeSettingsDialog.class)), "Relative size"));
        UserFlow.idle();
        assertTrue(Screens.clickRow(Screens.view(Screens.find(slides.getSupportFragmentManager(), FontSizeDialog.class)), "Huge"));

        // Going back may recreate the main screen, so rows are read from the activity that back()
        // returns rather than from the old one.
        Activity feed = SettingsHubTest.back();
        assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST) != null));
        row = MainScreen.row(feed, Site.FIRST_POST);
        title = row.findViewById(R.id.holder_slide_generic_title);
        TextView info = row.findViewById(R.id.holder_slide_generic_desc);
        // The title must go from a dark colour in day mode to a light one in night mode. The hex
        // value in the message shows the colour that failed.
        assertTrue(Integer.toHexString(title.getCurrentTextColor()), light(title.getCurrentTextColor()) && !light(dayTitle));
        // The info line's secondary colour is the theme's mid tone, the same in both modes
        assertTrue(Integer.toHexString(info.getCurrentTextColor()), light(info.getCurrentTextColor()));
        TextView votes = row.findViewById(R.id.voting_count);
        assertTrue(Integer.toHexString(votes.getCurrentTextColor()), light(votes.getCurrentTextColor()));
        assertTrue(title.getTextSize() + " after " + size, title.getTextSize() > size);
        // In Cards, a read post's title stays readable
        Taps.tap(feed.findViewById(R.id.chip_wrapper), "Change view");
        Taps.tap(Taps.sheet(feed, ViewCustomizeSheet.class).getView(), "Cards");
        assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST).findViewById(R.id.holder_card_generic_title) != null));
        // Tapping the post opens it and marks it read. The wait then ends only when the card title
        // reports a light background and has light text.
        Taps.tap(MainScreen.row(feed, Site.FIRST_POST), Site.FIRST_POST);
        assertTrue(UserFlow.waitFor(() -> {
            BaseTextView read = MainScreen.row(feed, Site.FIRST_POST).findViewById(R.id.holder_card_generic_title);
            return read.isLightBackground() && light(read.getCurrentTextColor());
        }));
    }

    @Test
    public void darkModeSwitchedBackAndForthRebindsTheFeedRowsEachTime() {
        // Starts from the stored view mode so that the rows use the Slides title and voting views
        // looked up below.
        UiSingleton.getInstance().loadUiMode();
        Taps.pauseLeftoverFragments();
        SettingsHubTest.hub();
        // Switching back and forth catches rows that keep the colours of the previous mode. Each
        // pass expects light text exactly when the mode is dark.
        for (String mode : new String[] {"Always dark", "Always light", "Always dark"}) {
            // settings() uses the main screen that the previous back() stored, so each pass starts
            // from the current feed.
            PreferencesActivity dark = SettingsHubTest.tapRow(SettingsHubTest.settings(), "Dark mode");
            assertTrue(Screens.clickRow(SettingsHubTest.screen(dark).getView(), mode));
            UserFlow.idle();
            Activity feed = SettingsHubTest.back();
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST) != null));
            View row = MainScreen.row(feed, Site.FIRST_POST);
            int title = ((TextView) row.findViewById(R.id.holder_slide_generic_title)).getCurrentTextColor();
            int votes = ((TextView) row.findViewById(R.id.voting_count)).getCurrentTextColor();
            boolean night = mode.equals("Always dark");
            assertEquals(mode + " " + Integer.toHexString(title), night, light(title));
            assertEquals(mode + " " + Integer.toHexString(votes), night, light(votes));
        }
    }

    @Test
    public void eachRelativeSizePickedForTheSlidesTitleDrawsItAtTheSizeItsSheetRowShows() {
        UiSingleton.getInstance().loadUiMode(); // the view mode is kept in a static field: start from the stored one (Slides)
        PreferencesActivity hub = SettingsHubTest.hub();
        float last = 0;
        // The sizes are listed from smallest to largest. Because last starts at 0, the first size
        // always passes the growth check.
        for (String size : new String[] {"Regular", "Medium", "Large", "Extra large", "Huge", "Header"}) {
            PreferencesActivity slides = SettingsHubTest.tapRow(hub, "View customization");
            assertTrue(Screens.clickRow(SettingsHubTest.screen(slides).getView(), "Title font and size"));
            UserFlow.idle();
            assertTrue(Screens.clickRow(Screens.view(Screens.find(slides.getSupportFragmentManager(), TypeSettingsDialog.class)), "Relative size"));
            UserFlow.idle();
            View sheet = Screens.view(Screens.find(slides.getSupportFragmentManager(), FontSizeDialog.class));
            // The sheet previews each size by drawing the row's own text with an AbsoluteSizeSpan.
            // That span's size is the value the feed title is expected to match.
            Spanned row = (Spanned) UserFlow.findText(sheet, size).getText();
            int shown = row.getSpans(0, row.length(), AbsoluteSizeSpan.class)[0].getSize();
            assertTrue(Screens.clickRow(sheet, size));

            Activity feed = SettingsHubTest.back();
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST) != null));
            float title = ((TextView) MainScreen.row(feed, Site.FIRST_POST).findViewById(R.id.holder_slide_generic_title)).getTextSize();
            // The title's drawn size has to equal the previewed size within 0.5, and each later
            // choice has to be strictly larger than the one before.
            assertEquals(size, shown, title, 0.5f);
            assertTrue(size + ": " + title + " after " + last, title > last);
            last = title;
            // Reopens settings from the recreated feed for the next size.
            hub = SettingsHubTest.settings();
        }
    }

    @Test
    public void scheduledRangeIsPickedStoredAndShown() {
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.DARK_MODE);
        DarkModePreferencesFragment dark = (DarkModePreferencesFragment) SettingsHubTest.screen(activity);
        // Choosing the scheduled mode is what enables the range picker that the next lines open.
        dark.findPreference("night_mode_auto").performClick();
        Preference picker = dark.findPreference("dark_auto_picker");
        assertTrue(picker.isEnabled());
        picker.performClick();

        TimeRangeDialog dialog = Screens.find(activity.getSupportFragmentManager(), TimeRangeDialog.class);
        assertNotNull(dialog);
        TimePicker start = dialog.getView().findViewById(R.id.startTimePicker);
        TimePicker end = dialog.getView().findViewById(R.id.endTimePicker);
        // A range from 22:00 to 06:30 crosses midnight, and the end minute is not zero, which
        // checks that minutes are stored separately from hours.
        start.setHour(22);
        start.setMinute(0);
        end.setHour(6);
        end.setMinute(30);
        dialog.getView().findViewById(R.id.bSetTimeRange).performClick();
        ShadowLooper.idleMainLooper();

        // The summary is expected to show both ends as zero-padded hours and minutes.
        assertEquals("22:00 - 06:30", picker.getSummary().toString());
        // Reloading reads the settings back from storage, so these checks show that the values
        // were written there and not only held in memory.
        SettingsSingleton.reload();
        assertEquals(22, SettingsSingleton.settings().autoNightStartHour);
        assertEquals(30, SettingsSingleton.settings().autoNightEndMin);
    }

    /**
     * Today's date at the given hour and minute, with seconds and milliseconds set to zero, so
     * that only hour and minute can affect the range check.
     */
    private static java.util.Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void autoNightRangeWrapsPastMidnightAndExcludesItsEdges() {
        // The fields are set in memory only; NightHelper reads them from the settings object.
        SettingsSingleton.settings().autoNightStartHour = 22;
        SettingsSingleton.settings().autoNightStartMin = 0;
        SettingsSingleton.settings().autoNightEndHour = 6;
        SettingsSingleton.settings().autoNightEndMin = 0;
        // With 22:00 to 06:00 the range wraps past midnight. 03:00 and 23:15 fall inside it, while
        // 12:00 and 06:30 fall outside.
        assertTrue(NightHelper.isInAutoNightRange(at(3, 0)));
        assertTrue(NightHelper.isInAutoNightRange(at(23, 15)));
        assertFalse(NightHelper.isInAutoNightRange(at(12, 0)));
        assertFalse(NightHelper.isInAutoNightRange(at(6, 30)));

        // The minute fields stay 0 from above, so the range becomes 01:00 to 05:00, which does not
        // wrap. 02:00 is inside and 23:00 is outside.
        SettingsSingleton.settings().autoNightStartHour = 1;
        SettingsSingleton.settings().autoNightEndHour = 5;
        assertTrue(NightHelper.isInAutoNightRange(at(2, 0)));
        assertFalse(NightHelper.isInAutoNightRange(at(23, 0)));
    }

    /** The hub's theme management screen. */
    private static PreferencesActivity themeScreen() {
        // Starts a full hub() session, so every caller also gets the main screen and the site that
        // close() ends.
        return SettingsHubTest.tapRow(SettingsHubTest.hub(), "Theme management");
    }

    /** The colour screen that the theme colour row of the theme management screen opens. */
    private static PreferencesMonetThemeFragment openMonet(PreferencesActivity activity) {
        assertTrue(Screens.clickRow(SettingsHubTest.screen(activity).getView(), "Theme colour"));
        // The screen is read again because the tap replaces the group shown in the same activity.
        return (PreferencesMonetThemeFragment) SettingsHubTest.screen(activity);
    }

    @Test
    public void linkColourPickedOnTheThemeScreenShowsInItsPreview() {
        PreferencesActivity activity = themeScreen();
        assertTrue(Screens.clickRow(SettingsHubTest.screen(activity).getView(), "Link colour"));
        ColorPickerDialog picker = Screens.find(activity.getSupportFragmentManager(), ColorPickerDialog.class);
        // Idling lets the dialog build its view before the input is looked up.
        UserFlow.idle();
        ((EditText) Screens.view(picker).findViewById(R.id.dialog_fragment_color_manual_color_input)).setText("E91E63");
        Screens.view(picker).findViewById(R.id.action_button_positive).performClick();
        UserFlow.idle();

        // The false argument asks for the light-mode link colour, which is the one that was just
        // overridden.
        assertEquals(Color.parseColor("#E91E63"), MonetColors.getLinkColor(false));
        // The preview holds a light half and a dark half, and the light half must show the new
        // link colour.
        View preview = SettingsHubTest.screen(activity).getView().findViewById(R.id.theme_preference_preview).findViewById(R.id.light_view);
        TextView link = preview.findViewById(R.id.content_one_link);
        assertEquals(Color.parseColor("#E91E63"), link.getCurrentTextColor());
        // The preview shows its mock post's words, and its dark half in the dark colours
        assertTrue(link.getText().length() > 0 && link.getHeight() > 0);
        View dark = SettingsHubTest.screen(activity).getView().findViewById(R.id.dark_view);
        // The dark half must use whatever link colour MonetColors gives for dark mode.
        assertEquals(MonetColors.getLinkColor(true), ((TextView) dark.findViewById(R.id.content_one_link)).getCurrentTextColor());
    }

    @Test
    public void shareOnTheBackupRowsSheetSendsTheThemesText() {
        PreferencesActivity activity = themeScreen();
        SettingsHubTest.screen(activity).getView().findViewById(R.id.preferences_theme_back_share).performClick();
        TextView share = Screens.view(Screens.find(activity.getSupportFragmentManager(), ShareThemeDialog.class)).findViewById(R.id.action_button_positive);
        assertEquals("Share", share.getText().toString());
        share.performClick();
        // The share goes out as a chooser whose EXTRA_INTENT holds the actual ACTION_SEND intent.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no share started", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is expected to be the theme's JSON, which is recognised here by its
        // window_color key.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("\"window_color\""));
    }

    @Test
    public void publishOnTheBackupRowsOpensANewTextPostHoldingTheNamedTheme() throws Exception {
        // This test owns its site instead of using hub()'s site, so it closes the site itself in
        // the finally block.
        Site site = new Site();
        try {
            // Publishing needs an account: signed in through the app's own login
            SettingsHubTest.main = SignedInRoundTripTest.signIn(site);
            PreferencesActivity activity = SettingsHubTest.tapRow(SettingsHubTest.settings(), "Theme management");
            SettingsHubTest.screen(activity).getView().findViewById(R.id.preferences_theme_back_publish).performClick();
            View sheet = Screens.view(Screens.find(activity.getSupportFragmentManager(), PublishThemeDialog.class));
            ((EditText) sheet.findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("Teal");
            sheet.findViewById(R.id.action_button_positive).performClick();
            // The publish button is expected to start a post editor that already holds the theme's
            // JSON.
            Activity post = UserFlow.start(Shadows.shadowOf(activity).getNextStartedActivity());
            com.jalvavik.reddit_sync.ui.views.editor.EditorView editor = post.findViewById(R.id.editor_view);
            assertTrue(editor.getText(), editor.getText().contains("\"window_color\""));
        } finally {
            site.close();
        }
    }

    @Test
    public void savedThemeIsLoadedBackThroughTheBackupRow() {
        // Sets the seed colour and rebuilds the palette, so that the colours read below are the
        // ones derived from this seed.
        SettingsSingleton.editor().putInt("monet_manual_theme_color", Color.parseColor("#3F51B5"));
        MonetColors.reloadPalette();
        PreferencesActivity activity = themeScreen();
        // The colours derived from the first seed, remembered so the loaded theme can be compared
        // with them later.
        int link = MonetColors.getLinkColor(false);
        int text = MonetColors.getPrimaryTextColor(false);
        View screen = SettingsHubTest.screen(activity).getView();
        screen.findViewById(R.id.preferences_theme_back_save).performClick();
        SaveThemeDialog save = Screens.find(activity.getSupportFragmentManager(), SaveThemeDialog.class);
        ((EditText) Screens.view(save).findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("Indigo");
        Screens.view(save).findViewById(R.id.action_button_positive).performClick();
        assertEquals("Saved theme Indigo", ShadowToast.getTextOfLatestToast());

        // A different seed plus a link override. Loading the saved theme has to undo both of them.
        SettingsSingleton.editor().putInt("monet_manual_theme_color", Color.parseColor("#FF9800"));
        SettingsSingleton.editor().putInt("monet_override_light_link_color", Color.parseColor("#00FF00"));
        MonetColors.reloadPalette();
        UserFlow.idle();
        screen.findViewById(R.id.preferences_theme_back_load).performClick();
        LoadThemeDialog load = Screens.find(activity.getSupportFragmentManager(), LoadThemeDialog.class);
        UserFlow.idle();
        assertTrue(Screens.clickRow(Screens.view(load), "Indigo"));
        assertEquals("Applied theme Indigo", ShadowToast.getTextOfLatestToast());
        assertEquals(link, MonetColors.getLinkColor(false));
        assertEquals(text, MonetColors.getPrimaryTextColor(false));
        float[] hsv = new float[3];
        Color.colorToHSV(SettingsSingleton.settings().monet_manual_theme_color, hsv);
        // 3F51B5 is R=63, G=81, B=181. Blue is the maximum and the spread is 118, so the hue is
        // 240 + 60 × (63 − 81) / 118 ≈ 230.8, which is within 3 of 231.
        assertEquals("seed hue", 231f, hsv[0], 3f);
    }

    /** The first pixel of the picture that the drawer's header shows on the main screen. */
    private static int drawerHeaderPixel() {
        // Waits until the header holds a bitmap, then returns its top-left pixel.
        ImageView header = SettingsHubTest.main.findViewById(R.id.legacy_drawer_header_image);
        assertTrue(UserFlow.waitFor(() -> header.getDrawable() instanceof BitmapDrawable));
        return ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void drawerHeaderPickedFromTheGalleryIsKeptAndShownInTheDrawer() throws Exception {
        PreferencesActivity hub = SettingsHubTest.hub();
        // At first the default header: the placeholder that the picker's Default button names
        assertEquals(Color.parseColor("#3F51B5"), drawerHeaderPixel());
        PreferencesActivity general = SettingsHubTest.tapRow(hub, "General");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(general).getView(), "Header image"));
        SelectHeaderDialogFragment dialog = Screens.find(general.getSupportFragmentManager(), SelectHeaderDialogFragment.class);
        UserFlow.idle();
        View content = dialog.getDialog().getWindow().getDecorView();
        content.findViewById(R.id.dialog_select_image_button_gallery).performClick();
        Intent pick = Shadows.shadowOf(general).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 4 × 3 image filled with a single colour, written as PNG to the cache and handed back
        // as the gallery's result.
        File picture = new File(general.getCacheDir(), "beach.png");
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the picked file to the activity as if the gallery had answered
        // with RESULT_OK.
        Shadows.shadowOf(general).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFlow.idle();

        // The picked file is expected to be copied under a header_ name, byte for byte.
        File kept = new File(SettingsSingleton.settings().drawerHeader);
        assertTrue(kept.getName().startsWith("header_"));
        assertArrayEquals(FileUtils.readFileToByteArray(picture), FileUtils.readFileToByteArray(kept));
        SettingsHubTest.back();
        // After going back, the drawer has to show the copied picture.
        assertEquals(Color.RED, drawerHeaderPixel());
    }

    /**
     * The one exception the project allows: a test sets the purchase as paid (paints are an Ultra
     * perk); the paints kept in memory are read again from this test's settings.
     */
    private static void paid() {
        PaintManager.getInstance().reset();
        // commit() writes the value synchronously, so the value is in place before the Ultra
        // screen reads it.
        PreferenceHelper.getPreferences("UltraHelper").edit().putString(AccountUtils.KEY_PURCHASE_TOKEN, "test-token.AO-1").commit();
    }

    /** The colour picker shown: a swatch picked, then Select. */
    private static void pickSwatch(FragmentManager fm, int swatch) {
        // The caller must already have opened the picker. A missing picker fails the assertion
        // instead of causing a null dereference.
        ColorPickerDialog picker = Screens.find(fm, ColorPickerDialog.class);
        assertNotNull(picker);
        Screens.view(picker).findViewById(swatch).performClick();
        Screens.view(picker).findViewById(R.id.action_button_positive).performClick();
    }

    @Test
    public void userAddedToThePaintsListGetsThePickedSwatch() {
        PreferencesActivity hub = SettingsHubTest.hub();
        // Called after hub(), so the paint list is reset after the app has started and read the
        // settings.
        paid();
        PreferencesActivity ultra = SettingsHubTest.tapRow(hub, "Ultra");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(ultra).getView(), "Username paint"));
        UserPaintsDialog list = Screens.find(ultra.getSupportFragmentManager(), UserPaintsDialog.class);
        UserFlow.idle();
        Screens.view(list).findViewById(R.id.abstract_search_selection_dialog_bottom_sheet_add).performClick();
        AddUserPaintDialog add = Screens.find(ultra.getSupportFragmentManager(), AddUserPaintDialog.class);
        ((EditText) Screens.view(add).findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("bob");
        Screens.view(add).findViewById(R.id.action_button_positive).performClick();
        // Idling lets the colour picker open once the name is confirmed.
        UserFlow.idle();
        pickSwatch(ultra.getSupportFragmentManager(), R.id.swatch_5);
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(Screens.view(list), "bob") != null));
        // The colour that swatch 5 is expected to stand for.
        assertEquals(Color.parseColor("#2196F3"), (int) PaintManager.getInstance().getColor("bob"));
    }

    @Test
    public void commentAuthorPaintedFromTheCommentOptionsGetsThePickedSwatch() throws Exception {
        try (ForumServer server = new ForumServer()) {
            // The options flow is expected to look up the user's profile. The server answers with
            // a minimal account for bob.
            server.answer("/u/bob/about", "{\"kind\":\"t2\",\"data\":{\"name\":\"bob\",\"id\":\"b1\"}}");
            // The lambda signs in and marks the purchase as paid before the thread opens, so the
            // comment options include painting.
            CommentsActivity thread = ThreadScreen.open(server, ReadThreadTest.THREAD, () -> {
                AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
                paid();
            });
            ThreadScreen.tapText(ThreadScreen.options(thread, "A reply to it"), "Paint user");
            pickSwatch(thread.getSupportFragmentManager(), R.id.swatch_3);
            // Waits because the paint is expected to be stored asynchronously after the pick.
            assertTrue(UserFlow.waitFor(() -> PaintManager.getInstance().getColor("bob") == Color.parseColor("#9C27B0")));
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void pickedSwatchBecomesTheSeedOfTheThemePalette() {
        PreferencesMonetThemeFragment monet = openMonet(themeScreen());
        PreferencesActivity activity = (PreferencesActivity) monet.getActivity();
        // Manual mode is what makes the seed swatches take effect.
        monet.getView().findViewById(R.id.button_manual).performClick();
        int before = MonetColors.getAccentColor(false);

        monet.getView().findViewById(R.id.swatch_1).performClick();
        // The stored preference is the colour as an ARGB hex string with full alpha. In memory,
        // both the manual and the active theme colour hold the same value as an int.
        assertEquals("#FFF44336", SettingsSingleton.getSharedPreferences().getString("monet_manual_theme_color", null));
        assertEquals(Color.parseColor("#F44336"), SettingsSingleton.settings().monet_manual_theme_color);
        assertEquals(Color.parseColor("#F44336"), SettingsSingleton.settings().monetThemeColor);
        int red = MonetColors.getAccentColor(false);
        assertNotEquals(before, red);
        float[] hsv = new float[3];
        Color.colorToHSV(red, hsv);
        // A hue below 30 or above 330 counts as red, because hue wraps at 360.
        assertTrue("accent hue " + hsv[0] + " should stay red", hsv[0] < 30 || hsv[0] > 330);

        // The bound buttons ignore a click until the main looper has run after the previous one.
        UserFlow.idle();
        monet.getView().findViewById(R.id.button_refine).performClick();
        ColorPickerFragment picker = Screens.find(activity.getSupportFragmentManager(), ColorPickerFragment.class);
        assertNotNull(picker);
        // In the refine picker, a tap on a swatch is expected to set the seed at once, with no
        // Select press.
        Screens.view(picker).findViewById(R.id.swatch_7).performClick();
        assertEquals(Color.parseColor("#4CAF50"), SettingsSingleton.settings().monet_manual_theme_color);
        // After the looper runs, the picker is expected to have closed itself.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.find(activity.getSupportFragmentManager(), ColorPickerFragment.class) == null);

        // Back returns to theme management, with its theme colour row
        activity.onBackPressed();
        UserFlow.idle();
        assertFalse(activity.isFinishing());
        assertTrue(Screens.shows(SettingsHubTest.screen(activity).getView(), "Theme colour"));
    }
    @Test
    public void pickedLauncherIconEnablesOnlyItsComponentAndRestarts() {
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.GENERAL);
        GeneralSettingsFragment general = (GeneralSettingsFragment) SettingsHubTest.screen(activity);
        general.findPreference("icon_preference").performClick();
        IconPickerSheet sheet = Screens.find(activity.getSupportFragmentManager(), IconPickerSheet.class);
        assertNotNull(sheet);
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickRow(Screens.view(sheet), "Legacy"));

        PackageManager pm = activity.getPackageManager();
        // The launcher component names are this prefix plus the icon's name. Picking Legacy is
        // expected to enable Legacy and disable Default.
        String home = "com.jalvavik.reddit_sync.ui.activities.HomeActivity.";
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, home + "Legacy")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(activity, home + "Default")));
        assertEquals("Changing icon...", ShadowToast.getTextOfLatestToast());
        // A finishing activity stands for the restart the toast announces.
        assertTrue(activity.isFinishing());
    }
    @Test
    public void loadedThemeTextSetsTheThemeColourAndBadTextIsRefused() {
        PreferencesMonetThemeFragment monet = openMonet(themeScreen());
        PreferencesActivity activity = (PreferencesActivity) monet.getActivity();
        monet.getView().findViewById(R.id.button_manual).performClick();
        // Idling is needed between button clicks, because the buttons ignore a click until the
        // looper has run after the previous one.
        UserFlow.idle();
        monet.getView().findViewById(R.id.button_load).performClick();
        LoadThemeSheet sheet = Screens.find(activity.getSupportFragmentManager(), LoadThemeSheet.class);
        assertNotNull(sheet);
        ((EditText) Screens.view(sheet).findViewById(R.id.abstract_input_dialog_bottom_sheet_input))
                .setText("{\"monet_manual_theme_color\":" + Color.parseColor("#009688") + ",\"monet_system\":false}");
        Screens.view(sheet).findViewById(R.id.action_button_positive).performClick();
        assertEquals("Theme loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor("#009688"), SettingsSingleton.settings().monet_manual_theme_color);

        UserFlow.idle();
        monet.getView().findViewById(R.id.button_load).performClick();
        LoadThemeSheet again = Screens.find(activity.getSupportFragmentManager(), LoadThemeSheet.class);
        ((EditText) Screens.view(again).findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("not a theme");
        Screens.view(again).findViewById(R.id.action_button_positive).performClick();
        assertEquals("Could not load theme", ShadowToast.getTextOfLatestToast());
        // The refused load must leave the colour set by the previous load.
        assertEquals(Color.parseColor("#009688"), SettingsSingleton.settings().monet_manual_theme_color);
    }
    @Test
    public void sharedThemeTextIsParsedWithStickyDefaultAndRefusedWhenBroken() {
        // A shared theme gives each colour as a #RRGGBB string.
        String shared = "{\"name\":\"Dusk\",\"primary_color\":\"#112233\",\"accent_color\":\"#FF8800\","
                + "\"highlight_color\":\"#445566\",\"primary_text_color\":\"#FFFFFF\",\"secondary_text_color\":\"#AAAAAA\","
                + "\"window_color\":\"#000000\",\"content_color\":\"#101010\"}";
        Theme theme = ThemeBackupPreference.parseTheme(shared);
        assertEquals("Dusk", theme.name);
        assertEquals(Color.parseColor("#FF8800"), theme.accentColor);
        // content_color is expected to fill cardColor.
        assertEquals(Color.parseColor("#101010"), theme.cardColor);
        // The text has no sticky colour, so the parser is expected to fill in a fixed default.
        assertEquals(Color.parseColor("#228822"), theme.stickyTextColor);

        // A colour value that cannot be parsed makes the whole theme null. So does a missing
        // window_color key, checked next.
        assertNull(ThemeBackupPreference.parseTheme(shared.replace("#FF8800", "orange-ish")));
        assertNull(ThemeBackupPreference.parseTheme(shared.replace("\"window_color\"", "\"window\"")));
    }
}
