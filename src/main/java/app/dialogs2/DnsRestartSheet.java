/*
 * Tells the user that the DNS over HTTPS status changed and offers a restart. Confirming starts
 * HomeActivity in a new, cleared task and then ends the process, so the app comes back in a fresh
 * process.
 */
package app.dialogs2;

import android.content.Intent;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.HomeActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

public class DnsRestartSheet extends AbstractDeviceAlertDialogBottomSheet {
  @Override
  public void setupViews() {
    super.setupViews();
    // Making the sheet non-cancelable means a back press or an outside tap cannot close it.
    setCancelable(false);
  }

  @Override
  public int getIconResId() {
    return R.drawable.outline_cloud_24;
  }

  @Override
  public String getSubtitle() {
    return "Restart";
  }

  @Override
  public String getTitle() {
    return "DNS over HTTPS status changed";
  }

  @Override
  public String getLoadingMessage() {
    return "You must restart to enable this change";
  }

  @Override
  public String getNegativeText() {
    return null;
  }

  @Override
  public void dismiss2() {
    Intent mStartActivity = new Intent(getActivity(), HomeActivity.class);
    // Combining NEW_TASK with CLEAR_TASK drops the existing activity stack, so only the new
    // HomeActivity remains in the task.
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(mStartActivity);
    // The exit follows startActivity so the new start is already requested before the process
    // ends.
    Runtime.getRuntime().exit(0);
  }
}
