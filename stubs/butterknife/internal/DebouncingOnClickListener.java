// Stand-in for ButterKnife's DebouncingOnClickListener, the click listener the generated
// *_ViewBinding classes set. A click runs doClick at once and leaves a marker message on the main
// looper; any click that comes while that marker is still queued (the same frame, e.g. a double
// tap or two buttons pressed together) is dropped. Some bindings override the short name b(View)
// instead of doClick; doClick passes the click on to it.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Runnable RELEASE = () -> { };
    private static Handler handler;

    @Override
    public void onClick(View v) {
        Handler h = mainHandler();
        if (h.hasCallbacks(RELEASE)) {
            return;
        }
        h.post(RELEASE);
        doClick(v);
    }

    public void doClick(View v) {
        b(v);
    }

    public void b(View v) {
    }

    private static synchronized Handler mainHandler() {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        return handler;
    }
}
