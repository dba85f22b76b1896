// Stand-in for ButterKnife (view binding library). bind() looks up the <Class>_ViewBinding class
// that the project holds for the target's class, or for its nearest superclass that has one, and
// constructs it with the bound view: the constructor looks up the views, fills the fields and sets
// the click listeners. The binding is returned as the Unbinder, or Unbinder.EMPTY if there is none.
// Short names used by some callers: b(View) = bind(View), c(Object, View) = bind(Object, View).
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    /** Binding class found per target class; null values mean "none in this hierarchy". */
    private static final Map<Class<?>, Class<?>> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    /** Binds an activity's fields to the views of its window. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds a custom view's fields to its own children. */
    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    /** Binds the fields of target (a fragment, holder, dialog...) to the views under source. */
    public static Unbinder bind(Object target, View source) {
        Class<?> binding = findBinding(target.getClass());
        if (binding == null) {
            return Unbinder.EMPTY;
        }
        Constructor<?> withView = null;
        Constructor<?> targetOnly = null;
        for (Constructor<?> c : binding.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 2 && p[0].isInstance(target) && p[1].isAssignableFrom(View.class)) {
                withView = c;
            } else if (p.length == 1 && p[0].isInstance(target)) {
                targetOnly = c;
            }
        }
        try {
            if (withView != null) {
                withView.setAccessible(true);
                return (Unbinder) withView.newInstance(target, source);
            }
            if (targetOnly != null) {
                targetOnly.setAccessible(true);
                return (Unbinder) targetOnly.newInstance(target);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding " + binding.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding " + binding.getName(), e);
        }
        throw new IllegalStateException(binding.getName() + " has no constructor for "
                + target.getClass().getName());
    }

    private static synchronized Class<?> findBinding(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Class<?> found = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
            try {
                found = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
                if (!Unbinder.class.isAssignableFrom(found)) {
                    found = null;
                }
            } catch (ClassNotFoundException e) {
                found = null;
            }
            if (found == null && cls.getSuperclass() != null) {
                found = findBinding(cls.getSuperclass());
            }
        }
        BINDINGS.put(cls, found);
        return found;
    }
}
