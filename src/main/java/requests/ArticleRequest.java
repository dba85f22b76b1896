package requests;

import androidx.core.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fetches a linked web page and delivers it as an article: its title first, then the text of its
 * paragraphs, one per line with a blank line between. The paragraphs are taken from the page's
 * article element when it has one, from the whole body otherwise.
 */
public class ArticleRequest extends Request<Pair<String, String>> {
    private final Response.Listener<Pair<String, String>> listener;

    public ArticleRequest(String url, Response.Listener<Pair<String, String>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    protected Response<Pair<String, String>> parseNetworkResponse(NetworkResponse response) {
        try {
            Document document = Jsoup.parse(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")), getUrl());
            Element article = document.selectFirst("article");
            Elements paragraphs = (article != null ? article : document.body()).select("p");
            StringBuilder body = new StringBuilder();
            for (Element paragraph : paragraphs) {
                String text = paragraph.text().trim();
                if (text.isEmpty()) continue;
                if (body.length() > 0) body.append("\n\n");
                body.append(text);
            }
            return Response.success(new Pair<>(document.title(), body.toString()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Pair<String, String> response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
