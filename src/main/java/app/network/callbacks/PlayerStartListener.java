package app.network.callbacks;

/**
 * Told when a video player has loaded its video and can play it.
 */
public interface PlayerStartListener {
    void onStart();
}
