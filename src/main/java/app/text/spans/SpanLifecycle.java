package app.text.spans;

import android.widget.TextView;

/**
 * A span that needs to know the TextView it is shown in (to redraw it when its image arrives).
 */
public interface SpanLifecycle {
    void attachToTextView(TextView textView);
}
