/*
 * Picks or creates cache folders and prunes old files from them. Folder lookups prefer the
 * external cache when it exists and is writable and fall back to internal storage. clearOldCache
 * walks a fixed set of cache folders through clearDirectory, which recurses into sub-folders
 * except those named in diskCacheDirNames and deletes only plain files. md5 and toHex turn a
 * string into a lowercase hex digest.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.CrashlyticsLogger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

public class ImageCacheManager {
    static String[] cacheDirNames = {"images", "okHttpCache", "volley", "serialized", "redditVideoCache", "org.chromium.android_webview", "Webview", "redditVideoCache", "manifestCache", "shared"};
    /**
     * clearDirectory does not descend into sub-folders with these names, compared
     * case-insensitively, so their contents are not pruned by age.
     */
    static String[] diskCacheDirNames = {"image_manager_disk_cache"};

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes ff rather than
            // ffffffff; a single digit gets a leading zero, e.g. 0x0A gives 0a, keeping two
            // characters per byte.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * maxAge is in whole days and is applied to several folders under the application's external
     * cache, then to images and the whole internal cache of the given context.
     */
    public static void clearOldCache(Context context, int maxAge) {
        Date now = new Date();
        long nowMs = now.getTime();

        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "redditVideoCache"), maxAge, "redditVideoCache");
        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "shared"), maxAge, "shared");
        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "images"), maxAge, "images");
        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "manifestCache"), maxAge, "manifestCache");
        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "okHttpCache"), maxAge, "okHttpCache");
        clearDirectory(new File(RedditApplication.getAppContext().getExternalCacheDir(), "images"), maxAge, "images");
        clearDirectory(new File(context.getCacheDir(), "images"), maxAge, "images");
        clearDirectory(context.getCacheDir(), maxAge, "cache");
    }

    /**
     * Deletes files in inDir whose age in whole days is at least maxAge; type only labels log
     * lines. A null, missing or non-writable directory, or a null listing, is ignored.
     */
    private static void clearDirectory(File inDir, int maxAge, String type) {
        Date now = new Date();
        long nowMs = now.getTime();

        if (inDir != null && inDir.exists() && inDir.canWrite()) {
            String[] children = inDir.list();
            if (children != null) {
                // Children are walked from last to first, each in its own try, so a failure on one
                // entry is logged and the rest are still processed.
                for (int a = children.length - 1; a >= 0; a--) {
                    try {
                        File imageFile = new File(inDir, children[a]);

                        // Recurse into sub-directories, except the known disk cache directories
                        if (imageFile.isDirectory()) {
                            Logger.logDebugWithTag("ImageCache", "Sub-directory encounced " + imageFile.getAbsolutePath());

                            boolean skipDir = false;
                            for (int b = 0; b < diskCacheDirNames.length; b++) {
                                if (diskCacheDirNames[b].equalsIgnoreCase(imageFile.getName())) {
                                    skipDir = true;
                                }
                            }

                            if (skipDir) {
                                Logger.logDebugWithTag("ImageCache", "Skipping unknown directory: " + imageFile.getAbsolutePath());
                            } else {
                                // Recursion passes the same maxAge and type down, so nested
                                // folders are pruned by the same rule; the sub-folder itself is
                                // never deleted, even when empty.
                                clearDirectory(imageFile, maxAge, type);
                                Logger.logDebugWithTag("ImageCache", "Clearing directory: " + imageFile.getAbsolutePath());
                            }

                            continue;
                        }

                        Date time = new Date(imageFile.lastModified());
                        // Age is truncated to whole days: with maxAge 7, a file 6 days 23 hours
                        // old gives 6 and is kept, while one 7 days 1 hour old gives 7 and is
                        // deleted.
                        int days = (int) ((nowMs - time.getTime()) / (24 * 60 * 60 * 1000));

                        if (days >= maxAge) {
                            if (!imageFile.isDirectory()) {
                                Logger.logDebugWithTag("ImageCache", "Deleting " + type + ": " + imageFile.getAbsolutePath());
                                imageFile.delete();
                            } else {
                                CrashlyticsLogger.logEvent(Log.ERROR, "ImageCache", "Directory encountered: " + imageFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Returns an images folder under the external cache when it exists and is writable, else under
     * the internal cache, creating it if absent; returns null only for a null context.
     */
    public static File getImageCacheDir(Context c) {
        if (c != null) {
            File cache = c.getExternalCacheDir();

            if (cache != null && cache.exists() && cache.canWrite()) {
                File image_cache = new File(cache, "images");
                if (!image_cache.exists()) {
                    image_cache.mkdir();
                }

                return image_cache;
            } else {
                File cache_dir = c.getCacheDir();
                File image_cache = new File(cache_dir, "images");
                if (!image_cache.exists()) {
                    image_cache.mkdir();
                }

                return image_cache;
            }
        }
        return null;
    }

    /**
     * Hashes the string's bytes, in the platform default charset, with MD5 and returns 32
     * lowercase hex characters; if MD5 is unavailable it returns the decimal String.hashCode
     * instead, which is shorter and may start with a minus sign.
     */
    public static String md5(String s) {
        String digest = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(s.getBytes());

            byte[] messageDigest = digester.digest();

            digest = toHex(messageDigest);
        } catch (NoSuchAlgorithmException nsae) {
            // Fall through with a non-secure digest
            digest = String.valueOf(s.hashCode());
        }

        return digest;
    }

    /**
     * Resolves a per-account folder: with folder "saved" and user "SomeUser" it gives
     * saved_someuser; a null or empty username, or "logged out" in any case, leaves the name
     * unchanged so those share one folder.
     */
    public static File getUserCacheDir(Context c, String folder) {
        if (c != null) {
            String username = AccountSingleton.getInstance().getUsername();
            if (!TextChecks.isNullOrEmpty(username)) {
                // Locale.ENGLISH keeps lowercasing stable across device locales, avoiding the
                // dotless i of a Turkish locale.
                username = username.toLowerCase(Locale.ENGLISH);

                if (!username.equalsIgnoreCase("logged out")) {
                    folder += "_" + username;
                }
            }

            File cache = c.getExternalCacheDir();

            if (cache != null && cache.exists() && cache.canWrite()) {
                File image_cache = new File(cache, folder);
                if (!image_cache.exists()) {
                    image_cache.mkdir();
                }

                return image_cache;
            } else {
                File cache_dir = c.getCacheDir();
                File image_cache = new File(cache_dir, folder);
                if (!image_cache.exists()) {
                    image_cache.mkdir();
                }

                return image_cache;
            }
        }
        return null;
    }
}
