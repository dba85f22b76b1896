/*
 * Volley request filter, usable with RequestQueue.cancelAll, that matches each request whose tag
 * equals the tag given at construction.
 */
package app.network.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.apache.commons.lang3.ObjectUtils;

public class VolleyTagFilter implements RequestQueue.RequestFilter {
Object tag;

public VolleyTagFilter(Object tag) {
    this.tag = tag;
}

@Override
public boolean apply(Request<?> request) {
    // A null request never matches. ObjectUtils.equals makes a null stored tag match requests that
    // have no tag.
    if (request == null) {
        return false;
    }
    return ObjectUtils.equals(this.tag, request.getTag());
}
}
