/*
 * A vertical list of purchase rows that refills from PurchaseEvents received on the event bus
 * while attached. After its first global layout it feeds itself an empty event, which clears the
 * list and sets its top padding to 0. Each event is handled through post: old rows are removed,
 * one OnboardingIapItemView is added per item, and the list expands.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import bus.EventBus;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.helpers.ViewAnimations;
import app.helpers.ViewPadding;

import app.debug.Logger;

import java.util.ArrayList;

import com.squareup.otto.Subscribe;

import billing.PurchaseItem;

import purchases.PurchaseEvent;

public class OnboardingRestoreLinearLayout extends LinearLayout {
    public OnboardingRestoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        try {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it fires only once, on the first
                    // layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ArrayList<PurchaseItem> purchaseItems = new ArrayList<>();

                    onSyncPurchaseQueryComplete(new PurchaseEvent(purchaseItems));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while adding the listener are logged, so construction does not
            // fail.
            Logger.logException(e);
        }

    }

    /** Brings the list back into view after refreshVisibility collapsed it. */
    public void show() {
        setVisibility(VISIBLE);
        ViewAnimations.expandView(this);
    }

    public void refreshVisibility() {
        // The top padding is cleared before the collapse animation starts.
        ViewPadding.setTopPadding(this, 0);
        ViewAnimations.collapseView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts from attach to detach, so events sent while detached do not reach
        // this view.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onSyncPurchaseQueryComplete(final PurchaseEvent purchaseEvent) {
        // post moves the rebuild onto the view's message queue, so the view changes run on the UI
        // thread even if the event arrived on another thread.
        post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();

                setVisibility(VISIBLE);

                for (PurchaseItem item : purchaseEvent.getItems()) {
                    addView(new OnboardingIapItemView(getContext(), item));
                }

                // Top padding of 16 appears only when at least one row was added; an empty event
                // leaves it at 0.
                if (getChildCount() > 0) {
                    ViewPadding.setTopPadding(OnboardingRestoreLinearLayout.this, 16);
                } else {
                    ViewPadding.setTopPadding(OnboardingRestoreLinearLayout.this, 0);
                }
                ViewAnimations.expandView(OnboardingRestoreLinearLayout.this);
            }
        });
    }
}
