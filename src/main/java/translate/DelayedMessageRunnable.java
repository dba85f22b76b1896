/*
 * Runnable that, when run, makes its TranslatePostBottomSheet toast the held message and dismiss,
 * through the sheet's static showErrorNow.
 */
package translate;

public final class DelayedMessageRunnable implements Runnable {
    public final TranslatePostBottomSheet owner;
    public final String message;

    public DelayedMessageRunnable(TranslatePostBottomSheet owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        TranslatePostBottomSheet.showErrorNow(owner, message);
    }
}
