/*
 * Sells the ad-removal product through the Play Billing library. onCreate reads the product id
 * from AdsChecker and opens a billing connection. Once connected, querySkuDetails asks for that
 * single "inapp" product, and onSkuDetailsResponse launches the purchase flow for the matching
 * entry. Y handles the purchase result: a matching purchase is acknowledged, the ad-removed mark
 * is set or cleared from the outcome, and the app restarts. A tap on the background, a failed step
 * or finish() closes the screen with a fade.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.ui.ToastUtils;

import app.helpers.AppRestarter;

import app.dialogs2.RestorePurchaseDialog;

import ads.AdsChecker;

public class RemoveAdsActivity extends BaseMaterialActivity implements PurchasesUpdatedListener {
    /**
     * Created in startBillingSetup. It is set to null by the connection listener's c() and by
     * onDestroy, and querySkuDetails checks it for null.
     */
    private BillingClient billingClient;

    /**
     * The product id, read in onCreate before billing starts. Every match against it ignores case.
     */
    String sku;

    /**
     * Bound to the root view, so a tap on the background cancels at any point before the purchase
     * flow takes over.
     */
    private void onCancelClick(final View view) {
        ToastUtils.showLoggedToast("Purchase cancelled");
        finish();
    }

    private void onSkuDetailsResponse(
            final BillingResult billingResult, final List skuDetailsList
    ) {
        int responseCode = billingResult.b();

        // Only a zero value walks the list. The first entry that matches sku, ignoring case, gets
        // the purchase flow and ends the method.
        if (responseCode == 0) {
            Logger.logDebugWithTag("iap_helper", "Details: " + skuDetailsList);
            for (SkuDetails skuDetails : (List<SkuDetails>)skuDetailsList) {
                BillingFlowParams billingFlowParams = BillingFlowParams.a()
                                                        .setSkuDetails(skuDetails)
                                                        .a();

                Logger.logDebugWithTag("iap_helper", "SKU: " + skuDetails.c());

                if (StringUtils.equalsIgnoreCase(skuDetails.c(), sku)) {
                    billingClient.launchBillingFlow(getActivity(), billingFlowParams);
                    return;
                }
            }

            // Reached when the list is empty or holds no match; the screen closes.
            ToastUtils.showLoggedToast("SKU not found");
            finish();
        } else {
            ToastUtils.showLoggedToast("Could not remove ads: " + billingResult.b());
            finish();
        }
    }

    private void startBillingSetup() {
        // The activity passes itself into the builder. The client is stored before the connection
        // starts, because both callbacks below and querySkuDetails read the field.
        billingClient = BillingClient.newBuilder(getContextSelf()).b().c(this).a();
        billingClient.h(new BillingClientStateListener() {
            @Override
            public void b(BillingResult billingResult) {
                Logger.logDebugWithTag("iap_helper", "Setup finished");

                // Only a zero result goes on to the product query; any other value closes the
                // screen.
                if (billingResult.b() == 0) {
                    Logger.logDebugWithTag("iap_helper", "Billing setup successfully");

                    querySkuDetails();
                } else {
                    ToastUtils.showLoggedToast("Could not remove ads (missing client)");
                    finish();
                }
            }

            @Override
            public void c() {
                // With the field cleared, a later querySkuDetails shows the missing-client toast
                // and returns.
                billingClient = null;
            }
        });
    }

    /**
     * Opens the screen with the same fade pair that finish() uses on the way out.
     */
    public static void start(final Activity activity) {
        activity.startActivity(new Intent(activity, RemoveAdsActivity.class));
        activity.overridePendingTransition(R.anim.custom_fade_in, R.anim.custom_fade_out);
    }

    private void finishWithError(String error) {
        ToastUtils.showLoggedToast(error);

        // Finish with error
        finish();
    }

    private void querySkuDetails() {
        if (billingClient == null) {
            ToastUtils.showLoggedToast("Could not remove ads (missing client)");
            return;
        }

        // The query lists exactly one product, the sku from AdsChecker, as an in-app product.
        List<String> skuList = new ArrayList<> ();
        skuList.add(sku);

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.c();

        paramsBuilder.setSkusList(skuList).setType("inapp");

        billingClient.querySkuDetailsAsync(paramsBuilder.a(), this::onSkuDetailsResponse);
    }

    @Override
    public void Y(BillingResult billingResult, List<Purchase> purchases) {
        // Non-zero results split three ways. 1 closes with "Cancelled purchase", 7 opens
        // RestorePurchaseDialog without closing this screen, and any other value closes with that
        // value in the message.
        if (billingResult.b() != 0) {
            Logger.logDebugWithTag("iap_helper", "Purchase result was not OK: " + billingResult.b() + " - " + billingResult.a());

            if (1 == billingResult.b()) {
                finishWithError("Cancelled purchase");
            } else if (billingResult.b() == 7) {
                FragmentLauncher.startFragmentWithoutArgs(
                        RestorePurchaseDialog.class,
                        getSupportFragmentManager()
                );
            } else {
                finishWithError("Error removing ads: " + billingResult.b());
            }
        } else {
            Logger.logDebugWithTag("iap_helper", "Purchase was OK");

            // Each purchase is compared by the first product id in getSkus(). A match is
            // acknowledged only when purchase.e() is false; a match with e() true gets no further
            // action here.
            for (Purchase purchase : purchases) {
                if (StringUtils.equalsIgnoreCase(sku, purchase.getSkus().get(0))) {
                    Logger.logDebugWithTag("iap_helper", "Purchase: " + purchase.getSkus().get(0) + " " + purchase.e());

                    if (!purchase.e()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.b()
                                                                        .b(purchase.b())
                                                                        .a();
                        billingClient.a(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void a(BillingResult billingResult) {
                                // The app restarts either way. A zero result marks ads removed,
                                // and any other value clears the mark.
                                if (billingResult.b() == 0) {
                                    Logger.logDebugWithTag("iap_helper", "Acknowledged!");
                                    ToastUtils.showLegacyToast("Ads removed", getActivity());
                                    AdsChecker.markAdsRemoved();
                                    AppRestarter.restart(getActivity());
                                } else {
                                    Logger.logDebugWithTag("iap_helper", "Failed to acknowledge!");
                                    ToastUtils.showToastText(getActivity(), "Ads failed to remove");
                                    AdsChecker.clearAdsRemoved();
                                    AppRestarter.restart(getActivity());
                                }
                            }
                        });
                    }
                } else {
                    // A purchase with a different first product id shows a toast and restarts the
                    // app, even if another purchase in the list matched.
                    ToastUtils.showToastText(getActivity(), "Did not recognise purhcase SKU");
                    AppRestarter.restart(getActivity());
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.custom_fade_in, R.anim.custom_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        findViewById(R.id.root).setOnClickListener(this::onCancelClick);

        // sku must be set before startBillingSetup, because the query and every match read it.
        sku = AdsChecker.getSku();

        // Start billing flow
        startBillingSetup();
    }

    @Override
    public void onDestroy() {
        // The client gets its b() call if it exists, and then the field is cleared. After this,
        // querySkuDetails takes its missing-client branch if it is reached.
        if (this.billingClient != null) {
            this.billingClient.b();
        }

        this.billingClient = null;

        super.onDestroy();
    }
}
