/*
 * Alert sheet with an error icon and a single Dismiss button that reports the current rate-limit
 * counters from RateLimitHelper.
 */
package app.dialogs2;

import app.ratelimit.RateLimitHelper;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import java.util.Date;

public class RateLimitDialog extends AbstractDeviceAlertDialogBottomSheet {
    @Override
    public int getIconResId() {
        return R.drawable.outline_error_outline_24;
    }

    @Override
    public String getButtonText() {
        return "Dismiss";
    }

    @Override
    public void onPositiveClick() {
        dismiss();
    }

    @Override
    public String getTitle() {
        return "You are being rate limited";
    }

    @Override
    public String getLoadingMessage() {
        // The message is rebuilt on each call, so it shows the counters at display time. The reset
        // time is read as epoch milliseconds by the Date constructor and rendered in GMT.
        return "Reddit is reporting that you are being rate limited.\n\nYou have " + RateLimitHelper.getRemainingCalls() + " remaining calls\nYour rates reset in: " + new Date(RateLimitHelper.getResetTime()).toGMTString();
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}
