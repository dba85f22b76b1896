package com.jalvavik.reddit_sync.ui.fragments;

import java.io.File;

/**
 * Lets DecodeThread.handleFile be posted as a Runnable for owner and file.
 */
public final class ImageViewerFileRunnable implements Runnable {
  public final ImageViewerFragment.DecodeThread owner;

  public final File file;

  public ImageViewerFileRunnable(ImageViewerFragment.DecodeThread owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  @Override
  public final void run() {
    ImageViewerFragment.DecodeThread.handleFile(this.owner, this.file);
  }
}
