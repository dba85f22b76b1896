/*
 * Stateless Provider shared as INSTANCE. Each get returns whatever RemoteConfigComponent.a yields,
 * with no caching here.
 */
package app.remoteconfig;

public final class RemoteConfigComponentProvider implements com.google.firebase.inject.Provider {

  public static final RemoteConfigComponentProvider
          INSTANCE = new RemoteConfigComponentProvider();

  private RemoteConfigComponentProvider() {}

  @Override
  public final java.lang.Object get() {return com.google.firebase.remoteconfig.RemoteConfigComponent.a();}
}
