/*
 * Checks saving a hosted video and the parts behind it: a saved post's file holding both video and
 * audio, the playlist link and DASH parsing, the notification's delete action, and the download
 * service with nothing queued. The first test runs the whole app against a Site, the playlist
 * tests call PlaylistRequest and VideoPlaylist on fixed strings, and the last two drive a receiver
 * and a service directly under Robolectric.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;



import com.jalvavik.reddit_sync.exo.CustomDownloadService;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.DeleteReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import org.apache.commons.io.FileUtils;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.nio.file.Files;

import dx.VideoPlaylist;
import dz.PlaylistRequest;
import testsupport.UserFlow;

/** Downloading a hosted video (playlist, delete from the notification) and the DASH download service. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Test
    public void savedVideoPostIsWrittenWithItsVideoAndAudioMerged() throws Exception {
        File dir = Files.createTempDirectory("saved").toFile();
        // The download folder setting points at a fresh temp folder so the saved file can be
        // found; commit() writes at once, before the save reads it.
        SettingsSingleton.getSharedPreferences().edit().putString(PreferencesHelper.KEY_DOWNLOAD_DIRECTORY, dir.getAbsolutePath()).commit();
        try (Site site = new Site()) {
            // Passes onboarding with the Cards and Compact chips, then taps the post's card image
            // preview to open the viewer.
            Activity viewer = Feed.tapPost(Feed.launch("Cards", "Compact"), "Waves at the pier", R.id.holder_card_image_preview_wrapper);
            UserFlow.waitFor(() -> viewer.findViewById(R.id.image_action_save) != null);
            viewer.findViewById(R.id.image_action_save).performClick();
            File[] saved = new File[1];
            // Searches the folder and its subfolders for any .mp4; the assignment inside the
            // lambda keeps the file that ended the wait.
            UserFlow.waitFor(() -> (saved[0] = FileUtils.listFiles(dir, new String[]{"mp4"}, true).stream().findFirst().orElse(null)) != null);
            assertNotNull("nothing saved", saved[0]);
            // Two tracks in one file show that the video and audio streams were muxed together.
            assertEquals(2, MovieCreator.build(saved[0].getAbsolutePath()).getTracks().size());
        }
    }

    /**
     * The video streams are listed out of bandwidth order, so picking the best cannot be a matter
     * of taking the first or last: 4800000 beats 2400000 and 1200000. The audio set has no
     * contentType, only a mimeType, and 128000 beats 64000. The &amp; in a BaseURL checks that it
     * is read as "&".
     */
    private static final String MPD = "<MPD><Period>"
            + "<AdaptationSet contentType=\"video\">"
            + "<Representation bandwidth=\"1200000\" height=\"480\"><BaseURL>DASH_480.mp4</BaseURL></Representation>"
            + "<Representation bandwidth=\"4800000\" height=\"1080\"><BaseURL>DASH_1080.mp4?a=1&amp;b=2</BaseURL></Representation>"
            + "<Representation bandwidth=\"2400000\" height=\"720\"><BaseURL>DASH_720.mp4</BaseURL></Representation>"
            + "</AdaptationSet>"
            + "<AdaptationSet>"
            + "<Representation mimeType=\"audio/mp4\" bandwidth=\"64000\"><BaseURL>DASH_AUDIO_64.mp4</BaseURL></Representation>"
            + "<Representation mimeType=\"audio/mp4\" bandwidth=\"128000\"><BaseURL>DASH_AUDIO_128.mp4</BaseURL></Representation>"
            + "</AdaptationSet></Period></MPD>";

    @Test
    public void playlistOfAnyStreamLinkIsTheVideosDashPlaylist() {
        // A bare post link and a stream link with a query both lead to the same playlist, which
        // sits next to the streams.
        assertEquals("https://v.redd.it/abc123/DASHPlaylist.mpd", PlaylistRequest.playlistUrl("https://v.redd.it/abc123"));
        assertEquals("https://v.redd.it/abc123/DASHPlaylist.mpd", PlaylistRequest.playlistUrl("https://v.redd.it/abc123/DASH_720.mp4?source=fallback"));
    }

    @Test
    public void playlistPicksTheBestVideoAndAudioStreamsAsAbsoluteLinks() {
        VideoPlaylist p = VideoPlaylist.fromDash("https://v.redd.it/abc123/DASHPlaylist.mpd", MPD);
        assertTrue(p.isValid());
        // Relative BaseURLs are resolved against the playlist's folder, and the query keeps its
        // decoded '&'.
        assertEquals("https://v.redd.it/abc123/DASH_1080.mp4?a=1&b=2", p.videoUrl);
        assertEquals("https://v.redd.it/abc123/DASH_AUDIO_128.mp4", p.audioUrl);
    }

    @Test
    public void silentVideoHasNoAudioStream() {
        // One representation without audio gives a video link, and an absolute BaseURL is kept as
        // it is. A playlist with no streams at all is invalid.
        String silent = "<MPD><AdaptationSet><Representation bandwidth=\"9\"><BaseURL>https://cdn.example/v.mp4</BaseURL></Representation></AdaptationSet></MPD>";
        VideoPlaylist p = VideoPlaylist.fromDash("https://v.redd.it/x/DASHPlaylist.mpd", silent);
        assertEquals("https://cdn.example/v.mp4", p.videoUrl);
        assertNull(p.audioUrl);
        assertFalse(VideoPlaylist.fromDash("https://v.redd.it/x/DASHPlaylist.mpd", "<MPD/>").isValid());
    }

    @Test
    public void deleteFromTheNotificationRemovesOnlyFilesInTheDownloadFolder() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The download folder is a subfolder of root, so a file in root lies just outside it.
        File root = Files.createTempDirectory("dl").toFile();
        File downloads = new File(root, "saved");
        downloads.mkdirs();
        SettingsSingleton.getSharedPreferences().edit().putString(PreferencesHelper.KEY_DOWNLOAD_DIRECTORY, downloads.getAbsolutePath()).commit();
        File video = new File(downloads, "clip.mp4");
        File outside = new File(root, "other.mp4");
        Files.write(video.toPath(), new byte[]{1});
        Files.write(outside.toPath(), new byte[]{1});

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 7 so the test can check that the delete action cancels it.
        nm.notify(7, new android.app.Notification.Builder(context, "x").setContentTitle("Saved").build());
        // The extras give the file to delete and the notification to cancel.
        new DeleteReceiver().onReceive(context, new Intent().putExtra("url", video.getAbsolutePath()).putExtra("id", 7));
        assertFalse(video.exists());
        assertNull(Shadows.shadowOf(nm).getNotification(7));

        // "/../" makes this path resolve to root's other.mp4, outside the download folder, and
        // that file must survive. No notification 8 exists.
        new DeleteReceiver().onReceive(context, new Intent().putExtra("url", downloads.getAbsolutePath() + "/../other.mp4").putExtra("id", 8));
        assertTrue(outside.exists());
    }

    @Test
    public void downloadServiceWithNothingQueuedStopsItself() {
        // Start id 1 with an empty intent; the service is expected to stop itself because no
        // download is queued.
        ServiceController<CustomDownloadService> controller = Robolectric.buildService(CustomDownloadService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
    }
}
