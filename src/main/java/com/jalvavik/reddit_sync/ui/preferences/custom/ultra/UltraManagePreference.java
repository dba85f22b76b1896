/*
 * Shows the user's subscription state in settings and fetches its details from a server callable.
 * loadSubscriptionInfo sends the stored purchase token. The static onSubscriptionLoaded and
 * onSubscriptionError forward results to handlers that write subscriptionInfo or errorState and
 * post a SubscriptionChangedEvent on the bus. onBindViewHolder only reads those two fields, so
 * fetched details appear only on a bind that happens after a result has been handled. Lifetime
 * members and backers see a fixed message, with no options and no subscribe button.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.ultra;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import account.AccountUtils;
import app.debug.Logger;
import bus.BusProvider;
import events.SubscriptionChangedEvent;
import app.ui.ToastUtils;
import app.ultra.ManageClickListener;
import app.ultra.ManageFailureListener;
import app.ultra.ManageSuccessListener;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingRestoreButton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.ultra.UltraPurchasedView;

import java.util.HashMap;

import org.apache.commons.lang3.ObjectUtils;

public class UltraManagePreference extends Preference {
    /**
     * The bound row and the child views below are reassigned on every bind.
     */
    View rootView;

    OnboardingRestoreButton subscribeButton;
    BaseTextView descriptionView;
    LinearLayoutCompat optionsLayout;

    UltraPurchasedView expiryView;
    UltraPurchasedView statusView;

    // Holds info about the subscription
    HashMap subscriptionInfo;

    /**
     * Null means no failure has been seen; the handlers set it to 3, and the bind checks only
     * whether it is null.
     */
    private Integer errorState;

    /**
     * Constructing does not fetch anything; loadSubscriptionInfo has to be called before renewal
     * details can show.
     */
    public UltraManagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        x0("ultra_manage_preference");
        setLayoutResource(R.layout.preference_ultra_manage);
        setSelectable(false);
    }

    public static void onSubscribeClick(UltraManagePreference holder, View view) {
        holder.openPurchaseScreen(view);
    }

    public static void onSubscriptionLoaded(UltraManagePreference holder, HttpsCallableResult result) {
        holder.handleSubscriptionResult(result);
    }

    public static void onSubscriptionError(UltraManagePreference holder, Exception e) {
        holder.handleSubscriptionError(e);
    }

    /**
     * Only a HashMap payload is handled; any other data returns without posting an event. The
     * status is compared with an Integer 200, so a status of another numeric type, such as a Long
     * 200, takes the error branch.
     */
    private void handleSubscriptionResult(HttpsCallableResult result) {
        if (result.getData() instanceof HashMap) {
            Logger.logDebugWithTag("iap_helper", "Loaded subscription information...");
            HashMap response = (HashMap) result.getData();
            Object status = response.get("status");

            // IAP valid, parse out what we need to know
            if (ObjectUtils.equals(200, status)) {
                subscriptionInfo = (HashMap) response.get("message");

                // A 200 without a message leaves subscriptionInfo null and still posts the event,
                // so the bind shows neither renewal details nor an error.
                if (subscriptionInfo != null) {
                    // The casts unbox the values, so both keys must hold Boolean values.
                    boolean cancelled = (boolean) subscriptionInfo.get("cancelled");
                    boolean lifetime = (boolean) subscriptionInfo.get("lifetime");
                    // A cancelled lifetime purchase clears the stored purchase and returns before
                    // the event is posted.
                    if (cancelled && lifetime) {
                        ToastUtils.showLoggedToast("Purchase was cancelled");
                        AccountUtils.clearPurchase();
                        return;
                    }
                }
            } else {
                errorState = 3;
            }

            BusProvider.getInstance().post(new SubscriptionChangedEvent());
        }
    }

    /**
     * Any exception is treated the same way as a non-200 status.
     */
    private void handleSubscriptionError(Exception e) {
        errorState = 3;
        BusProvider.getInstance().post(new SubscriptionChangedEvent());
    }

    private void openPurchaseScreen(View view) {
        getContext().startActivity(AccountUtils.getPurchaseIntent());
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rootView = holder.itemView;

        // Disable interactions with the view
        rootView.setEnabled(false);

        // Get references to child views
        subscribeButton = rootView.findViewById(R.id.ultra_subscribe);
        descriptionView = rootView.findViewById(R.id.ultra_description);
        optionsLayout = rootView.findViewById(R.id.ultra_options);
        expiryView = rootView.findViewById(R.id.ultra_purchase_expiry);
        statusView = rootView.findViewById(R.id.ultra_purchase_status);

        // Apply theming
        descriptionView.updateTextColor();
        subscribeButton.applyTheme();
        expiryView.applyTheme();
        statusView.applyTheme();

        subscribeButton.setOnClickListener(new ManageClickListener(this));

        // Hide the subscribe button if we're already ultra
        if (AccountUtils.isLifetimeMember()) {
            descriptionView.setText("You are are a lifetime member of Sync Ultra.");
            optionsLayout.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
        } else if (AccountUtils.isBacker()) {
            descriptionView.setText("Thanks for being a backer of Sync!");
            optionsLayout.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
        } else {
            // Show what subscription model the user has
            descriptionView.setText("You are currently subscribed to " + AccountUtils.getSubscriptionName() + ".");

            if (subscriptionInfo != null) {
                // Show whether the user is set to auto-renew or not
                boolean cancelled = (boolean) subscriptionInfo.get("cancelled");
                boolean lifetime = (boolean) subscriptionInfo.get("lifetime");

                // Only show for non-lifetime members
                if (!lifetime) {
                    if (cancelled) {
                        expiryView.setPriceText("Active until");
                    } else {
                        expiryView.setPriceText("Next payment on");
                    }

                    // expires must hold a Long of epoch milliseconds; it is formatted as the full
                    // month name, a two-digit day and a four-digit year.
                    CharSequence date = DateFormat.format("MMMM dd, yyyy", (long) subscriptionInfo.get("expires"));
                    expiryView.setPriceDescription(date);
                    expiryView.setIconResource(R.drawable.calendar_clock_outline);

                    if (cancelled) {
                        statusView.setIconResource(R.drawable.outline_remove_circle_outline_24);
                        statusView.setPriceText("No renewal");
                        statusView.setPriceDescription("Cancelled");
                    } else {
                        statusView.setIconResource(R.drawable.outline_check_circle_24);
                        statusView.setPriceText("Auto renewal");
                        statusView.setPriceDescription("Active");
                    }
                }
            }

            // The error display is applied after any details, so a failed fetch shows errors on
            // both views even when earlier details were stored.
            if (errorState != null) {
                expiryView.showError();
                statusView.showError();
            }
        }
    }

    public void loadSubscriptionInfo() {
        // Fetch subscription information
        Logger.logDebugWithTag("iap_helper", "Loading subscription information");
        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
        // The request map carries the stored purchase token under purchase_token. It goes to
        // getSubscriptionInformationCallable, and the success and failure listeners each receive
        // this preference.
        HashMap data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());

        mFunctions.k("getSubscriptionInformationCallable").a(data)
                .f(new ManageSuccessListener(this))
                .d(new ManageFailureListener(this));
    }
}
