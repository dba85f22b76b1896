/*
 * SuccessContinuation bound to one FirebaseRemoteConfig. then casts its input to Void, which can
 * only hold null, and returns the Task from FirebaseRemoteConfig.d, called with the stored config
 * and that value.
 */
package app.remoteconfig;

public final class ConfigFetchSuccessForwarder implements com.google.android.gms.tasks.SuccessContinuation {

  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;

  public ConfigFetchSuccessForwarder(
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {config = remoteConfig;}

  @Override
  public final com.google.android.gms.tasks.Task then(java.lang.Object result) {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.d(
            config,
            (java.lang.Void) result);}
}
