/*
 * Confirmation sheet that clears stored purchases through AdsChecker and then announces the reset
 * on the EventBus.
 */
package app.dialogs2;

import bus.EventBus;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import java.util.ArrayList;

import ads.AdsChecker;
import purchases.PurchaseEvent;

public class ResetPurchasesDialog extends AbstractAlertDialogBottomSheet {
    @Override
    public String getActionText() {
        return "Reset";
    }

    @Override
    public void onAction() {
        AdsChecker.clearPurchases();
        // An empty list in the PurchaseEvent tells subscribers there are now zero purchases; it is
        // posted after the clear so both agree.
        EventBus.getInstance().post(new PurchaseEvent(new ArrayList<>()));
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Reset purchases";
    }

    @Override
    public String getLoadingMessage() {
        return "Remove all saved purchases?";
    }
}
