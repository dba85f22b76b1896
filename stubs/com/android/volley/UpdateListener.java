// Stand-in for the app's Volley fork's UpdateListener: status messages while a request runs.
package com.android.volley;

public interface UpdateListener {
    void onUpdate(String message);
}
