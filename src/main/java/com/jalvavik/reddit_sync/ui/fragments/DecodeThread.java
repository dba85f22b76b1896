/*
 * Inspects an already downloaded image file on a background thread and hands it back to the owning
 * ImageViewerFragment. Only the bounds and MIME type are decoded, not the pixels. A resolution and
 * size line is posted to the fragment, and then the file is routed. A missing MIME type goes to
 * retrySubsampled, non-GIF types go to onImageDownloaded on the UI thread, and GIFs go to video
 * playback. Exceptions are only logged.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.graphics.BitmapFactory;

import app.debug.Logger;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

class DecodeThread extends Thread {

    final ImageViewerFragment owner;
    final String url;

    final File file;

    DecodeThread(ImageViewerFragment owner, File file, final String url) {
        super();
        this.owner = owner;
        this.file = file;
        this.url = url;
    }

    void showImage(File resource) {
        owner.onImageDownloaded(resource);
    }

    void playAsVideo() {
        owner.playVideo(owner.url);
    }

    @Override
    public void run() {
        try {
            // Decode image size
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // Bytes divided by 1048576, so a 3145728-byte file reports "3.00MB".
            double fsizeInMb = file.length() / 1048576f;

            owner.appendInfoLater("Image resolution: " + imageWidth + "x" + imageHeight + "\n" + "File size: " + String.format("%.2f", fsizeInMb) + "MB");

            String aHint = options.outMimeType;

            // No MIME type could be read, show the error
            if (aHint == null) {
                owner.retrySubsampled(owner.url);
                return;
            }

            Logger.logDebug("MIME: " + aHint);

            // An imgur GIF whose URL holds ".jpg" switches the fragment's url to ".mp4" and plays
            // that. Any other GIF goes to playVideoUrl type 0 with the URL this thread was given.
            if (!StringUtils.startsWith(aHint, "image/gif")) {
                owner.mSubsamplingImageView.post(() -> showImage(file));
            } else if (aHint.equalsIgnoreCase("image/gif") && owner.url.contains("imgur.com") && owner.url.contains(".jpg")) {
                owner.url = owner.url.replace(".jpg", ".mp4");
                owner.mSubsamplingImageView.post(() -> playAsVideo());
            } else {
                owner.playVideoUrl(url, 0);
            }
        } catch (final Exception e) {
            Logger.logException(e);
        }
    }
}
