// Stand-in for the AdCollider ad SDK's initializer. There is no ad network here: initialize only
// records the app's ids; no ad is ever served (see com.adcollider.sdk.views.AdView).
package bs;

import android.content.Context;

public final class AdColliderInitializer {
    private static String packageName;
    private static String appId;

    private AdColliderInitializer() {
    }

    public static void initialize(Context context, String pkg, String id) {
        packageName = pkg;
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
