/*
 * Shows a three-option purchase card (monthly, yearly, lifetime) and runs the billing steps behind
 * it. After startBillingClient, onBillingSetupFinished queries the two subscription SKUs.
 * handleSubsDetails then queries the lifetime SKU, and handleInAppDetails either posts
 * SubscriptionChangedEvent once all three details are held or records an error. T binds the held
 * details and any stored errorCode to the views, while the select methods keep one option chosen.
 * An FcmLookupIdEvent from the EventBus starts the purchase for the chosen option, and
 * onPurchasesUpdated reports failures or sends a lifetime purchase token through
 * FirebaseFunctions.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.ultra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.android.billingclient.api.a_2;
import com.google.firebase.functions.FirebaseFunctions;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.onboarding.PurchaseButton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.ultra.UltraPurchaseView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.squareup.otto.Subscribe;
import events.FcmLookupIdEvent;
import events.PurchaseFailedEvent;
import events.SubscriptionChangedEvent;
import bus.EventBus;
import app.debug.Logger;
import app.bottomsheet.FragmentLauncher;
import account.AccountUtils;
import purchases.PurchaseErrors;
import sheets.RestoreScreen;
import sheets.SubscribeSheet;
import app.helpers.FragmentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Both billing listener interfaces are implemented so that this object can be handed to the client
 * in startBillingClient, and setup and purchase callbacks then land in the methods below.
 */
public class UltraSignupPreference extends Preference implements BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Null until startBillingClient runs, and null again after W. onFcmLookuupIdSet and the query
     * methods call it without a null check, so they need it set.
     */
    private a_2 billingClient;

    /**
     * Each details field stays null until a query reply contains a matching id. T binds whatever
     * is held at that moment, nulls included.
     */
    private com.android.billingclient.api.SkuDetails monthlySku;
    private com.android.billingclient.api.SkuDetails yearlySku;
    private com.android.billingclient.api.SkuDetails lifetimeSku;

    /**
     * Item view from the last T call. It is null before the first bind, which is why showError
     * checks it before posting.
     */
    private View rootView;
    private BaseTextView descriptionTextView;
    private BaseTextView infoTextView;
    private PurchaseButton subscribeButton;
    private AppCompatTextView errorTextView;
    private UltraPurchaseView monthlyPurchaseView;
    private UltraPurchaseView yearlyPurchaseView;
    private UltraPurchaseView lifetimePurchaseView;

    /**
     * Null means no error. showError stores 0 when a query result is non-zero, and 1 when the
     * in-app reply arrived but some SKU was never found. Because the code is kept here, an error
     * raised before binding is still shown by the next T.
     */
    private Integer errorCode;

    public UltraSignupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        x0("ultra_signup_preference");
        setLayoutResource(R.layout.preference_ultra_signup);

        // Not selectable as a whole row; input goes through the purchase views and the subscribe
        // button wired up in T.
        setSelectable(false);

        // The registration lets the @Subscribe handler onFcmLookuupIdSet receive events. W
        // unregisters, so every preference registered here needs W to run before it leaves the
        // bus.
        EventBus.get().register(this);
    }

    /**
     * Must run before any query or purchase. It builds billingClient with this object passed to c,
     * then passes this object, as a BillingClientStateListener, to h. The query chain itself
     * starts in onBillingSetupFinished.
     */
    public void startBillingClient() {
        Logger.logDebugWithTag("iap_helper", "Setting up billing client");

        billingClient = a_2.d(getContext())
                .c(this)
                .b().a();

        billingClient.h(this);
    }

    /**
     * The selected option's details and the event's lookupId go into BillingFlowParams, and the
     * flow is launched with the base activity found from this preference's context. This needs
     * billingClient set and the purchase views bound, and getSelectedSku throws if no option is
     * selected.
     */
    @Subscribe
    public void onFcmLookuupIdSet(FcmLookupIdEvent event) {
        com.android.billingclient.api.SkuDetails sku = getSelectedSku();
        com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.a()
                .c(sku)
                .b(event.lookupId)
                .a();
        billingClient.c(FragmentHelper.getBaseActivity(getContext()), flowParams);
    }

    /**
     * Checks monthly, then yearly, then lifetime, and returns the product details of the first
     * view in a selected state. The select methods clear the other two views, so at most one
     * normally matches.
     */
    private com.android.billingclient.api.SkuDetails getSelectedSku() {
        if (monthlyPurchaseView.isSelectedState()) {
            return monthlyPurchaseView.getProductDetails();
        } else if (yearlyPurchaseView.isSelectedState()) {
            return yearlyPurchaseView.getProductDetails();
        } else if (lifetimePurchaseView.isSelectedState()) {
            return lifetimePurchaseView.getProductDetails();
        } else {
            // Reached when none of the three views reports a selected state at the moment a
            // purchase starts.
            throw new RuntimeException("No SKU was selected");
        }
    }

    /**
     * Same three-field test as in handleInAppDetails. T uses it to keep the info text and
     * subscribe button hidden until every option can be bought.
     */
    private boolean allSkusLoaded() {
        return monthlySku != null && yearlySku != null && lifetimeSku != null;
    }

    /**
     * Second query of the chain, sent only from handleSubsDetails. It asks for the lifetime id
     * alone with type "inapp", separately from the "subs" query that covers monthly and yearly.
     */
    private void queryInAppDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(AccountUtils.getLifetimeSku());
        com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.c();
        params.b(skuList).c("inapp");

        billingClient.g(params.a(), (billingResult, skuDetailsList) -> handleInAppDetails(billingResult, skuDetailsList));
    }

    /**
     * Last step of the load chain. On a zero result with a list, it keeps the entry whose id
     * matches the lifetime SKU, ignoring case, and then checks all three fields. If monthly or
     * yearly was not found earlier, error 1 is stored even though this query succeeded. A non-zero
     * result stores error 0, and a zero result with a null list does nothing.
     */
    private void handleInAppDetails(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        if (billingResult.b() == 0) {
            if (skuDetailsList != null) {
                for (com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList) {
                    Logger.logDebugWithTag("iap_helper", "SKU: " + skuDetails.c());
                    Logger.logDebugWithTag("iap_helper", "Price: " + skuDetails.b());
                    Logger.logDebugWithTag("iap_helper", "Description: " + skuDetails.a());
                    Logger.logDebugWithTag("iap_helper", "Type: " + skuDetails.d());

                    if (StringUtils.equalsIgnoreCase(skuDetails.c(), AccountUtils.getLifetimeSku())) {
                        lifetimeSku = skuDetails;
                    }
                }

                // The event is posted only when the set is complete, with monthly and yearly from
                // the subs reply plus lifetime from this one. Any one missing id leads to
                // showError(1) instead.
                if (monthlySku != null && yearlySku != null && lifetimeSku != null) {
                    EventBus.get().post(new SubscriptionChangedEvent());
                } else {
                    showError(1);
                }
            }
        } else {
            showError(0);
        }
    }

    /**
     * The billingResult passed in is not examined, so the subs query is sent whatever the setup
     * outcome.
     */
    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        // The billing client is ready, load the subscription details
        querySubsDetails();
    }

    /**
     * First query of the chain. The monthly and yearly ids go out together with type "subs", and
     * the reply is handled by handleSubsDetails.
     */
    private void querySubsDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(AccountUtils.getMonthlySku());
        skuList.add(AccountUtils.getYearlySku());
        com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.c();
        params.b(skuList).c("subs");

        billingClient.g(params.a(), this::handleSubsDetails);
    }

    /**
     * Stores the entries matching the monthly or yearly id, ignoring case; ids matching neither
     * are only logged. The lifetime query is sent only after a zero result with a non-null list. A
     * non-zero result stores error 0 and ends the chain, while a zero result with a null list ends
     * it with no error stored.
     */
    public void handleSubsDetails(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        if (billingResult.b() == 0) {
            if (skuDetailsList != null) {
                for (com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList) {
                    Logger.logDebugWithTag("iap_helper", "SKU: " + skuDetails.c());
                    Logger.logDebugWithTag("iap_helper", "Price: " + skuDetails.b());
                    Logger.logDebugWithTag("iap_helper", "Description: " + skuDetails.a());
                    Logger.logDebugWithTag("iap_helper", "Type: " + skuDetails.d());

                    if (StringUtils.equalsIgnoreCase(skuDetails.c(), AccountUtils.getMonthlySku())) {
                        monthlySku = skuDetails;
                    } else if (StringUtils.equalsIgnoreCase(skuDetails.c(), AccountUtils.getYearlySku())) {
                        yearlySku = skuDetails;
                    }
                }

                queryInAppDetails();
            }
        } else {
            showError(0);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; no reconnect is attempted here.
        Logger.logDebugWithTag("iap_helper", "Billing client disconnected");
    }

    /**
     * Calls b() on billingClient if one exists and clears the field, so later calls see null. It
     * then leaves the EventBus, which ends FcmLookupIdEvent delivery, before super.W runs.
     */
    @Override
    public void W() {
        if (billingClient != null) {
            billingClient.b();
            Logger.logDebugWithTag("iap_helper", "Billing client disconnected after detach");
        }

        billingClient = null;

        EventBus.get().unregister(this);

        super.W();
    }

    /**
     * The View argument is unused; it lets the method serve as an OnClickListener reference in T.
     * Each select method marks one view selected, clears the other two, and then refreshes the
     * labels.
     */
    public void selectMonthly(View view) {
        yearlyPurchaseView.setSelected(false);
        monthlyPurchaseView.setSelected(true);
        lifetimePurchaseView.setSelected(false);
        updatePurchaseLabels();
    }

    public void selectYearly(View view) {
        yearlyPurchaseView.setSelected(true);
        monthlyPurchaseView.setSelected(false);
        lifetimePurchaseView.setSelected(false);
        updatePurchaseLabels();
    }

    public void selectLifetime(View view) {
        yearlyPurchaseView.setSelected(false);
        monthlyPurchaseView.setSelected(false);
        lifetimePurchaseView.setSelected(true);
        updatePurchaseLabels();
    }

    /**
     * On a zero result while lifetime is selected, each matching purchase has its token, its SKU
     * id and a fixed package name sent through FirebaseFunctions under the name
     * setupLifetimeCallable. Subscription purchases get no such call here. Any non-zero result
     * posts PurchaseFailedEvent.
     */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        Logger.logDebugWithTag("iap_helper", "Purchase updated: " + purchases);
        Logger.logDebugWithTag("iap_helper", "Purchase code: " + billingResult.b());
        Logger.logDebugWithTag("iap_helper", "Purchase message: " + billingResult.a());

        if (billingResult.b() == 0 && lifetimePurchaseView.isSelectedState()) {
            Logger.logDebugWithTag("iap_helper", "Setting up lifetime: " + billingResult.a());
            for (Purchase purchase : purchases) {
                // Only the first entry of getSkus is compared, so a purchase that lists the
                // lifetime id at a later position is skipped.
                if (StringUtils.equalsIgnoreCase((CharSequence) purchase.getSkus().get(0), AccountUtils.getLifetimeSku())) {
                    Map<String, String> body = new HashMap<>();
                    body.put("package_name", "com.example.reddit_sync.pro");
                    body.put("purchase_token", purchase.getPurchaseToken());
                    body.put("sku_id", (String) purchase.getSkus().get(0));

                    FirebaseFunctions.l().k("setupLifetimeCallable").a(body);
                }
            }
        }

        if (billingResult.b() != 0) {
            Logger.logDebugWithTag("iap_helper", "Purchase result was not OK: " + billingResult.b() + " - " + billingResult.a());

            // The value 7 gets the same failure event plus an attempt to open RestoreScreen. Every
            // other non-zero value gets the event alone.
            if (billingResult.b() == 7) {
                EventBus.get().post(new PurchaseFailedEvent());

                // The catch covers any failure in finding the fragment manager or launching the
                // screen, including rootView still being null before the first T, so the callback
                // does not throw from this block.
                try {
                    FragmentLauncher.startFragmentWithoutArgs(RestoreScreen.class, FragmentHelper.getFragmentManager(rootView.getContext()));
                } catch (Exception e) {
                    Logger.logDebugWithTag("iap_helper", "Could not restore purchases automatically");
                }
            } else {
                EventBus.get().post(new PurchaseFailedEvent());
            }
        }
    }

    /**
     * The code is stored first so it survives until the next bind. The view update is posted to
     * rootView, so showErrorText runs on the main thread through the view's message queue.
     */
    private void showError(int code) {
        Logger.logDebugWithTag("iap_helper", "Error: " + code);

        errorCode = code;

        if (rootView != null) {
            rootView.post(this::showErrorText);
        }
    }

    /**
     * Monthly and yearly share the recurring wording. With no view selected, both texts are left
     * as they were.
     */
    private void updatePurchaseLabels() {
        if (monthlyPurchaseView.isSelectedState() || yearlyPurchaseView.isSelectedState()) {
            infoTextView.setText("Recurring billing • Cancel anytime");
            subscribeButton.setText("Subscribe to Ultra");
        } else if (lifetimePurchaseView.isSelectedState()) {
            infoTextView.setText("One time payment • No subscription");
            subscribeButton.setText("Purchase Ultra");
        }
    }

    /**
     * With no stored code this changes nothing, so T can call it on every bind. Otherwise all
     * three purchase views are switched to their error state together.
     */
    public void showErrorText() {
        if (errorCode != null) {
            monthlyPurchaseView.showError();
            yearlyPurchaseView.showError();
            lifetimePurchaseView.showError();

            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(PurchaseErrors.getErrorText(errorCode));
        }
    }

    /**
     * Keeps holder.itemView as rootView, finds and themes the child views, and binds the current
     * SKU fields with their price labels. It then wires the three option clicks and shows the info
     * text and subscribe button only if all three SKUs are loaded. It ends by replaying any stored
     * errorCode.
     */
    @Override
    public void T(PreferenceViewHolder holder) {
        super.T(holder);

        rootView = holder.itemView;
        holder.itemView.setEnabled(false);

        descriptionTextView = (BaseTextView) holder.itemView.findViewById(R.id.ultra_description);
        infoTextView = (BaseTextView) holder.itemView.findViewById(R.id.ultra_info);
        subscribeButton = (PurchaseButton) holder.itemView.findViewById(R.id.ultra_subscribe);
        errorTextView = (AppCompatTextView) holder.itemView.findViewById(R.id.ultra_error_description);

        monthlyPurchaseView = (UltraPurchaseView) holder.itemView.findViewById(R.id.ultra_purchase_monthly);
        yearlyPurchaseView = (UltraPurchaseView) holder.itemView.findViewById(R.id.ultra_purchase_yearly);
        lifetimePurchaseView = (UltraPurchaseView) holder.itemView.findViewById(R.id.ultra_purchase_lifetime);

        descriptionTextView.updateTextColor();
        infoTextView.updateTextColor();

        subscribeButton.applyTheme();
        monthlyPurchaseView.applyTheme();
        yearlyPurchaseView.applyTheme();
        lifetimePurchaseView.applyTheme();

        // The fields are bound as they are, so if the queries have not finished yet, the views
        // receive null details.
        monthlyPurchaseView.bindProductDetails(monthlySku);
        monthlyPurchaseView.setPriceDuration("Per month");
        monthlyPurchaseView.setPriceDescription("Billed monthly");

        yearlyPurchaseView.bindProductDetails(yearlySku);
        yearlyPurchaseView.setPriceDuration("Per year");
        yearlyPurchaseView.setPriceDescription("Billed yearly");

        lifetimePurchaseView.bindProductDetails(lifetimeSku);
        lifetimePurchaseView.setPriceDuration("Lifetime");
        lifetimePurchaseView.setPriceDescription("One off");

        updatePurchaseLabels();

        monthlyPurchaseView.setOnClickListener(this::selectMonthly);
        yearlyPurchaseView.setOnClickListener(this::selectYearly);
        lifetimePurchaseView.setOnClickListener(this::selectLifetime);

        // Both controls depend on allSkusLoaded, so they stay hidden after a bind that happens
        // before the full set of details has arrived.
        infoTextView.setVisibility(allSkusLoaded() ? View.VISIBLE : View.GONE);
        subscribeButton.setVisibility(!allSkusLoaded() ? View.GONE : View.VISIBLE);

        // The button only opens SubscribeSheet. The billing flow starts later in
        // onFcmLookuupIdSet, which reads whichever option view is selected.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentLauncher.startFragmentWithoutArgs(SubscribeSheet.class, FragmentHelper.getFragmentManager(subscribeButton.getContext()));
            }
        });

        // Shows an error stored while the preference was unbound, or repeats it on a rebind.
        showErrorText();
    }
}
