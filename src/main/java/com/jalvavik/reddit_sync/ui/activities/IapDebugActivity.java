/*
 * Debug screen that queries Google Play Billing for in-app purchases and subscriptions and writes
 * each step to a scrolling log view. onCreate binds views, disables both buttons and starts the
 * billing connection; the buttons are enabled only once setup reports code 0. Listing in-app
 * purchases checks current purchases first. If the ads SKU is missing it falls back to purchase
 * history, and any token found goes to the verifyPurchase callable function. That function's
 * result marks or clears the ads purchase in AdsChecker, and each query disables the buttons while
 * it runs.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ads.AdsChecker;

public class IapDebugActivity extends BaseMaterialDragActivity implements PurchasesUpdatedListener {

    /**
     * Created in onCreate and set to null in onDestroy. The setup callback checks for null, so a
     * setup result that arrives after destroy only logs.
     */
    BillingClient billingClient;

    @BindView
    RobotoTextView mLogView;
    @BindView
    CustomPositiveMaterialButton mListButton, mListSubsButton;

    @Override
    public boolean isSwipeable() {
        return false;
    }

    /**
     * Required because the activity is registered as the client's purchases listener; updates are
     * ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        mLogView.setMovementMethod(new ScrollingMovementMethod());
        // The buttons stay disabled until onBillingSetupFinished sees a zero response code.
        setButtonsEnabled(false);

        billingClient = BillingClient.newBuilder(this)
                .b()
                .setListener(IapDebugActivity.this)
                .a();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                mLogView.append("Setup finished\n");

                // Any non-zero code leaves the buttons disabled.
                if (billingResult.b() != 0) {
                    mLogView.append("Google Play Services failed to load, skipping inventory load.\n");
                } else {
                    // The field is already null here if onDestroy ran before setup finished.
                    if (billingClient == null) {
                        mLogView.append("Billing client was lost.\n");
                        return;
                    }

                    mLogView.append("Google Play Services loaded, querying inventory.\n");
                    setButtonsEnabled(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Do nothing
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (billingClient != null) {
            billingClient.b();
            // Nulling the field is what the setup callback's null check detects.
            billingClient = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iap_debug;
    }

    @OnClick
    public void onListClicked() {
        queryInAppPurchases();
    }

    @OnClick
    public void onListSubsClicked() {
        queryActiveSubscriptions();
    }

    private void queryInAppPurchases() {
        setButtonsEnabled(false);

        mLogView.setText("");
        mLogView.append("Querying purchases...\n");

        String token = null;

        // This query returns its result directly, so it runs on the clicking thread.
        Purchase.PurchasesResult purchaseResult = billingClient.f("inapp");
        // A zero code is the success branch; every other code only logs.
        if (purchaseResult.a().b() == 0) {
            mLogView.append("\n\nQuery was a success...\n");
            // If several entries match the SKU, the last one's token wins, because each match
            // overwrites token.
            for (Purchase purchase : purchaseResult.b()) {
                mLogView.append("\tFound a purchase: " + purchase.d() + "\n");

                // StringUtils.equalsIgnoreCase is null-safe, so a null SKU id only matches a null
                // d().
                if (StringUtils.equalsIgnoreCase(AdsChecker.getSkuId(), purchase.d())) {
                    mLogView.append("\t\tFound the remove ads purchase: " + purchase.d() + "\n");
                    token = purchase.b();
                }
            }

            // isNotEmpty rejects both null and empty strings, so an empty b() counts as not found.
            if (StringUtils.isNotEmpty(token)) {
                mLogView.append("Found the purchase token!");
                validatePurchase(token);
            } else {
                mLogView.append("SKU not found, skipping validation\n");
                // The history query runs next. It re-enables the buttons itself when it finds no
                // token or fails.
                queryInAppPurchasesAsync();
            }
        } else {
            mLogView.append("Query failed\n");
        }
    }

    private void queryInAppPurchasesAsync() {
        setButtonsEnabled(false);

        mLogView.append("\n\nQuerying purchases (async)...\n");
        // The listener runs later, so this method returns with the buttons still disabled.
        billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.b() == 0) {
                    mLogView.append("\tQuery was a success...\n");

                    String token = null;
                    // The same last-match rule applies: the token of the final matching record is
                    // kept.
                    for (PurchaseHistoryRecord record : list) {
                        mLogView.append("\tFound a purchase: " + record.d() + "\n");

                        if (StringUtils.equalsIgnoreCase(AdsChecker.getSkuId(), record.d())) {
                            mLogView.append("\t\tFound the remove ads purchase: " + record.d() + "\n");
                            token = record.b();
                        }
                    }

                    if (StringUtils.isNotEmpty(token)) {
                        mLogView.append("Found the purchase token!");
                        validatePurchase(token);
                    } else {
                        mLogView.append("SKU not found, skipping validation\n");
                        // With no validation to wait for, the buttons are re-enabled here.
                        setButtonsEnabled(true);
                    }
                } else {
                    mLogView.append("Query failed\n");
                    setButtonsEnabled(true);
                }
            }
        });
    }

    /**
     * Logs d() of each subscription the query returns; both success branches re-enable the
     * buttons.
     */
    private void queryActiveSubscriptions() {
        setButtonsEnabled(false);

        mLogView.setText("");
        mLogView.append("Querying subscriptions...\n");

        String token = null;

        Purchase.PurchasesResult purchaseResult = billingClient.f("subs");
        if (purchaseResult.a().b() == 0) {
            mLogView.append("\tQuery was a success...\n");
            for (Purchase purchase : purchaseResult.b()) {
                mLogView.append("\tFound a subscription: " + purchase.d() + "\n");
            }

            if (StringUtils.isNotEmpty(token)) {
                mLogView.append("Found the purchase token!\n");
                setButtonsEnabled(true);
            } else {
                mLogView.append("SKU not found, skipping validation\n");
                setButtonsEnabled(true);
            }
        } else {
            mLogView.append("Query failed\n");
        }
    }

    /**
     * Dims both buttons to half alpha when disabled so their state shows visually.
     */
    private void setButtonsEnabled(boolean enabled) {
        mListButton.setEnabled(enabled);
        mListSubsButton.setEnabled(enabled);

        if (!enabled) {
            mListButton.setAlpha(0.5f);
            mListSubsButton.setAlpha(0.5f);
        } else {
            mListButton.setAlpha(1.0f);
            mListSubsButton.setAlpha(1.0f);
        }
    }

    /**
     * Sends the SKU id, a fixed package name and the token to the verifyPurchase callable function
     * and handles the reply asynchronously. Both the success and failure listeners re-enable the
     * buttons.
     */
    private void validatePurchase(String purchaseToken) {
        mLogView.append("\n\nAuthenticating purchase...\n");

        FirebaseFunctions mFunctions = FirebaseFunctions.f();

        Map<String, String> map = new HashMap<>();
        map.put("sku_id", AdsChecker.getSkuId());
        map.put("package_name", "com.example.reddit_sync.pro");
        map.put("purchase_token", purchaseToken);

        mLogView.append("\tsku_id: " + AdsChecker.getSkuId() + "\n");
        mLogView.append("\tpackage_name: com.example.reddit_sync.pro\n");

        mFunctions.e("verifyPurchase")
                .a(map)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        // Only a HashMap reply is inspected; any other type just logs.
                        if (httpsCallableResult.a() instanceof HashMap) {
                            Object result = ((HashMap) httpsCallableResult.a()).get("status");

                            // The literal 200 is boxed as an Integer, so only an Integer status of
                            // 200 counts. A Long 200 or a Double 200.0 takes the else branch.
                            if (ObjectUtils.equals(200, result)) {
                                mLogView.append("\tPurchase validated!\n");
                                // A validated token marks the purchase in AdsChecker with the
                                // false argument; a rejected one clears it.
                                AdsChecker.markPurchased(false);
                            } else {
                                mLogView.append("\tIAP failed to validate\n");
                                AdsChecker.clearPurchase();
                            }
                        } else {
                            mLogView.append("\tUnexpected data type\n");
                        }

                        setButtonsEnabled(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        mLogView.append("Failed to validate IAP");
                        setButtonsEnabled(true);
                    }
                });
    }
}
