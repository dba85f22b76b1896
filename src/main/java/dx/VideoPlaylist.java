package dx;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The streams of a hosted video, read from its DASH playlist (an .mpd file): the best video
 * stream and the audio stream, as absolute urls. audioUrl is null for a silent video.
 */
public class VideoPlaylist implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final Pattern ADAPTATION = Pattern.compile("<AdaptationSet([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL);
    private static final Pattern REPRESENTATION = Pattern.compile("<Representation([^>]*)>(.*?)</Representation>", Pattern.DOTALL);
    private static final Pattern BASE_URL = Pattern.compile("<BaseURL>\\s*([^<]+?)\\s*</BaseURL>");
    private static final Pattern BANDWIDTH = Pattern.compile("bandwidth=\"(\\d+)\"");

    public String videoUrl;
    public String audioUrl;

    public VideoPlaylist() {
    }

    public VideoPlaylist(String videoUrl, String audioUrl) {
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
    }

    /** There is a video stream to download. */
    public boolean isValid() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /**
     * Reads a DASH playlist fetched from playlistUrl: in each adaptation set the representation
     * with the highest bandwidth wins; a set whose attributes or representations say "audio" gives
     * the audio stream, any other the video stream. Relative BaseURLs resolve against the
     * playlist's folder.
     */
    public static VideoPlaylist fromDash(String playlistUrl, String mpd) {
        String base = playlistUrl.substring(0, playlistUrl.lastIndexOf('/') + 1);
        VideoPlaylist playlist = new VideoPlaylist();
        Matcher sets = ADAPTATION.matcher(mpd);
        while (sets.find()) {
            boolean audio = sets.group(1).contains("audio");
            String best = null;
            long bestBandwidth = -1;
            Matcher reps = REPRESENTATION.matcher(sets.group(2));
            while (reps.find()) {
                audio |= reps.group(1).contains("audio");
                Matcher url = BASE_URL.matcher(reps.group(2));
                if (!url.find()) {
                    continue;
                }
                Matcher bw = BANDWIDTH.matcher(reps.group(1));
                long bandwidth = bw.find() ? Long.parseLong(bw.group(1)) : 0;
                if (bandwidth > bestBandwidth) {
                    bestBandwidth = bandwidth;
                    best = url.group(1).replace("&amp;", "&");
                }
            }
            if (best != null) {
                String absolute = best.startsWith("http") ? best : base + best;
                if (audio) {
                    playlist.audioUrl = absolute;
                } else {
                    playlist.videoUrl = absolute;
                }
            }
        }
        return playlist;
    }
}
