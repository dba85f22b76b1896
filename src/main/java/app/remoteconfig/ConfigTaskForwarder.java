/*
 * Continuation bound to one FirebaseRemoteConfig. then passes that config and the completed task
 * to FirebaseRemoteConfig.f and returns the result unchanged.
 */
package app.remoteconfig;

public final class ConfigTaskForwarder implements com.google.android.gms.tasks.Continuation {

  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;

  public ConfigTaskForwarder(
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {config = remoteConfig;}

  @Override
  public final java.lang.Object then(com.google.android.gms.tasks.Task task) {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.f(
            config,
            task);}
}
