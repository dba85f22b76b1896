/*
 * Creates PopupMenus in a context themed for night or day, chosen from the night-mode flag when
 * each menu is made. Both methods wrap the anchor view's own context, so the menu keeps that
 * context's other resources. The second method also passes a gravity for where the menu opens
 * relative to the anchor.
 */
package app.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.NightHelper;

import androidx.appcompat.widget.PopupMenu;

public final class PopupMenuFactory {

    private static int getPopupTheme() {
        return NightHelper.isNightModeOn() ? R.style.Popup_Night : R.style.Popup_Day;
    }

    public static PopupMenu createPopupMenu(View anchorView) {
        Context themedContext = new ContextThemeWrapper(
                anchorView.getContext(),
                getPopupTheme()
        );
        return new PopupMenu(themedContext, anchorView);
    }

    public static PopupMenu createPopupMenuAt(View anchorView, int gravity) {
        Context themedContext = new ContextThemeWrapper(
                anchorView.getContext(),
                getPopupTheme()
        );
        return new PopupMenu(themedContext, anchorView, gravity);
    }
}
