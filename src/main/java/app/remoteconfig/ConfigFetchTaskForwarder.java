/*
 * Continuation that captures a FirebaseRemoteConfig and two tasks at construction. When the task
 * it is chained to completes, then passes the config, both captured tasks and that completed task
 * to FirebaseRemoteConfig.e and returns the result unchanged.
 */
package app.remoteconfig;

public final class ConfigFetchTaskForwarder implements
        com.google.android.gms.tasks.Continuation {

  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;
  public final com.google.android.gms.tasks.Task fetchTask;
  public final com.google.android.gms.tasks.Task activateTask;

  public ConfigFetchTaskForwarder(
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig,
    com.google.android.gms.tasks.Task fetched,
    com.google.android.gms.tasks.Task activated) {
    config = remoteConfig;
    fetchTask = fetched;
    activateTask = activated;
  }

  @Override
  public final java.lang.Object then(com.google.android.gms.tasks.Task task) {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.e(
            config,
            fetchTask,
            activateTask,
            task);}
}
