/*
 * Wraps a MainActivity in an AdAction whose execute, in order, attaches the activity's lifecycle,
 * starts an ad fetch and passes the activity to ActivityHook.prepareActivity.
 */
package com.jalvavik.reddit_sync.ui.activities;

import ads.support.AdAction;
import ads.support.ActivityHook;

import ads.AdRepository;

class MainActivityCallback extends AdAction {

    final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.attachLifecycle();

        AdRepository.fetchAds();

        ActivityHook.prepareActivity(activity);
    }
}
