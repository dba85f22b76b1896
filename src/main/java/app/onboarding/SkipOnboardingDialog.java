package app.onboarding;

import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

/**
 * Offered by back on the first onboarding page: skipping leaves every setting at its default and
 * opens the main screen, as finishing the last page does.
 */
public class SkipOnboardingDialog extends AbstractAlertDialogBottomSheet {

    @Override
    public String getTitle() {
        return "Skip the setup?";
    }

    @Override
    public String getLoadingMessage() {
        return "Everything keeps its default and can be changed later in the settings.";
    }

    @Override
    public String getActionText() {
        return "Skip";
    }

    @Override
    public void onAction() {
        if (getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).openMainDelayed(0);
        }
        dismiss();
    }
}
