// Stand-in for Volley's AuthFailureError: the server refused the credentials (401 or 403).
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(Throwable cause) {
        super(cause);
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
