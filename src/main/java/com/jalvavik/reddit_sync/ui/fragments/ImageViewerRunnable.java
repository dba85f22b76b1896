package com.jalvavik.reddit_sync.ui.fragments;

/**
 * Lets DecodeThread.handleResult be posted as a Runnable for owner.
 */
public final class ImageViewerRunnable implements Runnable {
  public final ImageViewerFragment.DecodeThread owner;

  public ImageViewerRunnable(ImageViewerFragment.DecodeThread owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ImageViewerFragment.DecodeThread.handleResult(this.owner);
  }
}
