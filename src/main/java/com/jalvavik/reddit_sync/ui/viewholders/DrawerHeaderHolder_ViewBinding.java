/*
 * Wires DrawerHeaderHolder to its layout. Each annotated field is looked up in the item view and
 * assigned, and each clickable view gets a debouncing listener that forwards to the matching
 * holder method. The more button is kept only here, because the holder has no field for it. All
 * binding happens in one pass inside the constructor, which also keeps the views it attached
 * listeners to.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class DrawerHeaderHolder_ViewBinding implements Unbinder {
    /**
     * References to every view that was given a click listener, kept alongside the holder's own
     * fields.
     */
    private View viewProfile;
    private View viewMod;
    private View viewMessaging;
    private View viewSearch;
    private View viewSettings;
    private View viewMore;

    public DrawerHeaderHolder_ViewBinding(final DrawerHeaderHolder target, View source) {
        // findRequiredView fails when the id is missing from the layout; the text argument names
        // the field or method in that error.
        target.spacer = Utils.findRequiredView(source, R.id.legacy_drawer_header_spacer, "field 'spacer'");
        // The chained assignment stores the same view on the holder and here.
        viewProfile = target.profile = Utils.findRequiredView(source, R.id.legacy_drawer_header_profile, "field 'profile' and method 'onProfileClicked'");
        // The debouncing listener lets rapid repeated taps run the handler only once.
        viewProfile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClicked();
            }
        });
        viewMod = target.mod = Utils.findRequiredView(source, R.id.legacy_drawer_header_mod, "field 'mod' and method 'onModClicked'");
        viewMod.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModClicked();
            }
        });
        viewMessaging = target.messaging = Utils.findRequiredView(source, R.id.legacy_drawer_header_messaging, "field 'messaging' and method 'onMessaingClicked'");
        viewMessaging.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessaingClicked();
            }
        });
        viewSearch = target.search = Utils.findRequiredView(source, R.id.legacy_drawer_header_search, "field 'search' and method 'onSearchClicked'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
        viewSettings = target.settings = Utils.findRequiredView(source, R.id.legacy_drawer_header_settings, "field 'settings' and method 'onSettingsClicked'");
        viewSettings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClicked();
            }
        });
        // Not assigned to the target; it exists only to carry the click, and the clicked view is
        // passed on so the holder can reach its context.
        viewMore = Utils.findRequiredView(source, R.id.legacy_drawer_header_more, "method 'onMoreClicked'");
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked(v);
            }
        });
    }
}
