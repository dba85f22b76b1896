/*
 * Passes the Boolean from a Volley response, together with the activity captured at construction,
 * on to MainStartup.handleCheckResult.
 */
package app.helpers;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

public final class MainStartupListener implements Response.Listener<Boolean> {
    public final AppCompatActivity activity;

    public MainStartupListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Boolean available) {
        MainStartup.handleCheckResult(activity, available);
    }
}
