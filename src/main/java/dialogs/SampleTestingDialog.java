package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleTestingDialog extends AbstractAlertDialogBottomSheet {
    /**
     * Static entry point so SampleAlertDialogRunnable can reach the private showTestingMessage.
     */
    public static void triggerTest(SampleTestingDialog dialog) {
        dialog.showTestingMessage();
    }

    private void showTestingMessage() {
        // The sheet may already be closed when the one-second post runs; animateToContent is then
        // skipped.
        if (!isShowingDialog()) {
            return;
        }
        animateToContent("Testing");
    }

    @Override
    public void onContentReady() {
        requireView().postDelayed(new SampleAlertDialogRunnable(this), 1_000L);
    }

    @Override
    public boolean isAsyncMode() {
        return true;
    }

    @Override
    public String getTitle() {
        return "Example alert dialog";
    }

    @Override
    public String getActionText() {
        return "Submit";
    }

    @Override
    public void onPositiveAction() {
        ToastUtils.showToastText(requireContext(), "TODO");
        dismiss();
    }

    public static void show(FragmentManager fragmentManager) {
        new SampleTestingDialog().show(
            fragmentManager,
            SampleTestingDialog.class.getSimpleName()
        );
    }
}
