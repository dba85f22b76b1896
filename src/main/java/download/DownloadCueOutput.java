/*
 * Shared stateless TextOutput that passes cue groups to DownloadHelper.e and routes the plain list
 * callback through CueUtils.defaultOnCues with itself as the output.
 */
package download;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

import cues.CueUtils;

/** A {@link TextOutput} implementation that hands cue groups to {@link DownloadHelper}. */
public final class DownloadCueOutput implements TextOutput {

  /**
   * Single shared instance; the private constructor stops others being made.
   */
  public static final DownloadCueOutput INSTANCE = new DownloadCueOutput();

  private DownloadCueOutput() {}

  @Override
  public void onCues(CueGroup cues) {
    DownloadHelper.e(cues);
  }
  @Override
  public void onCues(List cues) {
    CueUtils.defaultOnCues(this, cues);
  }
}
