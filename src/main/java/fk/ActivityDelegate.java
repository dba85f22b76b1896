package fk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets up and follows the content of a screen that does not build it through the drawer base:
 * the screen hands its lifecycle calls on to the delegate.
 */
public interface ActivityDelegate {
    /** Sets the screen's layout. */
    void setContentView(AppCompatActivity activity, int layoutResId);

    void onPostCreate(AppCompatActivity activity, Bundle savedInstanceState);

    void onResume(AppCompatActivity activity);

    void onDestroy();

    /** Shows or hides the screen's refresh indicator. */
    void setRefreshing(boolean refreshing);
}
