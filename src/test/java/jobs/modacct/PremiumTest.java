/*
 * Robolectric tests of the app's premium paths when no purchase exists: the account picker's
 * upgrade and Ultra rows, the purchase-restore sheet, the Ultra settings page and the store check
 * behind AdsChecker. Most tests build a host with Screens.modQueue, open a picker or sheet, and
 * idle the main looper so fragment transactions and posted work run. They then read a view, the
 * next started Intent or the latest toast. Two tests call AdsChecker.markAdsRemoved first, so a
 * check that finds no purchase is seen turning ads back on rather than leaving them as they were.
 */
package jobs.modacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.RemoveAdsActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import account.AccountUtils;
import ads.AdsChecker;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.InAppPurchaseSheet;
import app.settings.UltraSettingsFragment;

/** Removing ads, the Ultra subscription, cloud backup and ads, with no purchase made. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * The Robolectric application, used for resources and for AdsChecker; JUnit makes a new
     * instance of the class for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();


    @Test
    public void removeAdsFromThePickerEndsWithoutAPurchaseAndAdsStay() {
        FragmentActivity host = host();
        AccountPickerFragment.show(host.getSupportFragmentManager());
        // Commits the show transaction so the picker has a view before the tag lookup on the next
        // line reads it.
        ShadowLooper.idleMainLooper();
        View picker = host.getSupportFragmentManager().findFragmentByTag(AccountPickerFragment.TAG).getView();
        View upgrade = picker.findViewById(R.id.fragment_account_picker_upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        // Returns the Intent the click asked to start without running it; the test builds
        // RemoveAdsActivity from that same Intent below.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(RemoveAdsActivity.class.getName(), next.getComponent().getClassName());

        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class, next).setup().get();
        // setup drives create through resume; idling then runs what the activity posted, after
        // which it must be finishing with "SKU not found" as its last toast and ads still on.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals("SKU not found", ShadowToast.getTextOfLatestToast());
        assertTrue(AdsChecker.shouldShowAds(context));
    }

    @Test
    public void restorePurchaseFindsNothingAndClearsAStaleAdFreeFlag() {
        // Set first so that the final shouldShowAds assertion shows the restore cleared the flag,
        // not that it was never set.
        AdsChecker.markAdsRemoved();
        FragmentActivity host = host();
        FragmentLauncher.startFragmentWithoutArgs(InAppPurchaseSheet.class, host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The second idle also moves the clock on 500 ms, so work the sheet posts with a delay
        // runs before the toast and the sheet's removal are checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("No purchases found (20)", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("InAppPurchaseSheet"));
        assertTrue(AdsChecker.shouldShowAds(context));
    }

    @Test
    public void ultraScreenOffersSignupAndKeepsPerksLockedWithoutASubscription() {
        // The "mode" extra from R.integer.ULTRA selects the Ultra page;
        // accountPickerOffersUltraWhileNotSubscribed expects the picker to send this same value.
        Intent intent = new Intent(context, PreferencesActivity.class).putExtra("mode", context.getResources().getInteger(R.integer.ULTRA));
        FragmentActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        UltraSettingsFragment ultra = FiltersTest.find(activity.getSupportFragmentManager(), UltraSettingsFragment.class);
        assertNotNull(ultra);

        // Precondition for the rows below: with no Ultra account only signup shows, while manage,
        // cloud and enhancements are hidden and perks are disabled.
        assertFalse(AccountUtils.isUltra());
        assertTrue(ultra.findPreference("ultra_signup_preference").isVisible());
        assertFalse(ultra.findPreference("ultra_manage_preference").isVisible());
        assertFalse(ultra.findPreference("ultra_cloud_section").isVisible());
        assertFalse(ultra.findPreference("ultra_enhancements").isVisible());
        assertFalse(ultra.findPreference("ultra_perks").isEnabled());
    }

    @Test
    public void accountPickerOffersUltraWhileNotSubscribed() {
        FragmentActivity host = host();
        AccountPickerFragment.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        View picker = host.getSupportFragmentManager().findFragmentByTag(AccountPickerFragment.TAG).getView();
        View row = picker.findViewById(R.id.fragment_account_picker_ultra);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertNotNull(Screens.findText(row, "Get Sync Ultra"));
        row.performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), next.getComponent().getClassName());
        // -1 as the default makes a missing extra fail against the ULTRA value.
        assertEquals(context.getResources().getInteger(R.integer.ULTRA), next.getIntExtra("mode", -1));
    }

    @Test
    public void storeCheckWithoutAPurchaseTurnsAdsBackOn() {
        AdsChecker.markAdsRemoved();
        assertFalse(AdsChecker.adsEnabled(context));
        // check starts the store lookup; the idle after it delivers the result that re-enables
        // ads.
        AdsChecker.check(context);
        ShadowLooper.idleMainLooper();
        assertTrue(AdsChecker.adsEnabled(context));
    }

    /**
     * Every picker and sheet test here uses the mod queue's fragment manager as its host.
     */
    private FragmentActivity host() {
        return Screens.modQueue(context, "Modqueue");
    }
}
