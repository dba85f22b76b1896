/*
 * Factory for the Firebase components framework that stores two Qualified keys. Each time the
 * container calls create, it passes both keys, unchanged and in constructor order, together with
 * the container to FunctionsRegistrar.a, and returns that result as the component.
 */
package app.firebase.functions;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.functions.FunctionsRegistrar;

public final class FunctionsComponentFactory implements ComponentFactory {
    public final Qualified blockingQualifier;
    public final Qualified backgroundQualifier;

    public FunctionsComponentFactory(Qualified blockingQualifier, Qualified backgroundQualifier) {
        this.blockingQualifier = blockingQualifier;
        this.backgroundQualifier = backgroundQualifier;
    }

    @Override
    public final Object create(ComponentContainer it) {
        return FunctionsRegistrar.a(this.blockingQualifier, this.backgroundQualifier, it);
    }
}
