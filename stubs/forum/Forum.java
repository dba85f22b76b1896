// Part of the forum site's stand-in (see ForumSite): the store, held in memory, and the answer to
// each of the site's requests that the app sends, in the shapes its parsers read.
package forum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts (t3), comments (t1) and messages (t4) are kept as the site's "data" objects under their
 * full names; fields that only the store uses start with "_". What one account did (votes, saves,
 * hides, subscriptions, friends, unread marks...) is kept apart and added when a thing is shown to
 * that account. Listings are computed from the store, sorted as asked and paged by after/limit.
 */
final class Forum {
    /** Replies shown under one parent before the rest go into a "more" item. */
    static final int REPLIES_SHOWN = 4;

    static final class Call {
        String method, host, path, auth, me, addr;
        final Map<String, String> params = new LinkedHashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        boolean is(String m) {
            return method.equalsIgnoreCase(m);
        }
    }

    static final class Reply {
        int status = 200;
        Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply of(Object body) {
            Reply r = new Reply();
            r.body = body;
            return r;
        }

        static Reply error(int status, String message) {
            Reply r = of(obj("message", message, "error", status));
            r.status = status;
            return r;
        }
    }

    /** Answers with an error status from anywhere below answer(). */
    static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(int status, String message) {
            super(message);
            reply = Reply.error(status, message);
        }
    }

    private final long started = System.currentTimeMillis() / 1000;
    private final Random random = new Random();
    private final String account;
    final Map<String, JSONObject> things = new LinkedHashMap<>();
    private final Map<String, JSONObject> subs = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Each user's profile subreddit (u_<name>), kept apart from the listed subreddits: following a user subscribes to it. */
    private final Map<String, JSONObject> profiles = new LinkedHashMap<>();
    private final Map<String, JSONObject> multis = new LinkedHashMap<>();
    /** Flags as words: "saved alice t3_p3", "sub alice books", "mod books alice", "unread alice t4_m3"... */
    private final Set<String> marks = new LinkedHashSet<>();
    /** "alice t3_p1" to the vote's direction; "category alice t3_p3" and "flair books alice" to values. */
    private final Map<String, Integer> votes = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    /** Sign-in: codes, refresh tokens and access tokens to the account they act for ("" = signed out). */
    private final Map<String, String> codes = new LinkedHashMap<>(), refresh = new LinkedHashMap<>(), tokens = new LinkedHashMap<>();
    private int lastId = 36 * 36 * 36;
    private String[] g;

    Forum(JSONObject data) throws JSONException {
        account = data.getString("account");
        JSONArray list = data.getJSONArray("subreddits");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            s.put("name", "t5_" + s.getString("id"));
            s.put("created_utc", started - s.optLong("days") * 86400);
            subs.put(key(s.getString("display_name")), s);
            for (String mod : strings(s.optJSONArray("moderators"))) mark(true, "mod", s.getString("display_name"), mod);
        }
        list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            String name = u.getString("name");
            u.put("created_utc", started - u.optLong("days") * 86400);
            users.put(key(name), u);
            JSONObject profile = obj("id", u.getString("profile_id"), "name", "t5_" + u.getString("profile_id"), "display_name", "u_" + name,
                    "title", name, "public_description", "", "subscribers", 0, "created_utc", u.get("created_utc"));
            profiles.put(key("u_" + name), profile);
            for (String s : strings(u.optJSONArray("subscribed"))) mark(true, "sub", name, s);
            for (String s : strings(u.optJSONArray("favorites"))) mark(true, "fav", name, s);
            for (String f : strings(u.optJSONArray("friends"))) mark(true, "friend", name, f);
            JSONObject saved = u.optJSONObject("saved");
            for (String fn : saved == null ? new ArrayList<String>() : strings(saved.names())) {
                mark(true, "saved", name, fn);
                values.put(key("category", name, fn), saved.getString(fn));
            }
            if (!u.has("prefs")) u.put("prefs", new JSONObject());
        }
        list = data.getJSONArray("posts");
        for (int i = 0; i < list.length(); i++) addPost(list.getJSONObject(i));
        list = data.getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            JSONObject parent = things.get(c.has("parent") ? "t1_" + take(c, "parent") : "t3_" + take(c, "post"));
            addComment(c, parent, Boolean.TRUE.equals(take(c, "new")));
        }
        list = data.getJSONArray("messages");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            addMessage(m, m.has("parent") ? things.get("t4_" + take(m, "parent")) : null, Boolean.TRUE.equals(take(m, "new")));
        }
        list = data.getJSONArray("multis");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            JSONArray names = new JSONArray();
            for (String s : strings(m.getJSONArray("subreddits"))) names.put(obj("name", s));
            m.put("subreddits", names);
            multis.put(key(m.getString("owner"), m.getString("name")), m);
        }
    }

    // ---- the store ----

    private void addPost(JSONObject p) throws JSONException {
        String id = p.getString("id"), sr = need(sub(p.getString("subreddit"))).getString("display_name");
        p.put("name", "t3_" + id);
        p.put("subreddit", sr);
        p.put("created_utc", p.has("hours") ? started - ((Number) take(p, "hours")).longValue() * 3600 : now());
        p.put("author_fullname", "t2_" + need(user(p.getString("author"))).getString("id"));
        p.put("permalink", "/r/" + sr + "/comments/" + id + "/" + p.getString("title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "") + "/");
        JSONObject parent = p.has("crosspost_of") ? things.get("t3_" + take(p, "crosspost_of")) : null;
        if (parent != null) {
            p.put("_crosspost", parent.getString("name"));
            p.put("url", parent.getString("url"));
            p.putOpt("preview", parent.opt("preview"));
        }
        boolean self = !p.has("url");
        if (self) p.put("url", "https://www.reddit.com" + p.getString("permalink"));
        p.put("is_self", self);
        p.put("domain", self ? "self." + sr : p.getString("url").replaceAll("^\\w+://(www\\.)?([^/]+).*$", "$2"));
        JSONObject preview = p.optJSONObject("preview");
        // A link's thumbnail is its preview's full-size source URL here, where the site gives a
        // separate small thumbnail image.
        p.put("thumbnail", self ? "self" : p.optBoolean("over_18") ? "nsfw" : p.optBoolean("spoiler") ? "spoiler"
                : preview != null ? preview.getJSONArray("images").getJSONObject(0).getJSONObject("source").getString("url") : "default");
        if (!p.has("score")) p.put("score", 1);
        for (String flag : new String[]{"over_18", "spoiler", "locked", "stickied", "archived"}) {
            if (!p.has(flag)) p.put(flag, false);
        }
        p.put("send_replies", true);
        p.put("distinguished", JSONObject.NULL);
        p.put("approved_by", JSONObject.NULL);
        defaults(p);
        if (p.has("flair")) flair(p, "link_", sub(sr).optJSONArray("link_flairs"), (String) take(p, "flair"), null);
        internal(p);
        things.put(p.getString("name"), p);
    }

    private JSONObject addComment(JSONObject c, JSONObject parent, boolean unread) throws JSONException {
        JSONObject post = parent.getString("name").startsWith("t3_") ? parent : things.get(parent.getString("link_id"));
        String id = c.getString("id");
        c.put("name", "t1_" + id);
        c.put("link_id", post.getString("name"));
        c.put("parent_id", parent.getString("name"));
        c.put("depth", parent == post ? 0 : parent.getInt("depth") + 1);
        c.put("subreddit", post.getString("subreddit"));
        c.put("permalink", post.getString("permalink") + id + "/");
        c.put("created_utc", c.has("hours") ? started - ((Number) take(c, "hours")).longValue() * 3600 : now());
        c.put("author_fullname", "t2_" + need(user(c.getString("author"))).getString("id"));
        if (!c.has("score")) c.put("score", 1);
        c.put("send_replies", true);
        c.put("stickied", false);
        c.put("distinguished", JSONObject.NULL);
        c.put("approved_by", JSONObject.NULL);
        defaults(c);
        internal(c);
        things.put(c.getString("name"), c);
        if (unread) {
            for (String to : inboxOf(c)) mark(true, "unread", to, c.getString("name"));
        }
        return c;
    }

    private JSONObject addMessage(JSONObject m, JSONObject parent, boolean unread) throws JSONException {
        m.put("name", "t4_" + m.getString("id"));
        m.put("created_utc", m.has("hours") ? started - ((Number) take(m, "hours")).longValue() * 3600 : now());
        String dest = m.getString("dest");
        JSONObject modmail = dest.matches("/?r/.+") ? need(sub(dest.replaceFirst("/?r/", ""))) : null;
        if (parent != null && !parent.isNull("subreddit")) modmail = sub(parent.getString("subreddit"));
        if (modmail != null && dest.matches("/?r/.+")) m.put("dest", "#" + modmail.getString("display_name"));
        m.put("subreddit", modmail == null ? JSONObject.NULL : modmail.getString("display_name"));
        m.put("first_message_name", parent == null ? JSONObject.NULL : parent.isNull("first_message_name") ? parent.getString("name") : parent.getString("first_message_name"));
        m.put("context", "");
        things.put(m.getString("name"), m);
        if (unread) {
            if (m.getString("dest").startsWith("#")) {
                for (String mod : marked("mod " + key(modmail.getString("display_name")))) {
                    if (!mod.equals(key(m.getString("author")))) mark(true, "unread", mod, m.getString("name"));
                }
            } else {
                mark(true, "unread", m.getString("dest"), m.getString("name"));
            }
        }
        return m;
    }

    private static void defaults(JSONObject t) throws JSONException {
        if (!t.has("all_awardings")) t.put("all_awardings", new JSONArray());
        int total = 0;
        for (int i = 0; i < t.getJSONArray("all_awardings").length(); i++) total += t.getJSONArray("all_awardings").getJSONObject(i).optInt("count");
        t.put("total_awards_received", total);

    }

    /** Moves the data file's store-only fields under "_" names. */
    private static void internal(JSONObject t) throws JSONException {
        for (String k : new String[]{"reports", "removed", "spam", "downs"}) {
            if (t.has(k)) t.put("_" + k, take(t, k));
        }
        if (!t.has("_reports")) t.put("_reports", new JSONArray());
    }

    /** Sets a post's link flair or a comment's author flair from a template of the subreddit. */
    private static void flair(JSONObject t, String prefix, JSONArray templates, String templateId, String text) throws JSONException {
        JSONObject template = null;
        for (int i = 0; templates != null && i < templates.length(); i++) {
            if (templates.getJSONObject(i).getString("id").equals(templateId)) template = templates.getJSONObject(i);
        }
        t.put(prefix + "flair_template_id", template == null ? JSONObject.NULL : templateId);
        t.put(prefix + "flair_text", template == null ? JSONObject.NULL : text != null ? text : template.getString("text"));
        t.put(prefix + "flair_background_color", template == null ? JSONObject.NULL : template.getString("background_color"));
        t.put(prefix + "flair_text_color", template == null ? JSONObject.NULL : template.getString("text_color"));
    }

    /** Whom a new comment goes to: the author of what it answers, and each u/name it mentions. */
    private List<String> inboxOf(JSONObject c) throws JSONException {
        List<String> to = new ArrayList<>();
        // The parent's send_replies is never read, so its author is notified even after turning
        // replies off; the site then sends no reply notice.
        to.add(key(things.get(c.getString("parent_id")).getString("author")));
        Matcher m = Pattern.compile("\\bu/(\\w+)").matcher(c.getString("body"));
        while (m.find()) {
            if (users.containsKey(key(m.group(1)))) to.add(key(m.group(1)));
        }
        to.remove(key(c.getString("author")));
        return to;
    }

    private String newId() {
        return Integer.toString(++lastId, 36);
    }

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String key(String... words) {
        return String.join(" ", words).toLowerCase(Locale.ROOT);
    }

    private boolean has(String... words) {
        return marks.contains(key(words));
    }

    private void mark(boolean on, String... words) {
        if (on) marks.add(key(words));
        else marks.remove(key(words));
    }

    /** The last words of each mark that starts with these words. */
    private List<String> marked(String prefix) {
        List<String> out = new ArrayList<>();
        for (String m : marks) {
            if (m.startsWith(prefix + " ")) out.add(m.substring(prefix.length() + 1));
        }
        return out;
    }

    private JSONObject sub(String name) {
        return name == null ? null : subs.get(key(name));
    }

    private JSONObject user(String name) {
        return name == null ? null : users.get(key(name));
    }

    /** A subreddit or user that must be there: else the site's 404. */
    private static JSONObject need(JSONObject found) {
        if (found == null) throw new Fail(404, "Not Found");
        return found;
    }

    /** A post, comment or message by full name (a bare id is taken as the given kind). */
    private JSONObject thing(String fullname, String kind) {
        if (fullname == null) throw new Fail(400, "Bad Request");
        JSONObject t = things.get(fullname.matches("t\\d_.*") ? fullname : kind + "_" + fullname);
        if (t == null) throw new Fail(400, "Bad Request");
        return t;
    }

    private List<JSONObject> all(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : things.values()) {
            if (t.optString("name").startsWith(kind + "_")) out.add(t);
        }
        return out;
    }

    private boolean isMod(String me, String sub) {
        return !me.isEmpty() && has("mod", sub, me);
    }

    /** Whether a post or comment is listed for this account. */
    private boolean listed(JSONObject t, String me) {
        return !t.optBoolean("_deleted") && (!t.optBoolean("_removed") || isMod(me, t.optString("subreddit")))
                && !has("hidden", me, t.optString("name")) && !has("block", me, t.optString("author"));
    }

    // ---- what an account sees ----

    /** A post, comment or message as the site shows it to this account. */
    private JSONObject view(JSONObject t, String me) throws JSONException {
        // No body_html or selftext_html is made, so a shown thing carries only its Markdown; the
        // site gives the rendered HTML as well.
        JSONObject v = new JSONObject();
        for (String k : strings(t.names())) {
            if (!k.startsWith("_")) v.put(k, t.get(k));
        }
        String name = t.getString("name");
        if (name.startsWith("t4_")) {
            v.put("new", has("unread", me, name));
            return v;
        }
        Integer dir = votes.get(key(me, name));
        v.put("likes", dir == null || dir == 0 ? JSONObject.NULL : (Object) (dir > 0));
        v.put("saved", has("saved", me, name));
        boolean mod = isMod(me, t.getString("subreddit"));
        v.put("can_mod_post", mod);
        if (mod) {
            v.put("user_reports", t.get("_reports"));
            v.put("mod_reports", new JSONArray());
        }
        String text = name.startsWith("t1_") ? "body" : "selftext";
        if (t.optBoolean("_deleted") || t.optBoolean("_removed") && !mod) {
            v.put("author", "[deleted]");
            if (t.has(text)) v.put(text, t.optBoolean("_deleted") ? "[deleted]" : "[removed]");
        }
        if (name.startsWith("t3_")) {
            v.put("hidden", has("hidden", me, name));
            v.put("visited", has("visited", me, name));
            int count = 0;
            for (JSONObject c : all("t1")) {
                if (c.getString("link_id").equals(name)) count++;
            }
            v.put("num_comments", count);
            if (t.has("_crosspost")) v.put("crosspost_parent_list", new JSONArray().put(view(things.get(t.getString("_crosspost")), me)));
        } else {
            String flairId = (String) values.get(key("flair", t.getString("subreddit"), t.getString("author")));
            if (flairId != null) {
                flair(v, "author_", sub(t.getString("subreddit")).optJSONArray("user_flairs"), flairId,
                        (String) values.get(key("flairtext", t.getString("subreddit"), t.getString("author"))));
            }
        }
        return v;
    }

    private List<JSONObject> views(List<JSONObject> items, String me) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : items) out.add(view(t, me));
        return out;
    }

    private static JSONObject listing(JSONArray children, String after) {
        return obj("kind", "Listing", "data", obj("after", after == null ? JSONObject.NULL : after, "children", children));
    }

    private static JSONObject kinded(JSONObject data) {
        return obj("kind", data.optString("name").substring(0, 2), "data", data);
    }

    /** One page of shown things: the ones after "after", at most "limit" (25 unless asked). */
    private static Reply page(List<JSONObject> views, Call c) {
        // Only after and limit are read: before and count are ignored, so a request with before
        // gives the first page, whereas the site pages backwards with before.
        int limit = Math.max(1, Math.min(100, number(c.p("limit"), 25)));
        int start = 0;
        for (int i = 0; c.p("after") != null && i < views.size(); i++) {
            if (views.get(i).optString("name").equals(c.p("after"))) start = i + 1;
        }
        int end = Math.min(views.size(), start + limit);
        JSONArray children = new JSONArray();
        for (int i = start; i < end; i++) children.put(kinded(views.get(i)));
        return Reply.of(listing(children, end < views.size() ? views.get(end - 1).optString("name") : null));
    }

    /** Sorts posts or comments: hot (also best, relevance), new, old, top, controversial (with t=), rising. */
    private List<JSONObject> sorted(Collection<JSONObject> items, String sort, String t) {
        String s = sort == null ? "hot" : sort.toLowerCase(Locale.ROOT);
        long now = now();
        List<JSONObject> l = new ArrayList<>(items);
        if (s.equals("top") || s.equals("controversial")) {
            long span = "hour".equals(t) ? 3600 : "week".equals(t) ? 7 * 86400 : "month".equals(t) ? 30 * 86400
                    : "year".equals(t) ? 365 * 86400 : "all".equals(t) ? now : 86400;
            l.removeIf(x -> x.optLong("created_utc") < now - span);
        }
        if (s.equals("rising")) l.removeIf(x -> x.optLong("created_utc") < now - 86400);
        Comparator<JSONObject> order;
        switch (s) {
            case "new":
                order = Comparator.comparingLong((JSONObject x) -> x.optLong("created_utc")).reversed();
                break;
            case "old":
                order = Comparator.comparingLong(x -> x.optLong("created_utc"));
                break;
            case "top":
            // confidence sorts by score alone here; the site's confidence sort ranks comments by
            // the lower bound of the Wilson score interval of their up and down votes.
            case "confidence":
            case "qa":
                order = Comparator.comparingInt((JSONObject x) -> x.optInt("score")).reversed();
                break;
            case "controversial":
                order = Comparator.comparingDouble((JSONObject x) -> {
                    double downs = x.optInt("_downs"), ups = x.optInt("score") + downs;
                    return ups <= 0 || downs <= 0 ? 0 : Math.pow(ups + downs, ups > downs ? downs / ups : ups / downs);
                }).reversed();
                break;
            case "rising":
                order = Comparator.comparingDouble((JSONObject x) -> x.optInt("score") / ((now - x.optLong("created_utc")) / 3600.0 + 2)).reversed();
                break;
            default:
                order = Comparator.comparingDouble((JSONObject x) -> {
                    int score = x.optInt("score");
                    return Math.signum(score) * Math.log10(Math.max(Math.abs(score), 1)) + (x.optLong("created_utc") - 1134028003) / 45000.0;
                }).reversed();
        }
        l.sort(order);
        return l;
    }

    /** A feed of posts: those listed for this account, sorted by the path's or the query's sort. */
    private Reply feed(Call c, Predicate<JSONObject> which, String sort) throws JSONException {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : all("t3")) {
            if (listed(p, c.me) && which.test(p)) posts.add(p);
        }
        posts = sorted(posts, sort != null && !sort.equals("pinned") ? sort : c.p("sort"), c.p("t"));
        if ("pinned".equals(sort)) posts.sort(Comparator.comparing((JSONObject p) -> !p.optBoolean("stickied")));
        return page(views(posts, c.me), c);
    }

    /** The subreddits a feed name stands for: one, a+b, or all, popular, friends, mod, random, randnsfw. */
    private Predicate<JSONObject> postsOf(String name, String me) {
        switch (key(name)) {
            case "all":
            // popular is the same feed as all here; on the site the two list different posts.
            case "popular":
                return p -> true;
            case "friends":
                return p -> has("friend", me, p.optString("author"));
            case "mod":
                return p -> isMod(me, p.optString("subreddit"));
            case "random":
            case "randnsfw":
                String one = randomSub(key(name).equals("randnsfw")).optString("display_name");
                return p -> p.optString("subreddit").equals(one);
            default:
                Set<String> names = new LinkedHashSet<>();
                for (String n : name.split("\\+")) names.add(key(need(sub(n)).optString("display_name")));
                return p -> names.contains(key(p.optString("subreddit")));
        }
    }

    private JSONObject randomSub(boolean nsfw) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : subs.values()) {
            if (s.optBoolean("over18") == nsfw) l.add(s);
        }
        return l.get(random.nextInt(l.size()));
    }

    /** A subreddit as the about page and the subreddit listings give it. */
    private JSONObject subView(JSONObject s, String me) throws JSONException {
        JSONObject v = copy(s, "id", "name", "display_name", "title", "public_description", "description", "subscribers",
                "accounts_active", "created_utc", "over18", "community_icon", "key_color", "banner_background_color");
        String n = s.getString("display_name");
        v.put("over18", s.optBoolean("over18"));
        v.put("icon_img", s.optString("community_icon"));
        v.put("user_is_subscriber", has("sub", me, n));
        v.put("user_is_moderator", isMod(me, n));
        v.put("user_has_favorited", has("fav", me, n));
        v.putOpt("user_flair_template_id", values.get(key("flair", n, me)));
        v.putOpt("user_flair_text", values.get(key("flairtext", n, me)));
        // Every subreddit is reported as public, whatever the data says; the site also reports
        // private, restricted and other types.
        v.put("subreddit_type", "public");
        return v;
    }

    private JSONObject userView(JSONObject u, String me) throws JSONException {
        JSONObject v = copy(u, "name", "created_utc", "link_karma", "comment_karma", "icon_img");
        v.put("id", u.getString("id"));
        v.put("total_karma", u.optInt("link_karma") + u.optInt("comment_karma"));
        v.put("is_friend", has("friend", me, u.getString("name")));
        v.put("is_gold", u.optBoolean("is_gold"));
        v.put("subreddit", obj("display_name", "u_" + u.getString("name"), "public_description", "", "over_18", false));
        return v;
    }

    private Reply subListing(List<JSONObject> list, Call c) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list) out.add(subView(s, c.me));
        return page(out, c);
    }

    private List<JSONObject> subsWhere(Predicate<JSONObject> which) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : subs.values()) {
            if (which.test(s)) out.add(s);
        }
        out.sort(Comparator.comparingInt((JSONObject s) -> s.optInt("subscribers")).reversed());
        return out;
    }

    private List<JSONObject> subsMatching(String q) {
        String query = q == null ? "" : key(q);
        return subsWhere(s -> key(s.optString("display_name") + " " + s.optString("title") + " " + s.optString("public_description")).contains(query));
    }

    // ---- threads ----

    private List<JSONObject> replies(String parent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all("t1")) {
            if (c.optString("parent_id").equals(parent)) out.add(c);
        }
        return out;
    }

    private int size(JSONObject c) {
        int n = 1;
        for (JSONObject r : replies(c.optString("name"))) n += size(r);
        return n;
    }

    /**
     * The replies under parent, sorted, each with its own replies: nested (replies objects) or,
     * with flat given, one after another in flat. Past REPLIES_SHOWN the rest become a "more" item.
     * A chain (the comments from a thread's shown top down to a linked comment) keeps only its line.
     */
    private JSONArray tree(String parent, String sort, String me, int depth, List<String> chain, JSONArray flat) throws JSONException {
        JSONArray out = flat != null ? flat : new JSONArray();
        List<JSONObject> list = sorted(replies(parent), sort, null);
        if (chain != null && !chain.isEmpty()) list.removeIf(x -> !x.optString("name").equals(chain.get(0)));
        List<String> rest = chain == null || chain.isEmpty() ? null : chain.subList(1, chain.size());
        // The depth and limit parameters are ignored: every level below a shown reply is expanded
        // and each parent shows at most REPLIES_SHOWN replies, while the site trims the tree by
        // depth and limit.
        int shown = Math.min(list.size(), REPLIES_SHOWN);
        for (int i = 0; i < shown; i++) {
            JSONObject v = comment(list.get(i), sort, me, depth, rest, flat);
            if (flat == null) out.put(kinded(v));
        }
        if (shown < list.size()) {
            JSONArray ids = new JSONArray();
            int count = 0;
            for (JSONObject c : list.subList(shown, list.size())) {
                ids.put(c.getString("id"));
                count += size(c);
            }
            out.put(obj("kind", "more", "data", obj("count", count, "name", "t1_" + ids.getString(0), "id", ids.getString(0),
                    "parent_id", parent, "depth", depth, "children", ids)));
        }
        return out;
    }

    private JSONObject comment(JSONObject c, String sort, String me, int depth, List<String> chain, JSONArray flat) throws JSONException {
        JSONObject v = view(c, me);
        v.put("depth", depth);
        v.put("replies", "");
        if (flat != null) flat.put(kinded(v));
        JSONArray replies = tree(c.getString("name"), sort, me, depth + 1, chain, flat);
        if (flat == null && replies.length() > 0) v.put("replies", listing(replies, null));
        return v;
    }

    /** A thread: the post, then its comments, or those around one comment (context = parents shown). */
    private Reply thread(Call c, String postId, String commentId) throws JSONException {
        JSONObject post = things.get("t3_" + postId);
        if (post == null) throw new Fail(404, "Not Found");
        String top = post.getString("name");
        List<String> chain = null;
        String focus = commentId != null ? commentId : c.p("comment");
        if (focus != null) {
            JSONObject at = thing(focus, "t1");
            chain = new ArrayList<>();
            chain.add(at.getString("name"));
            for (int up = number(c.p("context"), 0); up > 0 && at.getString("parent_id").startsWith("t1_"); up--) {
                at = things.get(at.getString("parent_id"));
                chain.add(0, at.getString("name"));
            }
            top = at.getString("parent_id");
        }
        String sort = c.p("sort") != null ? c.p("sort") : post.optString("suggested_sort", "confidence");
        JSONArray comments = tree(top, sort, c.me, 0, chain, null);
        return Reply.of(new JSONArray().put(listing(new JSONArray().put(kinded(view(post, c.me))), null)).put(listing(comments, null)));
    }

    /** The comments a "more" item stands for, flat, with the depths they have in the thread. */
    private Reply moreChildren(Call c) throws JSONException {
        JSONArray things = new JSONArray();
        List<JSONObject> asked = new ArrayList<>();
        // link_id is not read: any listed comment id is answered whichever thread it is in; the
        // site requires link_id and answers for that thread only.
        for (String id : (c.p("children") == null ? "" : c.p("children")).split(",")) {
            if (!id.isEmpty() && this.things.containsKey("t1_" + id)) asked.add(this.things.get("t1_" + id));
        }
        for (JSONObject x : sorted(asked, c.p("sort"), null)) comment(x, c.p("sort"), c.me, x.getInt("depth"), null, things);
        return Reply.of(obj("json", obj("errors", new JSONArray(), "data", obj("things", things))));
    }

    // ---- messages ----

    /** The inbox's entries made from comments: replies to this account's comments or posts, and mentions. */
    private List<JSONObject> commentMail(String me, String folder) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all("t1")) {
            if (c.optBoolean("_deleted") || !inboxOf(c).contains(me) || has("gone", me, c.getString("name"))) continue;
            String parentAuthor = key(things.get(c.getString("parent_id")).getString("author"));
            String subject = !parentAuthor.equals(me) ? "username mention" : c.getInt("depth") == 0 ? "post reply" : "comment reply";
            if (folder.equals("comments") && !subject.equals("comment reply") || folder.equals("selfreply") && !subject.equals("post reply")
                    || folder.equals("mentions") && !subject.equals("username mention")) continue;
            JSONObject v = view(c, me);
            v.put("dest", user(me).getString("name"));
            v.put("subject", subject);
            v.put("new", has("unread", me, c.getString("name")));
            v.put("context", c.getString("permalink") + "?context=3");
            v.put("link_title", things.get(c.getString("link_id")).getString("title"));
            v.put("was_comment", true);
            out.add(v);
        }
        return out;
    }

    /** Message conversations this account is in (or, for modmail, moderates): the first message, the rest as its replies. */
    private List<JSONObject> conversations(String me, boolean modmail, boolean sentOnly) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : all("t4")) {
            if (!m.isNull("first_message_name") || has("gone", me, m.getString("name"))) continue;
            List<JSONObject> thread = new ArrayList<>();
            thread.add(m);
            for (JSONObject r : all("t4")) {
                if (r.optString("first_message_name").equals(m.getString("name")) && !has("gone", me, r.getString("name"))) thread.add(r);
            }
            boolean in = false;
            for (JSONObject x : thread) {
                in |= modmail ? !m.isNull("subreddit") && isMod(me, m.getString("subreddit")) : sentOnly ? key(x.getString("author")).equals(me) : key(x.getString("dest")).equals(me);
            }
            if (!in) continue;
            if (sentOnly) {
                for (JSONObject x : thread) {
                    if (key(x.getString("author")).equals(me)) out.add(view(x, me));
                }
                continue;
            }
            JSONObject v = view(m, me);
            JSONArray replies = new JSONArray();
            for (JSONObject x : thread.subList(1, thread.size())) replies.put(kinded(view(x, me)));
            v.put("replies", replies.length() == 0 ? "" : listing(replies, null));
            v.put("_latest", thread.get(thread.size() - 1).getLong("created_utc"));
            out.add(v);
        }
        return out;
    }

    private Reply messages(Call c, String folder) throws JSONException {
        return page(folder(signedIn(c), folder), c);
    }

    /** A message folder's entries, newest first; the unread folders list each unread message alone. */
    private List<JSONObject> folder(String me, String folder) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        switch (folder) {
            case "inbox":
            case "unread":
                items.addAll(conversations(me, false, false));
                items.addAll(commentMail(me, "inbox"));
                break;
            case "messages":
                items.addAll(conversations(me, false, false));
                break;
            case "sent":
                items.addAll(conversations(me, false, true));
                break;
            case "comments":
            case "selfreply":
            case "mentions":
                items.addAll(commentMail(me, folder));
                break;
            case "moderator":
            case "moderator/unread":
                items.addAll(conversations(me, true, false));
                break;
            default:
                throw new Fail(404, "Not Found");
        }
        if (folder.endsWith("unread")) {
            List<JSONObject> unread = new ArrayList<>();
            for (JSONObject v : items) {
                if (v.optBoolean("new")) unread.add(v);
                JSONObject replies = v.optJSONObject("replies");
                for (int i = 0; replies != null && i < replies.getJSONObject("data").getJSONArray("children").length(); i++) {
                    JSONObject r = replies.getJSONObject("data").getJSONArray("children").getJSONObject(i).getJSONObject("data");
                    if (r.optBoolean("new")) unread.add(r);
                }
            }
            for (JSONObject v : unread) v.remove("replies");
            items = unread;
        }
        items.sort(Comparator.comparingLong((JSONObject v) -> v.optLong("_latest", v.optLong("created_utc"))).reversed());
        for (JSONObject v : items) v.remove("_latest");
        return items;
    }

    // ---- sign-in ----

    private Reply authorize(Call c) {
        // Only redirect_uri and state are checked, and a code for the data's account is issued at
        // once; the site also requires client_id, response_type, scope and duration, and first
        // shows the user a consent page.
        if (c.p("redirect_uri") == null || c.p("state") == null) throw new Fail(400, "Bad Request");
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, key(account));
        Reply r = Reply.of(null);
        r.status = 302;
        r.headers.put("Location", c.p("redirect_uri") + (c.p("redirect_uri").contains("?") ? "&" : "?") + "state=" + encode(c.p("state")) + "&code=" + code);
        return r;
    }

    /** The token endpoint: a code, a refresh token or the installed-app grant (signed out). */
    private Reply token(Call c) {
        // Only the Basic scheme is checked, not the client credentials it carries, which the site
        // verifies.
        if (c.auth == null || !c.auth.regionMatches(true, 0, "Basic ", 0, 6)) return Reply.error(401, "Unauthorized");
        String grant = c.p("grant_type") == null ? "" : c.p("grant_type"), who, refreshToken = null;
        if (grant.equals("authorization_code")) {
            who = codes.remove(String.valueOf(c.p("code")));
            // A refresh token is issued with every code; the site gives one only when the
            // authorization asked for a permanent duration.
            refreshToken = UUID.randomUUID().toString().replace("-", "");
            if (who != null) refresh.put(refreshToken, who);
        } else if (grant.equals("refresh_token")) {
            who = refresh.get(String.valueOf(c.p("refresh_token")));
        } else if (grant.equals("https://oauth.reddit.com/grants/installed_client") || grant.equals("client_credentials")) {
            who = "";
        } else {
            Reply r = Reply.of(obj("error", "unsupported_grant_type"));
            r.status = 400;
            return r;
        }
        if (who == null) {
            Reply r = Reply.of(obj("error", "invalid_grant"));
            r.status = 400;
            return r;
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, who);
        JSONObject body = obj("access_token", access, "token_type", "bearer", "expires_in", 86400, "scope", "*");
        if (refreshToken != null) put(body, "refresh_token", refreshToken);
        return Reply.of(body);
    }

    /** The account a request acts for; a write or an account's own data while signed out is refused. */
    private static String signedIn(Call c) {
        if (c.me.isEmpty()) throw new Fail(403, "Forbidden");
        return c.me;
    }

    // ---- the requests ----

    private boolean at(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return false;
        g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) g[i] = m.group(i);
        return true;
    }

    Reply answer(Call c) throws JSONException {
        try {
            return route(c);
        } catch (Fail f) {
            return f.reply;
        }
    }

    private Reply route(Call c) throws JSONException {
        // The site takes "x", "x/", "x.json" and "x/.json" alike.
        String path = c.path.replaceFirst("^/+", "").replaceFirst("/\\.json$", "").replaceFirst("\\.json$", "").replaceFirst("/+$", "");
        if (at(path, "api/v1/authorize(\\.compact)?")) return authorize(c);
        if (at(path, "api/v1/access_token")) return token(c);
        c.me = "";
        if (c.auth != null && c.auth.regionMatches(true, 0, "bearer ", 0, 7)) {
            c.me = tokens.get(c.auth.substring(7).trim());
            if (c.me == null) {
                Reply r = Reply.error(401, "Unauthorized");
                r.headers.put("www-authenticate", "Bearer realm=\"reddit\", error=\"invalid_token\"");
                return r;
            }
        }
        String me = c.me;
        if (at(path, "api/v1/me")) {
            JSONObject u = need(user(signedIn(c)));
            // Only name, id and inbox_count are given; the site's account object has many more
            // fields, such as karma and creation time.
            return Reply.of(obj("name", u.getString("name"), "id", u.getString("id"), "inbox_count", folder(me, "unread").size()));
        }
        if (at(path, "api/v1/me/prefs")) {
            JSONObject prefs = need(user(signedIn(c))).getJSONObject("prefs");
            if (c.is("PATCH")) {
                JSONObject change = new JSONObject(c.p("json") == null ? "{}" : c.p("json"));
                for (String k : strings(change.names())) prefs.put(k, change.get(k));
            }
            return Reply.of(prefs);
        }
        if (at(path, "api/v1/me/friends")) {
            JSONArray children = new JSONArray();
            for (String f : marked("friend " + key(signedIn(c)))) {
                children.put(obj("name", user(f).getString("name"), "id", "t2_" + user(f).getString("id")));
            }
            return Reply.of(obj("kind", "UserList", "data", obj("children", children)));
        }
        if (at(path, "api/v1/me/friends/([^/]+)")) {
            JSONObject u = user(g[1]);
            if (u == null) throw new Fail(400, "USER_DOESNT_EXIST");
            if (!c.is("GET")) mark(c.is("PUT"), "friend", signedIn(c), u.getString("name"));
            return Reply.of(obj("name", u.getString("name"), "id", "t2_" + u.getString("id")));
        }
        if (at(path, "api/v1/user/([^/]+)/trophies")) {
            JSONArray trophies = new JSONArray();
            for (Object t : list(need(user(g[1])).optJSONArray("trophies"))) trophies.put(obj("kind", "t6", "data", t));
            return Reply.of(obj("kind", "TrophyList", "data", obj("trophies", trophies)));
        }
        if (at(path, "api/v1/([^/]+)/emojis/all")) {
            JSONObject s = need(sub(g[1]));
            return Reply.of(obj("snoomojis", new JSONObject(), s.getString("name"), s.getJSONObject("emojis")));
        }
        if (at(path, "api/user_data_by_account_ids")) {
            JSONObject out = new JSONObject();
            for (JSONObject u : users.values()) {
                if (("," + c.p("ids") + ",").contains(",t2_" + u.getString("id") + ",")) {
                    out.put("t2_" + u.getString("id"), obj("name", u.getString("name"), "profile_img", u.optString("icon_img"), "created_utc", u.getLong("created_utc")));
                }
            }
            return Reply.of(out);
        }
        if (at(path, "api/saved_categories")) {
            Set<String> names = new LinkedHashSet<>();
            for (String fn : marked("saved " + key(signedIn(c)))) {
                Object cat = values.get(key("category", me, fn));
                if (cat != null && !cat.toString().isEmpty()) names.add(cat.toString());
            }
            JSONArray out = new JSONArray();
            for (String n : names) out.put(obj("category", n));
            return Reply.of(obj("categories", out));
        }
        if (at(path, "api/trending_subreddits")) {
            JSONArray names = new JSONArray();
            for (JSONObject s : subsWhere(s -> !s.optBoolean("over18"))) names.put(s.getString("display_name"));
            return Reply.of(obj("subreddit_names", names));
        }
        if (at(path, "api/recommend/sr/([^/]+)")) {
            String skip = "," + key(g[1] + "," + (c.p("omit") == null ? "" : c.p("omit"))) + ",";
            JSONArray out = new JSONArray();
            for (JSONObject s : subsWhere(s -> !s.optBoolean("over18") && !skip.contains("," + key(s.optString("display_name")) + ","))) {
                out.put(obj("sr_name", s.getString("display_name")));
            }
            return Reply.of(out);
        }
        if (at(path, "api/search_subreddits")) {
            String q = c.p("query") == null ? "" : key(c.p("query"));
            JSONArray out = new JSONArray();
            for (JSONObject s : subsWhere(s -> key(s.optString("display_name")).startsWith(q) && (!s.optBoolean("over18") || "true".equals(c.p("include_over_18"))))) {
                out.put(obj("name", s.getString("display_name"), "subscriber_count", s.getInt("subscribers"), "key_color", s.optString("key_color"), "icon_img", s.optString("community_icon")));
            }
            return Reply.of(obj("subreddits", out));
        }
        if (at(path, "api/info")) {
            List<JSONObject> found = new ArrayList<>();
            for (String id : (c.p("id") == null ? "" : c.p("id")).split(",")) {
                if (things.containsKey(id) && !id.startsWith("t4_")) found.add(view(things.get(id), me));
                for (JSONObject s : subs.values()) {
                    if (s.getString("name").equals(id)) found.add(subView(s, me));
                }
            }
            for (JSONObject p : all("t3")) {
                if (c.p("url") != null && p.getString("url").equals(c.p("url")) && listed(p, me)) found.add(view(p, me));
            }
            return page(found, c);
        }
        if (at(path, "api/morechildren")) return moreChildren(c);
        if (path.startsWith("api/multi/")) return multi(c, path);
        if (at(path, "api/(\\w+)") && c.is("POST")) return action(c, g[1], null);
        if (at(path, "message/(.+)")) return messages(c, g[1]);
        // The three give one and the same list, non-NSFW subreddits by subscribers; the site
        // orders subreddits/new by creation time.
        if (at(path, "subreddits/(default|popular|new)")) return subListing(subsWhere(s -> !s.optBoolean("over18")), c);
        if (at(path, "subreddits/search")) return subListing(subsMatching(c.p("q")), c);
        if (at(path, "subreddits/mine/(subscriber|moderator)")) {
            signedIn(c);
            List<JSONObject> mine = subsWhere(s -> has(g[1].equals("moderator") ? "mod" : "sub", g[1].equals("moderator") ? s.optString("display_name") : me,
                    g[1].equals("moderator") ? me : s.optString("display_name")));
            for (JSONObject p : profiles.values()) {
                if (g[1].equals("subscriber") && has("sub", me, p.getString("display_name"))) mine.add(p);
            }
            return subListing(mine, c);
        }
        if (at(path, "(?:r/[^/]+/)?comments/([^/]+)(?:/[^/]*(?:/([^/]+))?)?")) return thread(c, g[1], g[2]);
        if (at(path, "r/([^/]+)/about")) {
            String name = key(g[1]);
            // r/friends is no subreddit: the signed-in account's friends' posts (see postsOf).
            if (name.equals("friends")) return Reply.of(obj("kind", "t5", "data", obj("display_name", "friends")));
            JSONObject s = name.equals("random") || name.equals("randnsfw") ? randomSub(name.equals("randnsfw")) : sub(name) != null ? sub(name) : profiles.get(name);
            // An unknown name gives the subreddit search, as the site does.
            return s == null ? subListing(subsMatching(g[1]), c) : Reply.of(obj("kind", "t5", "data", subView(s, me)));
        }
        if (at(path, "r/([^/]+)/about/moderators")) {
            JSONArray out = new JSONArray();
            for (String mod : marked("mod " + key(need(sub(g[1])).getString("display_name")))) {
                out.put(obj("name", user(mod).getString("name"), "id", "t2_" + user(mod).getString("id")));
            }
            return Reply.of(obj("kind", "UserList", "data", obj("children", out)));
        }
        // Only rules is given; the site's answer also carries the sitewide site_rules.
        if (at(path, "r/([^/]+)/about/rules")) return Reply.of(obj("rules", need(sub(g[1])).getJSONArray("rules")));
        if (at(path, "r/([^/]+)/about/(modqueue|reports|spam|edited|unmoderated)") || at(path, "r/([^/]+)/(comments)")) return modListing(c, g[1], g[2]);
        if (at(path, "r/([^/]+)/wiki/(.+)")) {
            String md = need(sub(g[1])).getJSONObject("wiki").optString(key(g[2]), null);
            if (md == null) throw new Fail(404, "PAGE_NOT_CREATED");
            // The Markdown is not rendered: it is only escaped and split into paragraphs at blank
            // lines, while the site renders it to HTML; the result is then escaped once more, as
            // the site sends content_html.
            String html = "<div class=\"md\"><p>" + escape(md).replace("\n\n", "</p>\n<p>") + "</p></div>";
            return Reply.of(obj("kind", "wikipage", "data", obj("content_md", md, "content_html", escape(html))));
        }
        if (at(path, "r/([^/]+)/api/(link|user)_flair_v2")) return Reply.of(need(sub(g[1])).getJSONArray(g[2] + "_flairs"));
        if (at(path, "r/([^/]+)/api/(selectflair|friend)")) return action(c, g[2], need(sub(g[1])));
        if (at(path, "(?:r/([^/]+)/)?search")) {
            // Matching is a plain case-insensitive substring of title, self text and author; the
            // site's search parses a query syntax, and its relevance sort is taken here as hot.
            String q = c.p("q") == null ? "" : key(c.p("q"));
            Predicate<JSONObject> in = g[1] != null && "on".equals(c.p("restrict_sr")) ? postsOf(g[1], me) : p -> true;
            return feed(c, p -> in.test(p) && key(p.optString("title") + " " + p.optString("selftext") + " " + p.optString("author")).contains(q), null);
        }
        if (at(path, "r/([^/]+)(?:/(hot|new|rising|top|controversial|best))?")) {
            // A subreddit's own hot page starts with its stickied posts.
            return feed(c, postsOf(g[1], me), g[2] != null ? g[2] : sub(g[1]) != null && c.p("sort") == null ? "pinned" : null);
        }
        if (at(path, "(?:u|user)/([^/]+)/about")) return Reply.of(obj("kind", "t2", "data", userView(need(user(g[1])), me)));
        if (at(path, "(?:(?:u|user)/([^/]+)|me)/m/([^/]+)(?:/(\\w+))?")) {
            JSONObject m = multis.get(key(g[1] == null ? signedIn(c) : g[1], g[2]));
            if (m == null || !key(m.getString("owner")).equals(me) && !"public".equals(m.optString("visibility"))) throw new Fail(404, "Not Found");
            Set<String> names = new LinkedHashSet<>();
            for (Object s : list(m.getJSONArray("subreddits"))) names.add(key(((JSONObject) s).getString("name")));
            return feed(c, p -> names.contains(key(p.optString("subreddit"))), g[3]);
        }
        if (at(path, "(?:u|user)/([^/]+)(?:/(\\w+))?")) return userListing(c, need(user(g[1])).getString("name"), g[2] == null ? "overview" : key(g[2]));
        if (at(path, "domain/([^/]+)(?:/(\\w+))?")) return feed(c, p -> p.optString("domain").equalsIgnoreCase(g[1]), g[2]);
        if (at(path, "(hot|new|rising|top|controversial|best)?")) {
            List<String> mine = me.isEmpty() ? new ArrayList<>() : marked("sub " + me);
            return feed(c, p -> mine.isEmpty() ? !sub(p.optString("subreddit")).optBoolean("over18") : mine.contains(key(p.optString("subreddit"))), g[1]);
        }
        return Reply.error(404, "Not Found");
    }


    /** A user's pages: overview, submitted, comments, and (own account only) saved (by category or sr if asked), hidden, upvoted, downvoted. */
    private Reply userListing(Call c, String user, String section) throws JSONException {
        String me = c.me;
        List<JSONObject> items = new ArrayList<>();
        boolean own = key(user).equals(me);
        if (!section.matches("overview|submitted|comments|gilded") && !own) throw new Fail(403, "Forbidden");
        for (JSONObject t : things.values()) {
            String fn = t.getString("name");
            if (fn.startsWith("t4_") || t.optBoolean("_deleted") || t.optBoolean("_removed") && !isMod(me, t.getString("subreddit"))) continue;
            boolean by = key(t.getString("author")).equals(key(user));
            Integer dir = votes.get(key(user, fn));
            boolean in;
            switch (section) {
                case "overview": in = by; break;
                case "submitted": in = by && fn.startsWith("t3_"); break;
                case "comments": in = by && fn.startsWith("t1_"); break;
                case "saved": in = has("saved", user, fn) && (c.p("category") == null || c.p("category").equals(values.get(key("category", user, fn))))
                        && (c.p("sr") == null || key(c.p("sr")).equals(key(t.getString("subreddit")))); break;
                case "hidden": in = has("hidden", user, fn); break;
                case "upvoted": in = dir != null && dir > 0; break;
                case "downvoted": in = dir != null && dir < 0; break;
                case "gilded": in = by && t.getInt("total_awards_received") > 0; break;
                default: throw new Fail(404, "Not Found");
            }
            if (in && (section.equals("hidden") || !has("hidden", me, fn))) items.add(t);
        }
        if (section.equals("saved")) {
            List<String> order = marked("saved " + key(user));
            items.sort(Comparator.comparingInt((JSONObject t) -> order.indexOf(t.optString("name"))).reversed());
        } else {
            items = sorted(items, c.p("sort") == null ? "new" : c.p("sort"), c.p("t"));
        }
        List<JSONObject> shown = views(items, me);
        // A listed comment carries its thread's title.
        for (JSONObject v : shown) {
            if (v.getString("name").startsWith("t1_")) v.put("link_title", things.get(v.getString("link_id")).getString("title"));
        }
        return page(shown, c);
    }

    /** Moderation queues of one subreddit, or of all this account moderates ("mod"); and their newest comments. */
    private Reply modListing(Call c, String name, String queue) throws JSONException {
        String me = signedIn(c);
        Set<String> in = new LinkedHashSet<>();
        for (String n : marked("mod")) {
            String sr = n.substring(0, n.lastIndexOf(' '));
            if (n.endsWith(" " + me) && (key(name).equals("mod") || sr.equals(key(need(sub(name)).getString("display_name"))))) in.add(sr);
        }
        if (in.isEmpty()) throw new Fail(403, "Forbidden");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject t : things.values()) {
            if (t.getString("name").startsWith("t4_") || !in.contains(key(t.getString("subreddit"))) || t.optBoolean("_deleted")) continue;
            boolean reported = t.getJSONArray("_reports").length() > 0, removed = t.optBoolean("_removed"), approved = !t.isNull("approved_by");
            boolean take;
            switch (queue) {
                case "reports": take = reported && !approved; break;
                case "spam": take = removed; break;
                case "modqueue": take = (reported || t.optBoolean("_spam")) && !approved; break;
                case "edited": take = t.has("_edited"); break;
                case "unmoderated": take = t.getString("name").startsWith("t3_") && !approved && !removed; break;
                default: take = t.getString("name").startsWith("t1_") && !removed;
            }
            if (take) items.add(t);
        }
        return page(views(sorted(items, "new", null), me), c);
    }

    // ---- multireddits ----

    private JSONObject multiView(JSONObject m) {
        return obj("kind", "LabeledMulti", "data", obj("name", m.optString("name"), "display_name", m.optString("display_name"),
                "owner", m.optString("owner"), "visibility", m.optString("visibility"), "subreddits", m.opt("subreddits"),
                "path", "/user/" + m.optString("owner") + "/m/" + m.optString("name")));
    }

    private Reply multi(Call c, String path) throws JSONException {
        if (at(path, "api/multi/mine")) {
            JSONArray out = new JSONArray();
            for (JSONObject m : multis.values()) {
                if (key(m.getString("owner")).equals(signedIn(c))) out.put(multiView(m));
            }
            return Reply.of(out);
        }
        if (at(path, "api/multi/copy")) {
            JSONObject from = multis.get(key(String.valueOf(c.p("from")).replaceFirst("^/?(user|u)/", "").replace("/m/", " ")));
            if (from == null || c.p("to") == null) throw new Fail(404, "Not Found");
            String to = c.p("to").replaceFirst(".*/m/", "");
            return Reply.of(multiView(addMulti(signedIn(c), to, c.p("display_name") != null ? c.p("display_name") : to, "private", from.getJSONArray("subreddits"))));
        }
        if (!at(path, "api/multi/user/([^/]+)/m/([^/]+)(?:/r/([^/]+))?")) return Reply.error(404, "Not Found");
        JSONObject m = multis.get(key(g[1], g[2]));
        if (c.is("GET")) {
            if (m == null || !key(g[1]).equals(c.me) && !"public".equals(m.optString("visibility"))) throw new Fail(404, "Not Found");
            return Reply.of(multiView(m));
        }
        if (!key(g[1]).equals(signedIn(c))) throw new Fail(403, "Forbidden");
        if (g[3] == null && c.is("POST")) {
            if (m != null) throw new Fail(409, "MULTI_EXISTS");
            JSONObject model = new JSONObject(c.p("model") == null ? "{}" : c.p("model"));
            Reply r = Reply.of(multiView(addMulti(c.me, g[2], model.optString("display_name", g[2]), model.optString("visibility", "private"),
                    model.optJSONArray("subreddits") == null ? new JSONArray() : model.getJSONArray("subreddits"))));
            r.status = 201;
            return r;
        }
        if (m == null) throw new Fail(404, "Not Found");
        if (g[3] == null && c.is("DELETE")) {
            multis.remove(key(g[1], g[2]));
            return Reply.of(new JSONObject());
        }
        String sr = need(sub(g[3])).getString("display_name");
        JSONArray kept = new JSONArray();
        for (Object s : list(m.getJSONArray("subreddits"))) {
            if (!((JSONObject) s).getString("name").equalsIgnoreCase(sr)) kept.put(s);
        }
        if (c.is("PUT")) kept.put(obj("name", sr));
        m.put("subreddits", kept);
        return Reply.of(obj("name", sr));
    }

    private JSONObject addMulti(String owner, String name, String display, String visibility, JSONArray names) throws JSONException {
        JSONArray copy = new JSONArray();
        for (Object s : list(names)) copy.put(obj("name", need(sub(((JSONObject) s).getString("name"))).getString("display_name")));
        JSONObject m = obj("owner", user(owner).getString("name"), "name", name, "display_name", display, "visibility", visibility, "subreddits", copy);
        multis.put(key(owner, name), m);
        return m;
    }

    // ---- writes ----

    private static Reply done() {
        return Reply.of(obj("json", obj("errors", new JSONArray())));
    }

    private static Reply refused(String code, String message, String field) {
        return Reply.of(obj("json", obj("errors", new JSONArray().put(new JSONArray().put(code).put(message).put(field)))));
    }

    private JSONObject modded(String fullname, String me) {
        JSONObject t = thing(fullname, "t3");
        if (!isMod(me, t.optString("subreddit"))) throw new Fail(403, "Forbidden");
        return t;
    }

    private JSONObject own(String fullname, String kind, String me) {
        JSONObject t = thing(fullname, kind);
        if (!key(t.optString("author")).equals(me)) throw new Fail(403, "Forbidden");
        return t;
    }

    /** The POST actions under api/ (and a subreddit's selectflair and friend, with sr given). */
    private Reply action(Call c, String name, JSONObject sr) throws JSONException {
        String me = signedIn(c), id = c.p("id");
        switch (name) {
            case "vote": {
                JSONObject t = thing(id, "t3");
                String fn = t.getString("name");
                int dir = Integer.signum(number(c.p("dir"), 0)), old = votes.getOrDefault(key(me, fn), 0);
                t.put("score", t.getInt("score") + dir - old);
                t.put("_downs", t.optInt("_downs") + (dir < 0 ? 1 : 0) - (old < 0 ? 1 : 0));
                votes.put(key(me, fn), dir);
                return Reply.of(new JSONObject());
            }
            case "save":
            case "unsave":
                thing(id, "t3");
                mark(false, "saved", me, id);
                mark(name.equals("save"), "saved", me, id);
                values.put(key("category", me, id), c.p("category") == null ? "" : c.p("category"));
                return Reply.of(new JSONObject());
            case "hide":
            case "unhide":
            case "store_visits":
            case "read_message":
            case "unread_message":
            case "del_msg":
                for (String fn : String.valueOf(name.equals("store_visits") ? c.p("links") : id).split(",")) {
                    thing(fn, "t3");
                    switch (name) {
                        case "hide": case "unhide": mark(name.equals("hide"), "hidden", me, fn); break;
                        case "store_visits": mark(true, "visited", me, fn); break;
                        case "del_msg": mark(true, "gone", me, fn); break;
                        default: mark(name.equals("unread_message"), "unread", me, fn);
                    }
                }
                return Reply.of(new JSONObject());
            case "read_all_messages":
                for (String fn : marked("unread " + me)) mark(false, "unread", me, fn);
                return Reply.of(new JSONObject());
            case "report": {
                JSONObject t = thing(c.p("thing_id"), "t3");
                String reason = c.p("reason") != null ? c.p("reason") : c.p("other_reason") != null ? c.p("other_reason") : "other";
                JSONArray reports = t.getJSONArray("_reports");
                boolean counted = false;
                for (int i = 0; i < reports.length(); i++) {
                    if (reports.getJSONArray(i).getString(0).equals(reason)) {
                        reports.getJSONArray(i).put(1, reports.getJSONArray(i).getInt(1) + 1);
                        counted = true;
                    }
                }
                if (!counted) reports.put(new JSONArray().put(reason).put(1));
                return done();
            }
            case "del":
                own(id, "t3", me).put("_deleted", true);
                return Reply.of(new JSONObject());
            case "sendreplies":
                own(id, "t3", me).put("send_replies", "true".equals(c.p("state")));
                return Reply.of(new JSONObject());
            case "editusertext": {
                JSONObject t = own(c.p("thing_id"), "t1", me);
                t.put(t.getString("name").startsWith("t1_") ? "body" : "selftext", c.p("text") == null ? "" : c.p("text"));
                // The edit time is kept store-only for the edited queue, so views never carry an
                // edited field; the site sets edited to this time on the thing it shows.
                t.put("_edited", now());
                return Reply.of(obj("json", obj("errors", new JSONArray(), "data", obj("things", new JSONArray().put(kinded(view(t, me)))))));
            }
            case "comment": {
                JSONObject parent = thing(c.p("thing_id"), "t1");
                if (c.p("text") == null) return refused("NO_TEXT", "we need something here", "text");
                JSONObject made;
                if (parent.getString("name").startsWith("t4_")) {
                    String root = parent.isNull("first_message_name") ? parent.getString("name") : parent.getString("first_message_name");
                    String to = key(parent.getString("author")).equals(me) ? parent.getString("dest") : parent.getString("author");
                    if (to.startsWith("#")) to = "/r/" + to.substring(1);
                    made = addMessage(obj("id", newId(), "author", user(me).getString("name"), "dest", to,
                            "subject", "re: " + things.get(root).getString("subject"), "body", c.p("text")), parent, true);
                } else {
                    if (has("ban", parent.getString("subreddit"), me)) return refused("SUBREDDIT_NOTALLOWED", "you aren't allowed to post there.", "parent");
                    // Everyone is refused in a locked thread here, moderators too; the site still
                    // lets a subreddit's moderators comment there.
                    if (parent.optBoolean("locked") || things.get(parent.optString("link_id", parent.getString("name"))).optBoolean("locked")) {
                        return refused("THREAD_LOCKED", "Comments are locked.", "parent");
                    }
                    made = addComment(obj("id", newId(), "author", user(me).getString("name"), "body", c.p("text")), parent, true);
                    vote(made, me);
                }
                return Reply.of(obj("json", obj("errors", new JSONArray(), "data", obj("things", new JSONArray().put(kinded(view(made, me)))))));
            }
            case "submit": {
                JSONObject s = sub(c.p("sr"));
                if (s == null) return refused("SUBREDDIT_NOEXIST", "that subreddit doesn't exist", "sr");
                if (c.p("title") == null) return refused("NO_TEXT", "we need something here", "title");
                if (has("ban", s.getString("display_name"), me)) return refused("SUBREDDIT_NOTALLOWED", "you aren't allowed to post there.", "sr");
                boolean link = "link".equals(c.p("kind")) || "image".equals(c.p("kind"));
                if (link && c.p("url") == null) return refused("NO_URL", "a url is required", "url");
                JSONObject p = obj("id", newId(), "subreddit", s.getString("display_name"), "author", user(me).getString("name"),
                        "title", c.p("title"), "over_18", "true".equals(c.p("nsfw")), "spoiler", "true".equals(c.p("spoiler")));
                if (link) p.put("url", c.p("url"));
                else p.put("selftext", c.p("text") == null ? "" : c.p("text"));
                addPost(p);
                p.put("send_replies", !"false".equals(c.p("sendreplies")));
                if (c.p("flair_id") != null) flair(p, "link_", s.optJSONArray("link_flairs"), c.p("flair_id"), c.p("flair_text"));
                vote(p, me);
                return Reply.of(obj("json", obj("errors", new JSONArray(), "data", obj("url", "https://www.reddit.com" + p.getString("permalink"),
                        "id", p.getString("id"), "name", p.getString("name")))));
            }
            case "compose": {
                String to = c.p("to") == null ? "" : c.p("to");
                if (to.matches("/?r/.+") ? sub(to.replaceFirst("/?r/", "")) == null : user(to) == null) return refused("USER_DOESNT_EXIST", "that user doesn't exist", "to");
                if (c.p("subject") == null) return refused("NO_SUBJECT", "please enter a subject", "subject");
                if (c.p("text") == null) return refused("NO_TEXT", "we need something here", "text");
                if (!to.matches("/?r/.+") && has("block", to, me)) return refused("NOT_WHITELISTED_BY_USER_MESSAGE", "You can't send a message to that user.", "to");
                addMessage(obj("id", newId(), "author", user(me).getString("name"), "dest", to.matches("/?r/.+") ? to : user(to).getString("name"),
                        "subject", c.p("subject"), "body", c.p("text")), null, true);
                return done();
            }
            case "subscribe":
            case "favorite": {
                // sr_name is taken as one name and sr as one full name; the site accepts
                // comma-separated lists in both.
                JSONObject s = sub(c.p("sr_name"));
                List<JSONObject> all = new ArrayList<>(subs.values());
                all.addAll(profiles.values());
                for (JSONObject x : all) {
                    if (x.getString("name").equals(c.p("sr"))) s = x;
                }
                if (s == null) throw new Fail(404, "Not Found");
                String n = s.getString("display_name");
                if (name.equals("favorite")) {
                    mark("true".equals(c.p("make_favorite")), "fav", me, n);
                } else {
                    boolean on = "sub".equals(c.p("action"));
                    if (on != has("sub", me, n)) s.put("subscribers", s.getInt("subscribers") + (on ? 1 : -1));
                    mark(on, "sub", me, n);
                }
                return Reply.of(new JSONObject());
            }
            case "block_user": {
                JSONObject u = null;
                for (JSONObject x : users.values()) {
                    if (("t2_" + x.getString("id")).equals(c.p("account_id")) || x.getString("name").equalsIgnoreCase(String.valueOf(c.p("name")))) u = x;
                }
                if (u == null) throw new Fail(400, "Bad Request");
                mark(true, "block", me, u.getString("name"));
                return Reply.of(new JSONObject());
            }
            case "selectflair": {
                if (c.p("link") != null) {
                    JSONObject p = thing(c.p("link"), "t3");
                    if (!isMod(me, p.getString("subreddit")) && !key(p.getString("author")).equals(me)) throw new Fail(403, "Forbidden");
                    flair(p, "link_", sr.optJSONArray("link_flairs"), c.p("flair_template_id"), c.p("text"));
                } else {
                    String who = c.p("name") == null ? me : key(c.p("name"));
                    if (!who.equals(me) && !isMod(me, sr.getString("display_name"))) throw new Fail(403, "Forbidden");
                    values.put(key("flair", sr.getString("display_name"), who), c.p("flair_template_id"));
                    values.put(key("flairtext", sr.getString("display_name"), who), c.p("text"));
                }
                return done();
            }
            case "friend": {
                if (!isMod(me, sr.getString("display_name"))) throw new Fail(403, "Forbidden");
                if (!"banned".equals(c.p("type")) || user(c.p("name")) == null) return refused("USER_DOESNT_EXIST", "that user doesn't exist", "name");
                mark(true, "ban", sr.getString("display_name"), c.p("name"));
                return done();
            }
            case "approve": {
                JSONObject t = modded(id, me);
                t.put("approved_by", user(me).getString("name"));
                t.put("_removed", false);
                t.put("_spam", false);
                t.put("_reports", new JSONArray());
                return Reply.of(new JSONObject());
            }
            case "remove": {
                JSONObject t = modded(id, me);
                t.put("_removed", true);
                t.put("_spam", "true".equals(c.p("spam")));
                t.put("approved_by", JSONObject.NULL);
                return Reply.of(new JSONObject());
            }
            case "lock":
            case "unlock":
            case "marknsfw":
            case "unmarknsfw":
            case "spoiler":
            case "unspoiler":
                modded(id, me).put(name.endsWith("lock") ? "locked" : name.endsWith("nsfw") ? "over_18" : "spoiler", !name.startsWith("un"));
                return Reply.of(new JSONObject());
            case "set_subreddit_sticky":
                modded(id, me).put("stickied", "true".equals(c.p("state")));
                return Reply.of(new JSONObject());
            case "distinguish": {
                JSONObject t = modded(id, me);
                t.put("distinguished", "yes".equals(c.p("how")) ? "moderator" : JSONObject.NULL);
                if (t.getString("name").startsWith("t1_")) t.put("stickied", "true".equals(c.p("sticky")));
                return Reply.of(obj("json", obj("errors", new JSONArray(), "data", obj("things", new JSONArray().put(kinded(view(t, me)))))));
            }
            default:
                return Reply.error(404, "Not Found");
        }
    }

    /** The site counts an author's own upvote on what they post. */
    private void vote(JSONObject t, String me) throws JSONException {
        votes.put(key(me, t.getString("name")), 1);
    }

    // ---- JSON helpers ----

    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) put(o, (String) pairs[i], pairs[i + 1]);
        return o;
    }

    static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (from.has(k)) put(o, k, from.opt(k));
        }
        return o;
    }

    private static Object take(JSONObject o, String k) {
        return o.remove(k);
    }

    private static List<Object> list(JSONArray a) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.opt(i));
        return out;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (Object o : list(a)) out.add(String.valueOf(o));
        return out;
    }

    private static int number(String s, int d) {
        try {
            return s == null ? d : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
