package images;

import android.text.style.URLSpan;
import android.view.View;

import links.LinkOpener;

/**
 * A link to a picture or video, listed after a comment's text; a tap opens it in the viewer.
 */
public class ImageUrlSpan extends URLSpan {
    public ImageUrlSpan(String url) {
        super(url);
    }

    public String getUrl() {
        return getURL();
    }

    @Override
    public void onClick(View widget) {
        LinkOpener.open(widget.getContext(), getURL());
    }
}
