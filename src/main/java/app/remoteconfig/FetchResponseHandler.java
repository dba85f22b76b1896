/*
 * Stateless SuccessContinuation shared as INSTANCE. then casts its input to
 * ConfigFetchHandler.FetchResponse and returns the Task that FirebaseRemoteConfig.b builds from
 * it.
 */
package app.remoteconfig;

public final class FetchResponseHandler implements com.google.android.gms.tasks.SuccessContinuation {

  public static final FetchResponseHandler
          INSTANCE = new FetchResponseHandler();

  private FetchResponseHandler() {}

  @Override
  public final com.google.android.gms.tasks.Task then(java.lang.Object fetchResponse) {return com.google.firebase.remoteconfig.FirebaseRemoteConfig.b(
            (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) fetchResponse);}
}
