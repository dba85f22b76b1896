package net.rentarex;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy for requests that create something on the site (a message, a post): a long
 * timeout and no retries, since sending the same POST again could create it twice.
 */
public class ApiRetryPolicy extends DefaultRetryPolicy {
    /** How long to wait for the answer, in ms. */
    public static final int TIMEOUT_MS = 30000;

    public ApiRetryPolicy() {
        super(TIMEOUT_MS, 0, 1f);
    }
}
