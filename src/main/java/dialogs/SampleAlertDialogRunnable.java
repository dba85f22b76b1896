/*
 * Holds one SampleTestingDialog and, when run, hands it to SampleTestingDialog.triggerTest.
 */
package dialogs;

public final class SampleAlertDialogRunnable implements Runnable {
    public final SampleTestingDialog dialog;

    public SampleAlertDialogRunnable(SampleTestingDialog testingDialog) {
        this.dialog = testingDialog;
    }

    public final void run() {
        SampleTestingDialog.triggerTest(this.dialog);
    }
}
