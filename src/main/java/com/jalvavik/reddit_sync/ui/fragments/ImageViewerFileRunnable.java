package com.jalvavik.reddit_sync.ui.fragments;

import java.io.File;

/**
 * Lets DecodeThread.showImage be posted as a Runnable for owner and file.
 */
public final class ImageViewerFileRunnable implements Runnable {
  public final DecodeThread owner;

  public final File file;

  public ImageViewerFileRunnable(DecodeThread owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  @Override
  public final void run() {
    this.owner.showImage(this.file);
  }
}
