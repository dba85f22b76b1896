// Stand-in for androidx.appcompat.widget.PopupMenu (AndroidX AppCompat): the framework PopupMenu
// (a menu shown in a popup anchored to a view) under the name that callers use.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public PopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }

    public PopupMenu(Context context, View anchor, int gravity, int popupStyleAttr, int popupStyleRes) {
        super(context, anchor, gravity, popupStyleAttr, popupStyleRes);
    }

    // the click listener setter under the names some callers use
    public void setOnItemSelectedListener(OnMenuItemClickListener listener) { setOnMenuItemClickListener(listener); }
    public void setOnItemClickListener(OnMenuItemClickListener listener) { setOnMenuItemClickListener(listener); }
}
