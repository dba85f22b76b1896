// Part of the app's Volley fork: a view that shows the details of a request failure.
package com.android.volley;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

public class ErrorUtil {

    /** The failure's kind, message, status, headers and body, as text. */
    public static String describe(VolleyError error) {
        if (error == null) return "No error details";
        StringBuilder sb = new StringBuilder(error.getClass().getSimpleName());
        if (error.getMessage() != null) sb.append(": ").append(error.getMessage());
        NetworkResponse r = error.networkResponse;
        if (r != null) {
            sb.append("\n\nStatus: ").append(r.statusCode).append("\nTime: ").append(r.networkTimeMs).append(" ms\n");
            for (Map.Entry<String, String> h : r.headers.entrySet()) {
                sb.append('\n').append(h.getKey()).append(": ").append(h.getValue());
            }
            if (r.data != null && r.data.length > 0) {
                sb.append("\n\n").append(new String(r.data));
            }
        } else if (error.getCause() != null) {
            sb.append("\n\nCause: ").append(error.getCause());
        }
        return sb.toString();
    }

    public static View getErrorView(Context context, VolleyError error) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setText(describe(error));
        text.setTypeface(Typeface.MONOSPACE);
        text.setTextIsSelectable(true);
        text.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        return scroll;
    }
}
