/*
 * Builds and posts the single inbox notification for a batch of unread messages. showNewMessages
 * creates the messaging channel and a PendingIntent that opens MainActivity with the "messaging"
 * extra. It takes the title and text from the message count and the first message, and lists every
 * message in an inbox style. Before posting under MESSAGES_ID, it applies the account's sound and
 * LED preferences to the built Notification. Because the id is fixed, each call replaces the last
 * notification instead of adding another.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import app.helpers.NotificationChannels;
import app.helpers.PreferenceHelper;
import app.messages.Message;

import org.apache.commons.lang3.StringUtils;

/**
 * How inbox notifications look, and the one that lists new messages.
 */
public final class NotificationConfig {

    /** The colour of the app's notifications and of their light. */
    public static final int COLOR = 0xFFFF6600;

    /** The id of the new-messages notification; opening the inbox cancels it. */
    public static final int MESSAGES_ID = 2;

    /**
     * Only static members; the class is never instantiated.
     */
    private NotificationConfig() {
    }

    /**
     * Shows the unread messages as one notification that opens the inbox; nothing when there are
     * none. Sound and light follow the "MessagingService" account preferences (both on by default).
     */
    public static void showNewMessages(Context context, Message[] messages) {
        // A null or empty batch returns before any channel or notification work.
        if (messages == null || messages.length == 0) return;
        NotificationChannels.createMessagingChannel();

        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP with SINGLE_TOP
        // reuses a MainActivity already on top instead of stacking a new one.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("messaging", 1)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from the clock, truncated to int, so successive intents differ;
        // FLAG_UPDATE_CURRENT refreshes extras on a match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Message first = messages[0];
        // One message with an empty author gives "New message"; three messages give "3 new
        // messages".
        String title = messages.length == 1
                ? StringUtils.defaultIfEmpty(first.author, "New message")
                : messages.length + " new messages";
        // For one message, the text is its subject, or its body when the subject is empty; for
        // several, it is the first author and subject.
        String text = messages.length == 1
                ? StringUtils.defaultIfEmpty(first.subject, first.body)
                : StringUtils.defaultString(first.author) + ": " + StringUtils.defaultIfEmpty(first.subject, first.body);

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (Message message : messages) {
            // A null author becomes "", so the line reads ": subject".
            style.addLine(StringUtils.defaultString(message.author) + ": " + StringUtils.defaultIfEmpty(message.subject, message.body));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.getMessagingChannelId())
                .setSmallIcon(R.drawable.ic_image_white_24dp)
                .setColor(COLOR)
                .setWhen(System.currentTimeMillis())
                .setNumber(messages.length)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(style);

        Notification note = builder.build();
        SharedPreferences prefs = PreferenceHelper.getAccountPreferences(context, "MessagingService");
        if (prefs.getBoolean("message_sound", true)) {
            // The flags are ORed into the built notification, so they add to what build() already
            // set.
            note.defaults |= Notification.DEFAULT_SOUND;
        }
        if (prefs.getBoolean("message_led", true)) {
            note.ledARGB = COLOR;
            // The LED stays on 250 ms and off 1000 ms, one blink every 1.25 s.
            note.ledOnMS = 250;
            note.ledOffMS = 1000;
            note.flags |= Notification.FLAG_SHOW_LIGHTS;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(MESSAGES_ID, note);
    }
}
