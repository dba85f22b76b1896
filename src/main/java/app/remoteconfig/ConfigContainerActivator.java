/*
 * Stateless SuccessContinuation shared as INSTANCE. Each then call casts its input to
 * ConfigContainer and returns the Task that FirebaseRemoteConfig.c produces for it. Any other
 * input type throws ClassCastException.
 */
package app.remoteconfig;

public final class ConfigContainerActivator implements com.google.android.gms.tasks.SuccessContinuation {

  public static final ConfigContainerActivator
          INSTANCE = new ConfigContainerActivator();

  private ConfigContainerActivator() {}

  @Override
  public final com.google.android.gms.tasks.Task then(java.lang.Object configContainer) {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.c(
            (com.google.firebase.remoteconfig.internal.ConfigContainer) configContainer);}
}
