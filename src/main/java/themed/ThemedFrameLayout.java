package themed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.video.Refreshable;

/**
 * Frame layout that takes part in theme refreshes: refresh() passes the refresh on to its
 * children that can refresh.
 */
public class ThemedFrameLayout extends FrameLayout implements Refreshable {
    public ThemedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Refreshable) {
                ((Refreshable) getChildAt(i)).refresh();
            }
        }
    }
}
