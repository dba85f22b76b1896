/*
 * Popup-menu click listener for the comment actions sheet. It captures the sheet and thirteen menu
 * items when it is built. On each click it passes all of them, plus the clicked item, to the
 * sheet's static dispatchMenuItem, and that call's boolean becomes the click result.
 */
package app.bottomsheet;

import android.view.MenuItem;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;

import androidx.appcompat.widget.PopupMenu;

public final class CommentMenuItemListener
implements PopupMenu.OnMenuItemClickListener {
    public final CommentActionsBottomSheetFragment fragment;
    public final MenuItem menuItemB;
    public final MenuItem menuItemC;
    public final MenuItem menuItemD;
    public final MenuItem menuItemE;
    public final MenuItem menuItemF;
    public final MenuItem menuItemG;
    public final MenuItem menuItemH;
    public final MenuItem menuItemI;
    public final MenuItem menuItemJ;
    public final MenuItem menuItemK;
    public final MenuItem menuItemL;
    public final MenuItem menuItemM;
    public final MenuItem menuItemN;

    /**
     * Arguments are stored in order, the first menu item in menuItemB and the thirteenth in
     * menuItemN. dispatchMenuItem receives them in that same order, so swapping two here also
     * swaps them in that call.
     */
    public CommentMenuItemListener(CommentActionsBottomSheetFragment commentActionsBottomSheetFragment, MenuItem menuItem, MenuItem menuItem2, MenuItem menuItem3, MenuItem menuItem4, MenuItem menuItem5, MenuItem menuItem6, MenuItem menuItem7, MenuItem menuItem8, MenuItem menuItem9, MenuItem menuItem10, MenuItem menuItem11, MenuItem menuItem12, MenuItem menuItem13) {
        this.fragment = commentActionsBottomSheetFragment;
        this.menuItemB = menuItem;
        this.menuItemC = menuItem2;
        this.menuItemD = menuItem3;
        this.menuItemE = menuItem4;
        this.menuItemF = menuItem5;
        this.menuItemG = menuItem6;
        this.menuItemH = menuItem7;
        this.menuItemI = menuItem8;
        this.menuItemJ = menuItem9;
        this.menuItemK = menuItem10;
        this.menuItemL = menuItem11;
        this.menuItemM = menuItem12;
        this.menuItemN = menuItem13;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The clicked item goes last, after the thirteen captured items. The returned boolean
        // tells PopupMenu whether the click was handled.
        return CommentActionsBottomSheetFragment.dispatchMenuItem(this.fragment, this.menuItemB, this.menuItemC, this.menuItemD, this.menuItemE, this.menuItemF, this.menuItemG, this.menuItemH, this.menuItemI, this.menuItemJ, this.menuItemK, this.menuItemL, this.menuItemM, this.menuItemN, menuItem);
    }
}
