// Part of the forum site's stand-in (see ForumSite): the other hosts that the app's jobs call, which
// can't be had here either, answered from the same data file and store: the site's media files and
// the image host's (placeholder images in media/ beside the data file; a small DASH video made here
// by code), the image host's API (albums, images, uploads), the GIF and video hosts, the comment
// archive, the status page and the pages of link posts.
package forum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.h264.H264TrackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import forum.Forum.Call;
import forum.Forum.Reply;

import static forum.Forum.obj;

/**
 * Answers by the host the app meant (call.host) and the path. Media hosts serve each link the data
 * names: an image file of that name from media/, the small video for an .mp4, an uploaded image.
 * The GIF and video hosts answer for the posts that link to them, from those posts' previews, and
 * 404 for an unknown id.
 */
final class Hosts {
    private final Forum forum;
    private final JSONObject albums, pages, status;
    private final File media;
    /** Every link the data names, without its query. */
    private final Set<String> named = new HashSet<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private byte[] video, audio;

    Hosts(Forum forum, JSONObject data, File media) throws JSONException {
        this.forum = forum;
        this.media = media;
        albums = data.optJSONObject("albums") != null ? data.getJSONObject("albums") : new JSONObject();
        pages = data.optJSONObject("pages") != null ? data.getJSONObject("pages") : new JSONObject();
        status = data.optJSONObject("status") != null ? data.getJSONObject("status") : obj("indicator", "none");
        scan(data);
    }

    private void scan(Object v) {
        if (v instanceof JSONObject) {
            for (String k : Forum.strings(((JSONObject) v).names())) scan(((JSONObject) v).opt(k));
        } else if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) scan(((JSONArray) v).opt(i));
        } else if (v instanceof String && ((String) v).startsWith("https://")) {
            named.add(((String) v).replaceFirst("[?#].*$", ""));
        }
    }

    /** Whether a request is for the site itself: its hosts, or this server asked directly. */
    static boolean isSite(String host) {
        String h = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        return h.isEmpty() || h.equals("reddit.com") || h.endsWith(".reddit.com") || h.equals("localhost") || h.matches("[\\d.]+");
    }

    Reply answer(Call c) throws Exception {
        String host = c.host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", ""), path = c.path;
        String[] seg = path.replaceFirst("^/+", "").split("/");
        String last = seg[seg.length - 1];
        switch (host) {
            case "reddit.statuspage.io":
                return path.equals("/api/v2/status.json") ? Reply.of(obj("page", obj("name", "reddit"), "status", status)) : missing();
            case "api.pushshift.io": {
                JSONArray out = new JSONArray();
                for (String id : (c.p("ids") == null ? "" : c.p("ids")).split(",")) {
                    JSONObject t = forum.things.get(id.startsWith("t1_") ? id : "t1_" + id);
                    if (t != null) out.put(Forum.copy(t, "id", "author", "body", "link_id", "parent_id", "subreddit", "score", "created_utc"));
                }
                return path.equals("/reddit/comment/search") ? Reply.of(obj("data", out)) : missing();
            }
            case "api.imgur.com":
                return imgur(c, seg, last);
            case "api.calbevex.com":
                if (path.equals("/v2/oauth/client") && c.is("POST")) {
                    if (!"client_credentials".equals(c.p("grant_type"))) return Reply.error(400, "unsupported_grant_type");
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.add(token);
                    return Reply.of(obj("access_token", token, "token_type", "Bearer", "expires_in", 86400));
                }
                if (path.equals("/info")) return Reply.of(obj("remote-addr", c.addr));
                if (seg.length == 3 && path.startsWith("/v2/gifs/")) {
                    if (c.auth == null || !tokens.contains(c.auth.replaceFirst("(?i)^bearer ", ""))) return Reply.error(401, "Unauthorized");
                    JSONObject p = linked("calbevex.com", last);
                    return p == null ? missing() : Reply.of(obj("gif", obj("id", last, "urls", obj("hd", videoOf(p)), "duration", clip(p).optInt("duration"))));
                }
                return missing();
            case "api.gfycat.com": {
                JSONObject p = seg.length == 3 && path.startsWith("/v1/gfycats/") ? linked("gfycat.com", last) : null;
                return p == null ? missing() : Reply.of(obj("gfyItem", obj("gfyId", last.toLowerCase(Locale.ROOT), "gfyName", last,
                        "mp4Url", videoOf(p), "title", p.getString("title"))));
            }
            case "gfycat.com":
            case "www.gfycat.com": {
                JSONObject p = seg.length == 1 ? linked("gfycat.com", last) : null;
                return p == null ? missing() : html("<html><head><title>" + p.getString("title") + "</title></head><body><video src=\"" + videoOf(p) + "\"></video></body></html>");
            }
            case "api.streamable.com": {
                JSONObject p = seg.length == 2 && seg[0].equals("videos") ? linked("streamable.com", last) : null;
                return p == null ? missing() : Reply.of(obj("status", 2, "title", p.getString("title"), "files",
                        obj("mp4", obj("url", videoOf(p).replaceFirst("^https:", ""), "width", clip(p).optInt("width"), "height", clip(p).optInt("height")))));
            }
            case "xkcd.com":
            case "www.xkcd.com": {
                JSONObject p = seg.length == 2 && last.equals("info.0.json") ? linked("xkcd.com", seg[0]) : null;
                return p == null ? missing() : Reply.of(obj("num", Integer.parseInt(seg[0]), "title", p.getString("title"),
                        "safe_title", p.getString("title"), "img", imageOf(p), "alt", p.getString("title")));
            }
            case "backend.deviantart.com": {
                JSONObject p = path.equals("/oembed") && c.p("url") != null ? linked("deviantart.com", lastSegment(c.p("url"))) : null;
                return p == null ? missing() : Reply.of(obj("version", "1.0", "type", "photo", "title", p.getString("title"),
                        "author_name", p.getString("author"), "url", imageOf(p)));
            }
            case "api.eroshare.com": {
                JSONArray album = seg.length == 4 && path.startsWith("/api/v1/albums/") ? albums.optJSONArray(last) : null;
                if (album == null) return missing();
                JSONArray items = new JSONArray();
                for (int i = 0; i < album.length(); i++) {
                    JSONObject a = album.getJSONObject(i);
                    boolean mp4 = a.getString("link").endsWith(".mp4");
                    items.put(obj("type", mp4 ? "Video" : "Image", mp4 ? "url_mp4" : "url_full", a.getString("link"),
                            "url_thumb", a.optString("thumb", a.getString("link")), "description", a.optString("description", null)));
                }
                return Reply.of(obj("id", last, "items", items));
            }
            case "v.redd.it": {
                JSONObject p = seg.length == 2 ? linked("v.redd.it", seg[0]) : null;
                JSONObject v = p == null ? null : p.getJSONObject("secure_media").getJSONObject("reddit_video");
                String stream = v == null ? null : lastSegment(v.getString("fallback_url"));
                if (last.equals("DASHPlaylist.mpd") && v != null) {
                    Reply r = Reply.of("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                            + " mediaPresentationDuration=\"PT" + v.optInt("duration") + "S\"><Period>"
                            + "<AdaptationSet contentType=\"video\" mimeType=\"video/mp4\"><Representation id=\"video\" bandwidth=\"300000\""
                            + " width=\"" + v.optInt("width") + "\" height=\"" + v.optInt("height") + "\"><BaseURL>" + stream + "</BaseURL></Representation></AdaptationSet>"
                            + "<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\"><Representation id=\"audio\" bandwidth=\"16000\">"
                            + "<BaseURL>DASH_audio.mp4</BaseURL></Representation></AdaptationSet></Period></MPD>\n");
                    r.headers.put("Content-Type", "application/dash+xml");
                    return r;
                }
                if (last.equals("DASH_audio.mp4") && v != null) return file("audio/mp4", dash()[1]);
                return last.equals(stream) ? file("video/mp4", dash()[0]) : missing();
            }
        }
        String link = "https://" + host + path;
        if (host.equals("i.imgur.com")) {
            String id = last.replaceFirst("\\.\\w+$", "");
            byte[] b = imgurFile(id, last.endsWith(".mp4"));
            // The image host's thumbnails add one letter to the id (s, b, t, m, l, h).
            if (b == null && id.matches(".+[sbtmlh]")) b = imgurFile(id.substring(0, id.length() - 1), false);
            return b == null ? missing() : file(last.endsWith(".mp4") ? "video/mp4" : null, b);
        }
        if (pages.has(link)) return html(pages.getString(link));
        if (named.contains(link)) {
            if (last.endsWith(".mp4")) return file("video/mp4", dash()[0]);
            File f = new File(media, last);
            return f.isFile() ? file(null, Files.readAllBytes(f.toPath())) : missing();
        }
        return missing();
    }

    /** The image host's API: albums and images from the data and from uploads, and the upload. */
    private Reply imgur(Call c, String[] seg, String last) throws JSONException {
        if (c.is("POST") && (c.path.equals("/3/image") || c.path.equals("/3/upload"))) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(c.p("image") == null ? "" : c.p("image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            String type = type(image);
            if (image.length == 0 || !type.startsWith("image/")) {
                Reply r = Reply.of(obj("data", obj("error", "Invalid image type", "request", "/3/image", "method", "POST"), "success", false, "status", 400));
                r.status = 400;
                return r;
            }
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 7);
            uploads.put(id, image);
            return Reply.of(obj("data", image(id, link(id, image), null), "success", true, "status", 200));
        }
        if (seg.length == 3 && seg[0].equals("3") && seg[1].equals("album")) {
            JSONArray album = albums.optJSONArray(last);
            if (album == null) {
                Reply r = Reply.of(obj("data", obj("error", "Unable to find an album with the id, " + last, "request", c.path, "method", "GET"), "success", false, "status", 404));
                r.status = 404;
                return r;
            }
            JSONArray images = new JSONArray();
            for (int i = 0; i < album.length(); i++) {
                JSONObject a = album.getJSONObject(i);
                images.put(image(lastSegment(a.getString("link")).replaceFirst("\\.\\w+$", ""), a.getString("link"), a));
            }
            return Reply.of(obj("data", obj("id", last, "images_count", images.length(), "images", images), "success", true, "status", 200));
        }
        if (seg.length == 3 && seg[0].equals("3") && seg[1].equals("image")) {
            for (String link : named) {
                if (link.startsWith("https://i.imgur.com/" + last + ".")) return Reply.of(obj("data", image(last, link, null), "success", true, "status", 200));
            }
            if (uploads.containsKey(last)) return Reply.of(obj("data", image(last, link(last, uploads.get(last)), null), "success", true, "status", 200));
        }
        return missing();
    }

    /** One image as the image host's API gives it; an album's entry adds its size, title and description. */
    private JSONObject image(String id, String link, JSONObject entry) throws JSONException {
        JSONObject o = obj("id", id, "link", link, "type", link.endsWith(".mp4") ? "video/mp4" : link.endsWith(".gif") ? "image/gif" : "image/png");
        if (entry != null) {
            for (String k : new String[]{"width", "height", "title", "description"}) o.putOpt(k, entry.opt(k));
        }
        return o;
    }

    /** An image at the image host: uploaded, or a data file it names; as video, a GIF's MP4. */
    private byte[] imgurFile(String id, boolean mp4) throws IOException {
        if (uploads.containsKey(id) && !mp4) return uploads.get(id);
        for (String link : named) {
            if (!link.startsWith("https://i.imgur.com/" + id + ".")) continue;
            if (mp4) return link.endsWith(".gif") || link.endsWith(".mp4") ? dash()[0] : null;
            File f = new File(media, lastSegment(link));
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        return null;
    }

    /** The post that links to this id at this host: its link's last path segment, less an extension. */
    private JSONObject linked(String site, String id) {
        for (JSONObject p : forum.things.values()) {
            String host;
            try {
                host = p.optString("name").startsWith("t3_") ? URI.create(p.optString("url")).getHost() : null;
            } catch (IllegalArgumentException e) {
                host = null;
            }
            String last = lastSegment(p.optString("url")).replaceFirst("\\.\\w+$", "");
            if (host != null && (host.equals(site) || host.endsWith("." + site)) && last.equalsIgnoreCase(id)) return p;
        }
        return null;
    }

    private static String lastSegment(String url) {
        String path = url.replaceFirst("[?#].*$", "").replaceFirst("/+$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String link(String id, byte[] image) {
        return "https://i.imgur.com/" + id + "." + type(image).substring(6).replace("jpeg", "jpg");
    }

    /** The video of a post that links to a GIF or video host, as its preview gives it. */
    private static JSONObject clip(JSONObject post) throws JSONException {
        return post.getJSONObject("preview").getJSONObject("reddit_video_preview");
    }

    private static String videoOf(JSONObject post) throws JSONException {
        return clip(post).getString("fallback_url");
    }

    private static String imageOf(JSONObject post) throws JSONException {
        return post.getJSONObject("preview").getJSONArray("images").getJSONObject(0).getJSONObject("source").getString("url");
    }

    private static Reply missing() {
        return Reply.error(404, "Not Found");
    }

    private static Reply html(String page) {
        Reply r = Reply.of(page);
        r.headers.put("Content-Type", "text/html; charset=UTF-8");
        return r;
    }

    private static Reply file(String type, byte[] bytes) {
        Reply r = Reply.of(bytes);
        r.headers.put("Content-Type", type != null ? type : type(bytes));
        return r;
    }

    /** An image's type by its first bytes, as a device's decoder tells it. */
    private static String type(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    // ---- the small video: four solid 16x16 frames (H.264, one raw-sample macroblock each) and four seconds of silent AAC ----

    /** The video part and the audio part, each an MP4 file, made once. */
    private byte[][] dash() throws IOException {
        if (video == null) {
            ByteArrayOutputStream h264 = new ByteArrayOutputStream();
            // Baseline profile, one 16x16 macroblock, picture order by frame number, no timing info.
            h264.write(nal(0x67, new Bits().u(8, 66).u(8, 0xc0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(0).ue(0).u(1, 1).u(1, 1).u(1, 0).u(1, 0)));
            h264.write(nal(0x68, new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0)));
            for (int f = 0; f < 4; f++) {
                // An IDR slice: I slice, frame 0, its own id, qp delta 0, then one I_PCM macroblock.
                Bits s = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(f % 2).u(1, 0).u(1, 0).ue(0).ue(25).align();
                for (int i = 0; i < 384; i++) s.u(8, i < 256 ? 0x40 + 0x28 * f : 0x80);
                h264.write(nal(0x65, s));
            }
            ByteArrayOutputStream aac = new ByteArrayOutputStream();
            for (int f = 0; f < 32; f++) {
                // A silent mono frame (one channel element with no bands) behind its ADTS header: AAC LC, 8 kHz.
                byte[] raw = new Bits().u(3, 0).u(4, 0).u(8, 100).u(11, 0).u(3, 0).u(3, 7).align().bytes();
                aac.write(new Bits().u(12, 0xfff).u(1, 0).u(2, 0).u(1, 1).u(2, 1).u(4, 11).u(1, 0).u(3, 1).u(4, 0).u(13, 7 + raw.length).u(11, 0x7ff).u(2, 0).bytes());
                aac.write(raw);
            }
            audio = mp4(new AACTrackImpl(new MemoryDataSourceImpl(aac.toByteArray())));
            video = mp4(new H264TrackImpl(new MemoryDataSourceImpl(h264.toByteArray()), "eng", 1, 1));
        }
        return new byte[][]{video, audio};
    }

    private static byte[] mp4(Track track) throws IOException {
        Movie movie = new Movie();
        movie.addTrack(track);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(out));
        return out.toByteArray();
    }

    /** A NAL unit with its start code: the header byte, then the bits and the stop bit. */
    private static byte[] nal(int header, Bits rbsp) {
        byte[] body = rbsp.u(1, 1).align().bytes();
        byte[] out = new byte[5 + body.length];
        out[3] = 1;
        out[4] = (byte) header;
        System.arraycopy(body, 0, out, 5, body.length);
        return out;
    }

    /** Writes bits most significant first; ue() is the exp-Golomb code of H.264. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
