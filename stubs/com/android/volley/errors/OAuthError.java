// Part of the app's Volley fork: the server refused the OAuth token (reddit's invalid_token).
package com.android.volley.errors;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

public class OAuthError extends AuthFailureError {
    public OAuthError() {
    }

    /** Wraps the original failure, keeping its network response. */
    public OAuthError(VolleyError error) {
        super(error == null ? null : error.networkResponse);
        if (error != null) {
            initCause(error);
        }
    }
}
