package app.video;

/**
 * Told when the image screen's enter animation has ended (SingleImageActivity to its viewer).
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
