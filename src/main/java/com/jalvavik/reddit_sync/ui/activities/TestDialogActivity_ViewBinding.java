/*
 * Connects the buttons of the dialog test layout to TestDialogActivity. For each button, the
 * constructor looks it up by id inside source, stores it in a field, and gives it a click listener
 * that calls one handler on target. All nine buttons follow these same three steps, so adding a
 * button means adding an id lookup, a field and a listener that calls the new handler.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class TestDialogActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose handlers the listeners call. It is set first in the constructor.
     */
    private TestDialogActivity target;

    public TestDialogActivity_ViewBinding(final TestDialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // handler in that error. A layout missing any of these buttons therefore fails at bind
        // time rather than later on a click.
        view = Utils.findRequiredView(source, R.id.button_alert, "method 'onAlertClicked'");
        alertButton = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run
        // on the main thread, so a quick double tap shows the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAlertClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_alert_second, "method 'onSecondAlertClicked'");
        secondAlertButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSecondAlertClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_alert_async, "method 'onAsyncAlertClicked'");
        asyncAlertButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAsyncAlertClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_input, "method 'onInputClicked'");
        inputButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInputClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_selection, "method 'onSelectionClicked'");
        selectionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectionClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_async_selection, "method 'onAsyncSelectionClicked'");
        asyncSelectionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAsyncSelectionClicked();
            }
        });

        // This button calls onRadioSelectionClicked, and the next one calls
        // onAsyncRadioSelectionClicked. Which dialog each one shows is decided in
        // TestDialogActivity.
        view = Utils.findRequiredView(source, R.id.button_radio_selection, "method 'onRadioSelectionClicked'");
        radioSelectionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRadioSelectionClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_async_radio_selection, "method 'onAsyncRadioSelectionClicked'");
        asyncRadioSelectionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAsyncRadioSelectionClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_progress, "method 'onProgressClicked'");
        progressButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onProgressClicked();
            }
        });
    }

    /**
     * Button references kept from the constructor lookups; they are written only there.
     */
    private View alertButton;

    private View secondAlertButton;

    private View asyncAlertButton;

    private View inputButton;

    private View selectionButton;

    private View asyncSelectionButton;

    private View radioSelectionButton;

    private View asyncRadioSelectionButton;

    private View progressButton;

}
