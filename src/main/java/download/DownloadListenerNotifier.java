/*
 * Static methods matching each DownloadManager.Listener callback, all with empty bodies, so
 * calling any of them with any arguments does nothing and returns.
 */
package download;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * Empty default callbacks for a {@link DownloadManager.Listener}.
 */
public final class DownloadListenerNotifier {

  /**
   * The listener and manager arguments are not read; no callback is forwarded to the listener.
   */
  public static void notifyInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
  }

  public static void notifyIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
  }

  public static void notifyDownloadRemoved(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
  }

  public static void notifyDownloadChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, Download download, Exception finalException) {
  }

  public static void notifyRequirementsStateChanged(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Requirements requirements,
      int notMetRequirements) {
  }

  public static void notifyWaitingForRequirementsChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean waitingForRequirements) {
  }

  /**
   * Like the others, the paused flag is accepted but never examined.
   */
  public static void notifyDownloadsPausedChanged(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {

  }
}
