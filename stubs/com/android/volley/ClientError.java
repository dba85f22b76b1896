// Stand-in for Volley's ClientError: the server answered with a 4xx status.
package com.android.volley;

public class ClientError extends ServerError {
    public ClientError() {
    }

    public ClientError(NetworkResponse response) {
        super(response);
    }

    public ClientError(Throwable cause) {
        super(cause);
    }

    public ClientError(String message) {
        super(message);
    }
}
