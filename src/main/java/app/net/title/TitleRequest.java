package app.net.title;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Fetches a web page and delivers its title, to fill in the title of a link post: the page's
 * og:title when it has one, its title element otherwise. A page without either is an error.
 */
public class TitleRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public TitleRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            Document document = Jsoup.parse(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")), getUrl());
            Element og = document.selectFirst("meta[property=og:title]");
            String title = og != null ? og.attr("content") : document.title();
            if (StringUtils.isBlank(title)) {
                return Response.error(new ParseError(new IllegalStateException("No title: " + getUrl())));
            }
            return Response.success(title.trim(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
