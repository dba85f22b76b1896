/*
 * Appends "_" and value to key, e.g. ("sort", "top") gives "sort_top"; a null or empty value
 * returns key unchanged.
 */
package app.helpers;

import android.text.TextUtils;

public final class KeyJoiner {
    public static String join(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return key;
        } else {
            key += "_" + value;
        }

        return key;
    }
}
