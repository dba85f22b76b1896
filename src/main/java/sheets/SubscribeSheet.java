package sheets;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import bus.EventBus;
import events.FcmLookupIdEvent;

/**
 * Opened by the subscribe button: fetches this install's messaging id, which the purchase carries
 * so the server can tell the app once it is paid, and posts it as FcmLookupIdEvent; the signup
 * row then starts the purchase. Without an id, "unspecified" is sent.
 */
public class SubscribeSheet extends AbstractProgressDialogBottomSheet {

    @Override
    public String getTitle() {
        return "Sync Ultra";
    }

    @Override
    public String getMessage() {
        return "Preparing your purchase";
    }

    @Override
    public void onProgressReady() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(result -> startPurchase(result.getToken()))
                .addOnFailureListener(e -> startPurchase("unspecified"));
    }

    private void startPurchase(String lookupId) {
        if (getActivity() == null) {
            return;
        }
        dismissSheet();
        EventBus.get().post(new FcmLookupIdEvent(lookupId));
    }
}
