package jobs.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Bus;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import bus.EventBus;
import testsupport.UserFlow;

/** Test helpers for the feed screens: the sheet a tap opened, and tapping what shows a text. */
public final class Taps {
    private Taps() {
    }

    /**
     * Screens that earlier tests left resumed still listen on the app's one bus (a static field):
     * their fragments stop listening, as they would once paused.
     */
    @SuppressWarnings("unchecked")
    public static void pauseLeftoverFragments() {
        try {
            Field byType = Bus.class.getDeclaredField("handlersByType");
            byType.setAccessible(true);
            Set<Object> fragments = new HashSet<>();
            for (Set<?> handlers : ((Map<Class<?>, Set<?>>) byType.get(EventBus.getInstance())).values()) {
                for (Object handler : handlers) {
                    Field target = handler.getClass().getDeclaredField("target");
                    target.setAccessible(true);
                    if (target.get(handler) instanceof Fragment) fragments.add(target.get(handler));
                }
            }
            for (Object fragment : fragments) EventBus.getInstance().unregister(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sheet opened under the class's simple name (the launcher's tag), once it is there. */
    public static Fragment sheet(Activity activity, Class<?> cls) {
        Fragment[] found = new Fragment[1];
        UserFlow.waitFor(() -> (found[0] = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(cls.getSimpleName())) != null && found[0].getView() != null);
        if (found[0] == null) throw new AssertionError(cls.getSimpleName() + " not shown");
        return found[0];
    }

    /** Taps the view that shows the text (or the nearest parent that takes taps), laid out as a phone would. */
    public static void tap(View root, String text) {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        TextView shown = UserFlow.findText(root, text);
        if (shown == null) throw new AssertionError("nothing shows " + text);
        View v = shown;
        while (!v.hasOnClickListeners() && v.getParent() instanceof ViewGroup && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
        UserFlow.idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id inside the list row that shows the text. */
    static View inRow(View list, String text, int id) {
        View v = UserFlow.findText(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        if (v == null) throw new AssertionError("no row shows " + text);
        return v.findViewById(id);
    }
}
