/*
 * A test screen of buttons, each of which shows one sample dialog through the support fragment
 * manager. TestDialogActivity_ViewBinding wires the clicks by mapping each button id to one of
 * these handlers. onCreate sets the layout and binds, then colours the window and the buttons
 * panel from MonetColors and rounds the panel's corners.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.DisplayUtils;

import dialogs.SampleAlertDialog;
import dialogs.SampleAsyncSelectionDialog;
import dialogs.SampleInputDialog;
import dialogs.SampleLongRadioDialog;
import dialogs.SampleNeutralAlertDialog;
import dialogs.SampleProgressDialog;
import dialogs.SampleRadioDialog;
import dialogs.SampleSelectionDialog;
import dialogs.SampleTestingDialog;

import app.ui.MonetColors;

public class TestDialogActivity extends BaseMaterialActivity {

    @OnClick
    public void onAlertClicked() {
        SampleAlertDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onSecondAlertClicked() {
        SampleNeutralAlertDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onAsyncAlertClicked() {
        SampleTestingDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onInputClicked() {
        SampleInputDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onSelectionClicked() {
        SampleSelectionDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onAsyncSelectionClicked() {
        SampleAsyncSelectionDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onRadioSelectionClicked() {
        SampleLongRadioDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onAsyncRadioSelectionClicked() {
        SampleRadioDialog.show(getSupportFragmentManager());
    }

    @OnClick
    public void onProgressClicked() {
        SampleProgressDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before ButterKnife.bind, because bind looks the buttons up in
        // it.
        setContentView(R.layout.activity_test_dialog);

        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(MonetColors.getToolbarColorCurrent()));

        findViewById(R.id.buttons_wrapper).setBackgroundColor(MonetColors.getPanelColorCurrent());

        // The outline is recomputed from the view's current width and height, so the 12dp rounded
        // rectangle follows the panel's size.
        findViewById(R.id.buttons_wrapper).setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPixelsFloat(12));
            }
        });
        // Without clipping, the outline shapes only the shadow. This call also cuts the panel's
        // background and children to the rounded corners.
        findViewById(R.id.buttons_wrapper).setClipToOutline(true);
    }

}
