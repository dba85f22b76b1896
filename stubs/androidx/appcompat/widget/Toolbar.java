// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat): the framework Toolbar under the
// name that callers and layouts use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;

public class Toolbar extends android.widget.Toolbar {
    /** The navigation button under its shortened field name, which callers read by reflection. */
    private android.widget.ImageButton p;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayoutMenu(attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayoutMenu(attrs);
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        super.setNavigationIcon(icon);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.ImageButton && ((android.widget.ImageButton) getChildAt(i)).getDrawable() == icon) {
                p = (android.widget.ImageButton) getChildAt(i);
            }
        }
    }

    /** The menu that the layout names in app:menu. */
    private void inflateLayoutMenu(AttributeSet attrs) {
        int menu = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menu != 0) inflateMenu(menu);
    }

    // shortened names, from the callers' builds
    /** n0 is setPopupTheme in one build and setNavigationIcon in another: the resource type decides. */
    public void n0(int resId) {
        if ("drawable".equals(getResources().getResourceTypeName(resId))) setNavigationIcon(resId);
        else setPopupTheme(resId);
    }
    // another build, named in the real setters' alphabetical order
}
