/*
 * Declares the lifecycle, state-saving and reload calls that the message, post, inbox and thread
 * presenter interfaces all inherit.
 */
package app.comments;

import android.os.Bundle;

public interface BasePresenter {
    void onPause();

    void onResume();

    void reset();

    void refresh();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);

    void onDestroy();

    void onStop();

    void start();
}
