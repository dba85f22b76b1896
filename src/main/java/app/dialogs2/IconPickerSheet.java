/*
 * Lets the user pick one of six launcher icons. A tap stores the chosen index, then enables the
 * one launcher component that matches the choice and disables the other five. It then schedules a
 * restart worker and finishes every activity in the task. Entries are built in onContentReady and
 * kept in fields so the handler can tell which one was tapped.
 */
package app.dialogs2;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.workers.RestartWorker;

import app.helpers.AppIcons;
import app.ui.ToastUtils;

public class IconPickerSheet extends AbstractSelectionDialogBottomSheet {

    /**
     * Each field holds the exact item that onContentReady added, and the handler compares taps
     * against these references.
     */
    AbstractSelectionDialogBottomSheet.SubtitleItem defaultIcon;
    AbstractSelectionDialogBottomSheet.SubtitleItem defaultDarkIcon;
    AbstractSelectionDialogBottomSheet.SubtitleItem legacyIcon;
    AbstractSelectionDialogBottomSheet.SubtitleItem fancyIcon;
    AbstractSelectionDialogBottomSheet.SubtitleItem prideIcon;
    AbstractSelectionDialogBottomSheet.SubtitleItem blmIcon;

    @Override
    public String getTitle() {
        return "Select an icon";
    }

    @Override
    public void setSelectionListener(final Item item) {
        // Store state
        if (item == defaultIcon) {
            AppIcons.setIcon(0);
        } else if (item == legacyIcon) {
            AppIcons.setIcon(1);
        } else if (item == fancyIcon) {
            AppIcons.setIcon(2);
        } else if (item == prideIcon) {
            AppIcons.setIcon(3);
        } else if (item == blmIcon) {
            AppIcons.setIcon(4);
        } else if (item == defaultDarkIcon) {
            AppIcons.setIcon(5);
        }

        // Set the icons enabled/disabled accordingly
        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.Default"),
                item.equals(defaultIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        // This call and the others in the chain each enable their component only for the tapped
        // item. Because the tapped item is one of the six, exactly one component ends up enabled.
        // DONT_KILL_APP keeps the process running so the restart can still be queued afterwards.
        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.DefaultDark"),
                item.equals(defaultDarkIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.Legacy"),
                item.equals(legacyIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.Fancy"),
                item.equals(fancyIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.Pride"),
                item.equals(prideIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        getActivity().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getActivity(), "com.jalvavik.reddit_sync.ui.activities.HomeActivity.Blm"),
                item.equals(blmIcon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        // Restart!
        ToastUtils.showLoggedToast("Changing icon...");

        // The restart is queued before finishAffinity closes the activities, so it is scheduled
        // while an activity is still there to pass as context.
        RestartWorker.enqueue(getActivity());

        getActivity().finishAffinity();
    }

    @Override
    public void onContentReady() {
        // The cast is needed because addItem returns the base Item type. The second argument is a
        // remote image address shown for the entry.
        defaultIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("Default", "https://cdn.example/assets/launcher_outline_light_22.png"));
        defaultDarkIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("Default dark", "https://cdn.example/assets/launcher_outline_dark_22.png"));
        legacyIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("Legacy", "https://cdn.example/assets/icons/legacy.png"));
        fancyIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("Fancy", "https://cdn.example/assets/icons/fancy.png"));
        prideIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("Pride", "https://cdn.example/assets/icons/pride.png"));
        blmIcon = (AbstractSelectionDialogBottomSheet.SubtitleItem) addItem(new AbstractSelectionDialogBottomSheet.SubtitleItem("BLM", "https://cdn.example/assets/icons/blm.png"));
    }
}
