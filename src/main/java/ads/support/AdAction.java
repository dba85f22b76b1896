package ads.support;

/**
 * A step the ad service runs once it is ready for a screen (MainActivityCallback attaches the
 * screen's ads, fetches them and prepares the screen). Runnable, so it can be posted.
 */
public abstract class AdAction implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
