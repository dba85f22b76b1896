/*
 * Drives the messaging service with a hand-built start intent whose extras hold the message
 * fields, then reads back, through the notification manager's shadow, what the service posted.
 * deliver() turns alternating name and value strings into extras, creates and starts the service,
 * and idles the main looper so that work the service queued there has run before anything is
 * checked. The first test follows the notification's button to its receiver and checks the stored
 * setting, the toast and the cleared notification. The second checks the notification posted for a
 * type the service does not recognise.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalvavik.reddit_sync.service.MyFirebaseMessagingService;
import com.jalvavik.reddit_sync.service.SettingChangeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A push message becomes a notification whose button changes the named setting. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate between an extra's name and its value. An odd count makes the last name
     * read pairs[i + 1] past the end, which throws ArrayIndexOutOfBoundsException.
     */
    private void deliver(String... pairs) {
        Intent intent = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "fcm");
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void settingChangeMessageOffersAButtonThatStoresTheSetting() throws Exception {
        deliver("type", "settings-change", "title", "Try the new player", "body", "Turn it on?", "key", "doh", "value", "true");

        // The test expects the notification id to be the hash of the setting key, so a second
        // message for the same key would post under the same id.
        Notification shown = Shadows.shadowOf(notifications()).getNotification("doh".hashCode());
        assertNotNull(shown);
        assertEquals("Try the new player", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("Enable", shown.actions[0].title.toString());

        PendingIntent button = shown.actions[0].actionIntent;
        Intent sent = Shadows.shadowOf(button).getSavedIntent();
        assertEquals(SettingChangeReceiver.class.getName(), sent.getComponent().getClassName());
        // The receiver is called directly with the intent the button carries, the same intent a
        // tap would send.
        new SettingChangeReceiver().onReceive(app, sent);

        assertTrue(SettingsSingleton.getSharedPreferences().getBoolean("doh", false));
        assertEquals("Enabled", ShadowToast.getTextOfLatestToast());
        // Once the setting is stored, the notification is expected to be gone from the manager,
        // which leaves a count of zero.
        assertNotNull(Shadows.shadowOf(notifications()).getAllNotifications());
        assertEquals(0, Shadows.shadowOf(notifications()).size());
    }

    @Test
    public void unknownMessageTypeShowsItsTitleAsTheDefaultNotification() {
        deliver("type", "something-new", "title", "Hello", "body", "News from the team");
        // With an unrecognised type, the notification is expected under the fixed id 0 rather than
        // a key's hash.
        Notification shown = Shadows.shadowOf(notifications()).getNotification(0);
        assertNotNull(shown);
        assertEquals("Hello", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("News from the team", Shadows.shadowOf(shown).getContentText().toString());
    }
}
