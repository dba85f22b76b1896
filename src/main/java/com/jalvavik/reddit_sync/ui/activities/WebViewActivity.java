/*
 * Hosts a WebViewFragment that loads the "url" extra, and on first creation may show a warning
 * dialog chosen by the "linker_error" or "external_error" extras. newIntent builds the intent with
 * only the url, so a caller that wants a warning must add those flags itself. The back key first
 * steps back through the fragment's history and finishes the activity only when there is nothing
 * left to go back to.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.WebViewFragment;

import app.helpers.BypassDomains;
import app.helpers.FragmentUtils;

import app.video.ActivityConfig;

import links.DomainUtils;

import app.ui.AlertDialogFactory;
import app.ui.ToastUtils;

public class WebViewActivity extends BaseMaterialDragActivity implements ActivityConfig {

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_no_toolbar;
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation both the fragment and the dialogs are skipped. This way the restored
        // fragment is not joined by a second one, and the warnings are not shown again.
        if (savedInstanceState == null) {
            // Declared final so the Fix listener below can use it to find the domain to remove.
            final String url = getIntent().getStringExtra("url");
            FragmentUtils.replaceFragment(this, WebViewFragment.newInstance(url), R.id.content_wrapper);
            // Both flags can be true at once, in which case both dialogs are shown.
            if (getIntent().getBooleanExtra("linker_error", false)) {
                AlertDialogFactory.createAlertBuilder(getContextSelf()).setTitle("We seem to have a slight problem here...")
                        .setMessage("Sync is set to open this type of link on a system level but you've also set Sync to open these links externally in-app." +
                                "\n\n" + "You can either ignore this error message or let Sync fix this for you.")
                        .setPositiveButton("Fix", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The toast appears first, and then the domain of the same url the
                                // fragment loads is removed from BypassDomains.
                                ToastUtils.showToastText(getActivity(), "All fixed!");
                                String domain = DomainUtils.getDomain(url);
                                BypassDomains.getInstance().removeDomain(domain);
                            }
                        }).setNegativeButton("Ignore", null).create().show();
            }

            if (getIntent().getBooleanExtra("external_error", false)) {
                AlertDialogFactory.createAlertBuilder(getContextSelf()).setTitle("We seem to have a slight problem here...")
                        .setMessage("Sync is set to open this type of link on a system level but you've also set Sync to open all links externally..." +
                                "\n\n" + "To stop an infinite loop Sync will handle this link.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebViewFragment webViewFragment = findFragment(WebViewFragment.class, R.id.content_wrapper);
            // If no WebViewFragment is found in content_wrapper, the activity goes straight to
            // finishing.
            if (webViewFragment != null && webViewFragment.goBackIfPossible()) {
                return true;
            } else {
                // The back key is consumed in both branches, so super.onKeyUp only ever sees other
                // keys.
                finishedByUser = true;
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
