package bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus, on Otto: objects register, and their public {@code @Subscribe}
 * methods receive each posted event of their parameter type. Events are always delivered on the
 * main thread: a post from any other thread is handed to the main looper.
 * Reached as getInstance(), getBus(), getDefault() or get().
 */
public class EventBus extends Bus {
    private static final EventBus INSTANCE = new EventBus();

    private Handler mainHandler;

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(() -> super.post(event));
        }
    }
}
