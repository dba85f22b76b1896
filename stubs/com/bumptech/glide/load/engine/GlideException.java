// Stand-in for Glide's GlideException: why a load failed, with its causes.
package com.bumptech.glide.load.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GlideException extends Exception {
    private final List<Throwable> causes;

    public GlideException(String message) {
        this(message, Collections.<Throwable>emptyList());
    }

    public GlideException(String message, Throwable cause) {
        this(message, Collections.singletonList(cause));
    }

    public GlideException(String message, List<Throwable> causes) {
        super(message, causes.isEmpty() ? null : causes.get(0));
        this.causes = new ArrayList<>(causes);
    }

    public List<Throwable> getCauses() {
        return causes;
    }

    public List<Throwable> getRootCauses() {
        List<Throwable> roots = new ArrayList<>();
        // This follows each cause's getCause chain to its end. Glide instead unpacks nested
        // GlideExceptions and keeps other throwables as they are.
        for (Throwable t : causes) {
            while (t.getCause() != null && t.getCause() != t) t = t.getCause();
            roots.add(t);
        }
        return roots;
    }

    public void logRootCauses(String tag) {
        for (Throwable t : getRootCauses()) {
            android.util.Log.i(tag, "Root cause", t);
        }
    }
}
