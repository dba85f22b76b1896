/*
 * Debug screen for the Ultra subscription. Each button schedules one of the Ultra jobs or resets
 * UltraSku, and a toast reports the action. While the activity is started it is registered on the
 * event bus, so each UltraValidationEvent shows a toast with the current UltraSku active flag.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;
import com.jalvavik.reddit_sync.ultra.jobs.QueryPurchaseTokenJob;
import com.jalvavik.reddit_sync.ultra.jobs.RegisterUltraJob;
import com.jalvavik.reddit_sync.ultra.jobs.ValidatePurchaseTokenJob;

import events.UltraValidationEvent;

import app.ui.ToastUtils;

import ultra.UltraSku;

public class IapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iap);
        // Click handlers are attached by IapActivity_ViewBinding, which ButterKnife.bind locates
        // from this class's name.
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so validation events only reach the activity while
        // it is started.
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void onUltraValidationEvent(UltraValidationEvent event) {
        ToastUtils.showLoggedToast("Ultra subscription status updated: " + UltraSku.isActive());
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @OnClick
    public void onAddRedditInfoClicked() {
        ToastUtils.showLoggedToast("Adding reddit info");
    }

    @OnClick
    public void onStartValidationJobClicked() {
        ToastUtils.showLoggedToast("Starting ultra validation job");
        // Passes whatever token UltraSku holds at click time; the job itself runs later.
        ValidatePurchaseTokenJob.schedule(UltraSku.getPurchaseToken());
    }

    @OnClick
    public void onGetTokenClicked() {
        ToastUtils.showLoggedToast("Starting get token job");
        QueryPurchaseTokenJob.scheduleQuery();
    }

    @OnClick
    public void onResetClicked() {
        ToastUtils.showLoggedToast("Sync Ultra reset");
        // Clears the stored data, then marks the subscription inactive. The unsubscribe push path
        // does the same two steps in the other order.
        UltraSku.clear();
        UltraSku.setActive(false);
    }

    @OnClick
    public void onRegisterClicked() {
        RegisterUltraJob.schedule();
    }

}
