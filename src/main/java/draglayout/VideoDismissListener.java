package draglayout;

/**
 * Told when the user dismisses the media shown in a drag layout.
 */
public interface VideoDismissListener {
    void onDismiss();
}
