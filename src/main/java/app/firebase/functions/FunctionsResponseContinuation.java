/*
 * Task continuation that holds a FirebaseFunctions instance and, when the task finishes, passes it
 * with that task to FirebaseFunctions.c, returning that call's result as the continuation value.
 */
package app.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;

public final class FunctionsResponseContinuation implements Continuation {
    public final FirebaseFunctions functions;

    public FunctionsResponseContinuation(FirebaseFunctions functions) {
        this.functions = functions;
    }

    @Override
    public final Object then(Task it) {
        return FirebaseFunctions.c(this.functions, it);
    }
}
