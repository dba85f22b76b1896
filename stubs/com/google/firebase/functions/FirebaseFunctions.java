// Stand-in for Firebase Functions' FirebaseFunctions. Short names the purchase code uses: l() and f() =
// getInstance(), k(name) and e(name) = getHttpsCallable(name). The static a, c and d are the
// hooks the app's own continuation and init classes call.
package com.google.firebase.functions;

import android.content.Context;
import com.google.android.gms.tasks.Task;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    private static volatile Context context;

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public static FirebaseFunctions l() {
        return INSTANCE;
    }

    public static FirebaseFunctions f() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    public HttpsCallableReference k(String name) {
        return getHttpsCallable(name);
    }

    public HttpsCallableReference e(String name) {
        return getHttpsCallable(name);
    }

    /** Continuation after a call: gives the finished task's result (rethrown if it failed). */
    public static Object a(FirebaseFunctions functions, Task task) {
        return task.getResult();
    }

    /** Continuation after the response: gives the finished task's result wrapped as a callable result. */
    public static Object c(FirebaseFunctions functions, Task task) {
        Object result = task.getResult();
        return result instanceof HttpsCallableResult ? result : new HttpsCallableResult(result);
    }

    /** Init hook: keeps the context. */
    public static void d(Context ctx) {
        context = ctx;
    }
}
