package com.jalvavik.reddit_sync.ui.views.media;

import java.io.File;

/**
 * Carries the listener and file across the post to the UI thread.
 */
public final class ShowImageRunnable implements Runnable {
   public final FileLoadListener owner;

   public final File file;

   public ShowImageRunnable(FileLoadListener owner, File file) {
      this.owner = owner;
      this.file = file;
   }

   @Override
   public final void run() {
         FileLoadListener.showFile(owner, file);
   }
}
