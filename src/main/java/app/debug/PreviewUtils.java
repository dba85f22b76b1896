/*
 * Decides whether a link gets a preview image and builds that image's URL. shouldShowPreview needs
 * AccountUtils.isUltra, the website-preview setting and a URL that passes isPreviewableImageUrl.
 * When the remote purchase-token check is on, a stored token that is empty or lacks a fixed
 * substring refuses the preview before those tests. getPreviewUrl maps YouTube links to their
 * hqdefault thumbnail. Any other link is unwrapped from its AMP forms and sent, URL-encoded, as
 * the url parameter of a link-preview image service.
 */
package app.debug;

import android.net.Uri;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.RemoteConfigHelper;
import app.helpers.PreferenceHelper;

import account.AccountUtils;

import ads.support.LicenseUtils;

import links.ActivityLauncher;
import links.DomainUtils;
import cache.AlbumCache;

import org.apache.commons.lang3.StringUtils;

public class PreviewUtils {

    public static boolean shouldShowPreview(String href) {
        if (RemoteConfigHelper.isPurchaseTokenCheckEnabled() && AccountUtils.isUltra()) {
            // A missing token reads as null, which StringUtils.isEmpty treats as empty, so the
            // preview is refused.
            String purchaseToken = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(purchaseToken) || !StringUtils.containsIgnoreCase(purchaseToken, ".AO-")) {
                return false;
            }
        }

        return AccountUtils.isUltra()
                && SettingsSingleton.settings().ultra_website_previews
                && isPreviewableImageUrl(href);
    }

    public static String getPreviewUrl(String href) {
        String thumbUrl;
        if (DomainUtils.isYouTubeUrl(href)) {
            // Replace with YouTube thumbnail
            thumbUrl = "https://i.ytimg.com/vi/" + ActivityLauncher.getYouTubeVideoId(href) + "/hqdefault.jpg";
        } else {
            // Sanitize a few URLs first
            if (href.contains("/amp/s/")) {
                thumbUrl = "https://" + href.split("/amp/s/")[1];
                if (thumbUrl.endsWith(".amp")) {
                    thumbUrl = thumbUrl.substring(0, thumbUrl.length() - 4);
                }
            } else {
                thumbUrl = href;
            }

            // Strip the AMP query suffix and unwrap AMP cache URLs
            try {
                if (thumbUrl.contains("/?amp=1")) {
                    thumbUrl = thumbUrl.split("/\\?amp=1")[0];
                    if (thumbUrl.startsWith("https://arstechnica-com.cdn.ampproject.org/v/s/")) {
                        thumbUrl = thumbUrl.replace("https://arstechnica-com.cdn.ampproject.org/v/s/", "https://");
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            // Use the API
            thumbUrl = "https://ap.linkpreview.example/image?url=" + Uri.encode(thumbUrl.endsWith("/amp") ? thumbUrl.substring(0, thumbUrl.lastIndexOf("/amp")) : thumbUrl);
        }

        return thumbUrl;
    }

    public static boolean isPreviewableImageUrl(String url) {
        if (url.startsWith("https://")
                && !DomainUtils.isRedditUrl(url)
                && !AlbumCache.isAlbumUrl(url)
                && !DomainUtils.isGiphyUrl(url)
                && !StringUtils.containsAny(url, ".jpg", ".jpeg", ".png", ".mp4", ".gif", ".pdf", ".xml", ".apk")
                && !StringUtils.containsAny(url,
                "reddit.com",
                "v.redd.it",
                "redd.it",
                "giphy",
                "gfycat",
                "twitter",
                "t.co",
                "discord",
                "photos.google.com",
                "drive.google.com",
                "photos.app.goo.gl",
                "facebook.com",
                "meta.com",
                "fb.me",
                "instagram.com",
                "repostsleuth.com",
                "issuetracker.google.com",
                "support.google.com/phoneapp/`",
                "translate.google.com",
                "google.com/url?sa",
                "doi.org",
                "xkcd.com",
                "apkmirror.com",
                "support.apple.com",
                "duckduckgo.com",
                "nanoreview.net",
                "congress.gov",
                "tenor.com",
                "play.google.com/apps/testing",
                "https://example.com",
                "telegram.me/",
                "androidflair.github.io",
                "reddit.watch/",
                "redditsave.com")) {
            return true;
        }
        return false;
    }
}
