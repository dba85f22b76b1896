/*
 * Handles taps on links in text by choosing an action from the shape of the span's URL string.
 * Settings deep links open the preferences screen, and table markup and non-openable targets open
 * bottom sheets. Browser-internal links go to CustomTabs, and other openable links are opened
 * directly unless they carry an escaped underscore or an AMP path. openLink is a separate public
 * dispatch that onClick does not call: it previews image links inline and otherwise offers link
 * options. updateDrawState only sets the colour, so link text is drawn without the underline the
 * base span would add.
 */
package com.jalvavik.reddit_sync.ui.util.spans;

import media.MediaUtils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.SpoilerAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.TableDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.AmpLinkDialog;
import app.dialogs2.EscapedUnderscoreSheet;
import app.dialogs2.LinkOptionsSheet;

import app.ui.ToastUtils;

import app.helpers.ContextUtils;

import links.LinkOpener;
import links.LinkUtils;

import org.apache.commons.lang3.StringUtils;

import urls.UrlResolver;

import common.CustomTabs;

import app.debug.Logger;

public class CustomUrlSpan extends URLSpan {

    public CustomUrlSpan(String string) {
        super(string);
    }

    /**
     * The checks run in order. Table markup comes first. Image links come next: they are resolved
     * through UrlResolver before being parsed for the peek dialog. Anything else opens
     * LinkOptionsSheet with the raw URL packed into its arguments.
     */
    public void openLink(View v) {
        // Check if we're opening a table
        if (StringUtils.startsWith(getURL(), "<table>")) {
            FragmentLauncher.startUrlFragment(TableDialogBottomSheet.class, ContextUtils.getFragmentManager(v.getContext()), getURL());
        }
        // Otherwise, check if we should try to load an inline image
        else if (LinkUtils.isImageLink(getURL())) {
            String url = UrlResolver.resolve(getURL());
            ImagePeekDialogFragment.show(v.getContext(), MediaUtils.parse(url));
        }
        // Otherwise, launch the bottom sheet for the user to do stuff with the link
        else {
            FragmentLauncher.startFragment(LinkOptionsSheet.class, ContextUtils.getFragmentManager(v.getContext()), LinkOptionsSheet.createArgs(getURL()));
        }
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug("Clicked: " + getURL());
        // Launch sync settings for the link
        if (StringUtils.startsWith(getURL(), "sync-settings")) {
            try {
                Intent i = new Intent(v.getContext(), PreferencesActivity.class);
                String rawUrl = getURL().replace("sync-settings://", "");
                int preferenceMode = Integer.parseInt(rawUrl.split("-")[0]);
                String highlight = rawUrl.split("-")[1];
                i.putExtra("mode", preferenceMode);
                i.putExtra("highlight", highlight);
                ContextUtils.getActivity(v.getContext()).startActivity(i);
            } catch (Exception e) {
                Logger.logException(e);
                ToastUtils.showLoggedToast("Error loading linked setting");
            }
        }
        // Otherwise, check if we're opening a table
        else if (StringUtils.startsWith(getURL(), "<table>")) {
            FragmentLauncher.startUrlFragment(TableDialogBottomSheet.class, ContextUtils.getFragmentManager(v.getContext()), getURL());
        }
        // Special handling for chrome links
        else if (StringUtils.startsWith(getURL(), "chrome://")) {
            CustomTabs.open(v.getContext(), getURL(), true);
        }
        // We open links directly
        else if (LinkUtils.isOpenableLink(getURL())) {
            // Check for escaped underscores
            if (getURL().contains("%5C_")) {
                FragmentLauncher.startUrlFragment(EscapedUnderscoreSheet.class, ContextUtils.getFragmentManager(v.getContext()), getURL());
            }
            // AMP links get the offer to bypass them
            else if (getURL().contains("/amp/s/")) {
                FragmentLauncher.startUrlFragment(AmpLinkDialog.class, ContextUtils.getFragmentManager(v.getContext()), getURL());
            }
            // Open a regular link
            else {
                LinkOpener.open(v.getContext(), getURL());
            }
        }
        // Otherwise display a spoiler warning
        else {
            // Every URL that matched none of the earlier cases, including any LinkUtils does not
            // class as openable, ends up in the spoiler sheet.
            FragmentLauncher.startUrlFragment(SpoilerAlertDialogBottomSheet.class, ContextUtils.getFragmentManager(v.getContext()), getURL());
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // super is not called, so only linkColor is applied and no underline is set.
        tp.setColor(tp.linkColor);
    }
}
