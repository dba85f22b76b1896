/*
 * Stateless AppCheckTokenListener that declares no members of its own; the private constructor
 * makes INSTANCE the only instance.
 */
package app.firebase.functions;

import com.google.firebase.appcheck.interop.AppCheckTokenListener;

public final class NoOpAppCheckTokenListener implements AppCheckTokenListener {
    public static final NoOpAppCheckTokenListener INSTANCE = new NoOpAppCheckTokenListener();

    private NoOpAppCheckTokenListener() {
    }
}
