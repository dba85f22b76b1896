// Part of the app's Volley fork: a request held back because the rate limit was reached.
package com.android.volley.errors;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RateLimitedError extends VolleyError {
    public RateLimitedError() {
        super("Rate limited");
    }

    public RateLimitedError(NetworkResponse response) {
        super(response);
    }
}
