package billing;

/** P */
public class PurchaseItem implements java.io.Serializable {
}
