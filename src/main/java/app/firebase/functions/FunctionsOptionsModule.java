/*
 * Dependency provider that supplies a String value read from FirebaseOptions through its e()
 * accessor.
 */
package app.firebase.functions;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.functions.dagger.Provides;

public final class FunctionsOptionsModule {

    @Provides
    public static String provideOptionValue(FirebaseOptions options) {
        return options.e();
    }
}
