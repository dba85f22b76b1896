// Stand-in for Volley's NetworkError: a failure of the connection or the transfer.
package com.android.volley;

public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(String message) {
        super(message);
    }
}
