// Stand-in for the PiracyChecker licence check. The licensing service (Google Play) is not here,
// so no licence can be confirmed: start() always refuses, calling the callback's "don't allow"
// with NOT_LICENSED on the main looper. Nothing passes it. m() = destroy().
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {
    private final Context context;
    private PiracyCheckerCallback callback;
    private boolean destroyed;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public PiracyChecker enableGooglePlayLicensing(String licenseKey) {
        return this;
    }

    public void start() {
        if (callback == null) {
            throw new IllegalStateException("No callback set");
        }
        PiracyCheckerCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                cb.doNotAllow(PiracyCheckerError.NOT_LICENSED, null);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        callback = null;
    }

    public void m() {
        destroy();
    }
}
