/*
 * Runnable that, when run, makes its TranslateAllBottomSheet toast the held message and dismiss,
 * through the sheet's static showErrorNow.
 */
package translate;

public final class MessageRunnable implements Runnable {
    public final TranslateAllBottomSheet owner;
    public final String message;

    public MessageRunnable(TranslateAllBottomSheet owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        TranslateAllBottomSheet.showErrorNow(owner, message);
    }
}
