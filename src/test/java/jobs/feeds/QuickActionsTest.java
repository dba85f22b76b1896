package jobs.feeds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.helpers.ActionsManager;
import app.helpers.PreferenceHelper;

/** Job 15: the quick-action bar's order, reconciled with the action settings and stored. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {

    @Test
    public void freshInstallSeedsTheEnabledActionsAndStoresThem() {
        ActionsManager manager = ActionsManager.getInstance();
        manager.resetActions();
        // Random (5), about (16), swipe (20)... are off by default and dropped; sync (17) is on and appended.
        assertEquals(Arrays.asList(18, 2, 0, 3, 7, 9, 4, 1, 15, 21, 22, 24, 17), manager.getActions());
        assertEquals("18,2,0,3,7,9,4,1,15,21,22,24,17",
                PreferenceHelper.getAccountPreferences("ActionsManager").getString("actions_new", null));
    }

    @Test
    public void storedOrderIsKeptDisabledDroppedAndNewOnesAppended() {
        PreferenceHelper.getAccountPreferences("ActionsManager").edit().putString("actions_new", "24,9,16").commit();
        ActionsManager manager = ActionsManager.getInstance();
        manager.loadActions();
        assertEquals(Arrays.asList(24, 9, 18, 2, 0, 3, 7, 4, 1, 15, 17, 21, 22), manager.getActions());
    }
}
