package sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The side panel of wide layouts: links opened from the list are shown in it (load), and it is
 * closed again (collapse). It starts closed.
 */
public class SidebarLayout extends FrameLayout {
    private WebView webView;

    public SidebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Opens the panel on the given page.
     */
    public void load(String url) {
        if (webView == null) {
            webView = new WebView(getContext());
            webView.setWebViewClient(new WebViewClient());
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(url);
        setVisibility(VISIBLE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Closes the panel and stops its page.
     */
    public void collapse() {
        if (webView != null) {
            webView.stopLoading();
        }
        setVisibility(GONE);
    }
}
