/*
 * Restores and validates an in-app purchase behind a progress sheet. onProgressReady builds and
 * connects the billing client, and on success queryInventory runs a purchases query. Its result
 * reaches onAsyncPurchasesResult, which always goes on to the history query handled by
 * onHistoryPurchasesResult. A "remove_ads" item found by either query is stored in pendingPurchase
 * and sent to the "verifyPurchase" Firebase callable function. A 200 status marks the purchase
 * validated, updates the ad status, posts a PurchaseEvent and closes the sheet. Each error branch
 * goes through showError.
 */
package app.dialogs2;

import bus.EventBus;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ads.AdsChecker;
import billing.PurchaseItem;
import app.debug.Logger;
import purchases.PurchaseEvent;
import app.ui.ToastUtils;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

public class InAppPurchaseSheet extends AbstractProgressDialogBottomSheet implements com.android.billingclient.api.PurchasesUpdatedListener {
  /**
   * Created in onProgressReady, then released and set to null in onDestroy.
   */
  private a_2 billingClient;

  /**
   * Set by both query handlers. A later match overwrites an earlier one, so a "remove_ads" record
   * from the history query replaces one from the purchases query.
   */
  private PurchaseItem pendingPurchase;

  /**
   * Last step of the query chain: the history response arrives here through
   * PurchasesQueriedListener.
   */
  private void onHistoryPurchasesResult(BillingResult billingResult, List<PurchaseHistoryRecord> purchases) {
    // Records are scanned only when b() is 0. Otherwise a pendingPurchase already found by the
    // purchases query can still be validated below.
    if (billingResult.b() == 0) {
      Logger.logDebugWithTag("iap_helper","\tAsync history purchase query was a success...");

      for (PurchaseHistoryRecord purchase : purchases) {
        // Only the first SKU of each record is checked.
        String sku = purchase.getSkus().get(0);
        if (StringUtils.equalsAny(sku,"remove_ads")) {
          Logger.logDebugWithTag("iap_helper","Found an async purchase: " + sku);
          pendingPurchase = new PurchaseItem(sku, purchase.b(), false);
        }
      }
    }

    // If neither query found a match, the flow ends with an error.
    if (pendingPurchase != null) {
      validatePurchase();
    } else {
      showError("No purchases found (20)");
    }
  }

  /**
   * Runs from showError's delayed post: it shows the toast, then closes the sheet.
   */
  private void showErrorAndClose(String error) {
    ToastUtils.showToastText(getActivity(), error);
    dismissSheet();
  }

  private void queryInventory() {
    // Starts the query chain; the listener passed here forwards the result to
    // onAsyncPurchasesResult.
    billingClient.f(QueryPurchasesParams.a().b("inapp").a(), new PurchaseHistoryListener(InAppPurchaseSheet.this));
  }

  /**
   * Handles the first query. Whatever the result, it always continues with queryPurchaseHistory,
   * so both sources are checked before any decision.
   */
  private void onAsyncPurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
    if (billingResult.b() == 0) {
      Logger.logDebugWithTag("iap_helper","\tAsync purchase query was a success...");

      for (Purchase purchase : purchases) {
        String sku = purchase.getSkus().get(0);
        if (StringUtils.equalsAny(sku,"remove_ads")) {
          Logger.logDebugWithTag("iap_helper","Found an async purchase: " + sku);
          pendingPurchase = new PurchaseItem(sku, purchase.b(), false);
        }
      }
    }

    queryPurchaseHistory();
  }

  private void onValidationError(Exception e) {
    showError("Error validating (22): " + e);
  }

  /**
   * Handles the callable's result; only a map whose "status" entry equals 200 counts as success.
   */
  private void validatePurchaseResult(HttpsCallableResult httpsCallableResult) {
    if (httpsCallableResult.getData() instanceof HashMap) {
      HashMap<String, Object> result = (HashMap<String, Object>) httpsCallableResult.getData();
      Object status = result.get("status");
      // ObjectUtils.equals relies on equals, so the status must be the Integer 200; a Long 200 or
      // the String "200" does not match.
      if (ObjectUtils.equals(200, status)) {
        Logger.logDebugWithTag("iap_helper","Purchase validated: " + pendingPurchase.getSku());
        pendingPurchase.setValidated(true);

        AdsChecker.updateAdStatus();

        // Subscribers receive a one-element list that holds the now-validated purchase.
        ArrayList<PurchaseItem> purchases = new ArrayList<>();
        purchases.add(pendingPurchase);
        EventBus.getInstance().post(new PurchaseEvent(purchases));

        dismissSheet();
      } else {
        showError("Validation failed (21): " + httpsCallableResult.getData());
      }
    }
  }

  private void queryPurchaseHistory() {
    billingClient.e(QueryPurchaseHistoryParams.a().b("inapp").a(), new PurchasesQueriedListener(InAppPurchaseSheet.this));
  }

  /**
   * Sends the SKU, the fixed package name and the token to the callable function. It does nothing
   * if the sheet is no longer shown.
   */
  private void validatePurchase() {
    if (!isShowingDialog()) {
      return;
    }

    FirebaseFunctions mFunctions =
        FirebaseFunctions.getInstance();
    HashMap<String, Object> params = new HashMap<>();
    params.put("sku_id", pendingPurchase.getSku());
    params.put("package_name", "com.jalvavik.reddit_sync.pro");
    params.put("purchase_token", pendingPurchase.getPurchaseToken());
    Logger.logDebugWithTag("iap_helper","sku_id: " + pendingPurchase.getSku());
    Logger.logDebugWithTag("iap_helper","package_name: com.jalvavik.reddit_sync.pro");
    // The token value itself is kept out of the log.
    Logger.logDebugWithTag("iap_helper","purchase_token: [hidden]");
    mFunctions.getHttpsCallable("verifyPurchase")
        .call(params)
        .addOnSuccessListener(new FunctionSuccessListener(InAppPurchaseSheet.this))
        .addOnFailureListener(new FailureListener(InAppPurchaseSheet.this));
  }

  @Override
  public void onProgressReady() {
    // The sheet is passed to c() and implements the purchases-updated listener, whose Y callback
    // only logs.
    billingClient = a_2.d(getActivity()).b().c(this).a();
    billingClient.h(new BillingClientStateListener() {
      @Override
      public void b(BillingResult billingResult) {
        // The inventory is queried only when b() is 0; any other value ends the flow with an
        // error.
        if (billingResult.b() == 0) {
          Logger.logDebugWithTag("iap_helper","Google Play Services loaded, querying inventory.");
          queryInventory();
        } else {
          showError("Could not connect to Google Play (19)");
        }
      }

      @Override
      public void c() {
      }
    });
  }

  /**
   * Logs the error and resets the ad status. It then posts the toast-and-close 300 ms later on the
   * view; if there is no view, nothing is posted.
   */
  protected void showError(String error) {
    Logger.logDebugWithTag("iap_helper","Error: " + error);
    AdsChecker.resetAdStatus();

    if (getView()!=null) {
      getView().postDelayed(() -> showErrorAndClose(error), 300);
    }
  }

  @Override
  public void onDestroy() {
    // The null check covers a sheet destroyed before onProgressReady created the client.
    if (billingClient != null) {
      billingClient.b();
      billingClient = null;
    }
    super.onDestroy();

  }

  @Override
  public void Y(BillingResult billingResult, List<Purchase> list) {
    Logger.logDebugWithTag("iap_helper","Purchases updated: " + list);
  }

  /**
   * These static forwarders let the listener classes call the private handlers.
   */
  public static void forwardAsyncResult(InAppPurchaseSheet sheet, BillingResult billingResult, List<Purchase> purchases) {
    sheet.onAsyncPurchasesResult(billingResult, purchases);
  }
  public static void forwardValidation(InAppPurchaseSheet sheet, HttpsCallableResult httpsCallableResult) {
    sheet.validatePurchaseResult(httpsCallableResult);
  }
  public static void forwardHistoryResult(InAppPurchaseSheet sheet, BillingResult billingResult, List<PurchaseHistoryRecord> purchases) {
    sheet.onHistoryPurchasesResult(billingResult, purchases);
  }
  public static void forwardValidationError(InAppPurchaseSheet sheet, Exception e) {
    sheet.onValidationError(e);
  }
}
