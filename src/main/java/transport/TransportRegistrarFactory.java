/*
 * Stateless ComponentFactory shared as a single instance; create passes the component container
 * straight to TransportRegistrar.a and returns its result.
 */
package transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportRegistrarFactory implements ComponentFactory {

    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    private TransportRegistrarFactory() {
    }

    public static final TransportRegistrarFactory INSTANCE = new TransportRegistrarFactory();

    @Override
    public final Object create(ComponentContainer container) { return TransportRegistrar.a(container); }
}
