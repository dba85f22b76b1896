/*
 * Callable that pairs a FirebaseRemoteConfig with a FirebaseRemoteConfigSettings. call passes both
 * to FirebaseRemoteConfig.a and returns its result, so that work runs on whichever thread or
 * executor invokes this Callable.
 */
package app.remoteconfig;

public final class ConfigSettingsInitializer implements java.util.concurrent.Callable {

  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig config;
  public final com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings;

  public ConfigSettingsInitializer(
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig,
    com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings) {
    config = remoteConfig;
    settings = configSettings;
  }

  @Override
  public final java.lang.Object call() {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.a(
            config,
            settings);}
}
