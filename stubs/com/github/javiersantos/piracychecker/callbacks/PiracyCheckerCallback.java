// Stand-in for the PiracyChecker library's PiracyCheckerCallback. The app's subclass overrides
// the short names: a(error, app) = doNotAllow, b() = allow.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {
    public void allow() {
        b();
    }

    public void doNotAllow(PiracyCheckerError error, PirateApp app) {
        a(error, app);
    }

    public void onError(PiracyCheckerError error) {
        doNotAllow(error, null);
    }

    public void a(PiracyCheckerError error, PirateApp app) {
    }

    public void b() {
    }
}
