/*
 * Hosts an ad that an AdRenderer draws onto this layout's canvas, over a background set from the
 * current panel colour. refresh re-applies that colour, so the layout can follow a theme change
 * after inflation.
 */
package com.jalvavik.reddit_sync.ads.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.video.Refreshable;

import render.AdRenderer;

import app.ui.MonetColors;

public class MediumRectangleAdWrapper extends FrameLayout implements Refreshable {

    private AdRenderer adRenderer;

    public MediumRectangleAdWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAd();
    }

    private void initAd() {
        adRenderer = new AdRenderer();
        // FrameLayout skips onDraw by default, so without this line the renderer would never be
        // called.
        setWillNotDraw(false);
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(MonetColors.getPanelColorCurrent());
    }


    @Override
    public void refresh() {
        applyTheme();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        adRenderer.draw(canvas);
    }

}
