package purchases;

import billing.PurchaseItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Event: Purchases were queried or made (may carry none).
 */
public class PurchaseEvent {
    private List<PurchaseItem> items;

    public PurchaseEvent() {
    }

    public PurchaseEvent(List<PurchaseItem> items) {
        this.items = items;
    }

    /** The purchases carried, or an empty list. */
    public List<PurchaseItem> getItems() {
        return items != null ? items : new ArrayList<>();
    }
}
