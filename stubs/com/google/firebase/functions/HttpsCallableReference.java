// Stand-in for Firebase Functions' HttpsCallableReference. There is no Cloud Functions server
// here: every call gives a task that fails with UNAVAILABLE, which reaches the callers' failure
// listeners on the main looper. a(data) = call(data).
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseFunctionsException(
                "Callable '" + name + "' is unavailable: no Cloud Functions server", FirebaseFunctionsException.Code.UNAVAILABLE));
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> a(Object data) {
        return call(data);
    }
}
