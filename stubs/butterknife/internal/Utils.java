// Stand-in for ButterKnife's runtime helpers (butterknife.internal.Utils), called by the generated
// *_ViewBinding classes: look up a view by id under the bound view, and cast it to the field's
// type. Required lookups throw IllegalStateException naming the id and the field or method the
// view is for; optional ones give null. d = findRequiredViewAsType, the short name that a purchase
// screen's binding uses.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID " + id
                    + " for " + who + " was not found. Mark the field or method optional if the"
                    + " view may be absent.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return view == null ? null : castView(view, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View '" + idName(view, id) + "' with ID " + id + " for "
                    + who + " is a " + view.getClass().getName() + ", not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    private static String idName(View view, int id) {
        if ((id & 0xff000000) == 0) {
            return String.valueOf(id); // not a resource id
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
