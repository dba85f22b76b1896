/*
 * Firebase ComponentFactory holding one Qualified value. create passes that value, together with
 * the ComponentContainer it receives, to RemoteConfigRegistrar.a and returns the result as the
 * component.
 */
package app.remoteconfig;

public final class RemoteConfigComponentFactory implements com.google.firebase.components.ComponentFactory {

  public final com.google.firebase.components.Qualified qualified;

  public RemoteConfigComponentFactory(
    com.google.firebase.components.Qualified qualified) {this.qualified = qualified;}

  @Override
  public final java.lang.Object create(com.google.firebase.components.ComponentContainer componentContainer) {return com.google.firebase.remoteconfig.RemoteConfigRegistrar.a(
            qualified,
            componentContainer);}
}
