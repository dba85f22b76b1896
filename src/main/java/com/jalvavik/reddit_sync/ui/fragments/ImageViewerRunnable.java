package com.jalvavik.reddit_sync.ui.fragments;

/**
 * Lets DecodeThread.playAsVideo be posted as a Runnable for owner.
 */
public final class ImageViewerRunnable implements Runnable {
  public final DecodeThread owner;

  public ImageViewerRunnable(DecodeThread owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.playAsVideo();
  }
}
