package d5;

import android.view.View;
import android.widget.TextView;

import spans.ImageSpanTarget;

/**
 * A flair part given as a link to an image (an emoji): the image, a line high, in place of the
 * link's text in the view it is made for.
 */
public class LinkSpan extends ImageSpanTarget {

    public LinkSpan(String url, View view) {
        super(url, view instanceof TextView ? ((TextView) view).getLineHeight() : view.getHeight());
    }
}
