package draglayout;

/**
 * Told when the user taps the media shown in a drag layout (to show or hide its controls).
 */
public interface VideoTapListener {
    void onTap();
}
