package dz;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import dx.VideoPlaylist;
import links.ActivityLauncher;

/**
 * Fetches the DASH playlist of a hosted video ("v.redd.it/{id}") and reads its video and audio
 * streams. With fresh set, Volley's cache is skipped, so the playlist is always fetched again.
 */
public class PlaylistRequest extends Request<VideoPlaylist> {
    private final Response.Listener<VideoPlaylist> listener;

    public PlaylistRequest(String url, boolean fresh, Response.Listener<VideoPlaylist> listener, Response.ErrorListener errorListener) {
        super(Method.GET, playlistUrl(url), errorListener);
        this.listener = listener;
        setShouldCache(!fresh);
    }

    /** "https://v.redd.it/abc" (or any of its stream links) gives "https://v.redd.it/abc/DASHPlaylist.mpd". */
    public static String playlistUrl(String url) {
        return "https://v.redd.it/" + ActivityLauncher.getRedditVideoId(url) + "/DASHPlaylist.mpd";
    }

    @Override
    protected Response<VideoPlaylist> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(VideoPlaylist.fromDash(getUrl(), new String(response.data, "UTF-8")), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(VideoPlaylist response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
