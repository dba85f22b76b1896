// Stand-in for Volley's NoConnectionError: no connection could be made.
package com.android.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(NetworkResponse response) {
        super(response);
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }

    public NoConnectionError(String message) {
        super(message);
    }
}
