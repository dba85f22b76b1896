// Stand-in for androidx.appcompat.widget.PopupMenu under its shortened name (AndroidX AppCompat):
// a() = getMenu, d(l) = setOnMenuItemClickListener, e() = show; d_2 is its click listener.
package m;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class e_2 extends PopupMenu {
    public interface d_2 extends android.widget.PopupMenu.OnMenuItemClickListener {
    }

    public e_2(Context context, View anchor) {
        super(context, anchor);
    }

    public e_2(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }

    public Menu a() { return getMenu(); }
    public void d(d_2 listener) { setOnMenuItemClickListener(listener); }
    public void e() { show(); }
}
