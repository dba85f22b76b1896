// Stand-in for androidx.work.WorkRequest (AndroidX WorkManager): what to run (a worker class), with
// its id, tags, input data, initial delay, constraints and backoff. The builder also has the short
// names that the purchase jobs call: j/f = setConstraints, i/e = setBackoffCriteria, b = build.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Holds a request's worker class, random id, tags (starting with the worker class name), input,
 * delay, constraints and backoff, all copied from the builder when the request is built. Unlike
 * WorkManager, setBackoffCriteria keeps any delay as given, with no clamp to the 10 s to 5 h
 * range.
 */
public abstract class WorkRequest {
    private final UUID mId;
    final Class<? extends ListenableWorker> mWorkerClass;
    final Set<String> mTags;
    final Data mInputData;
    final long mInitialDelayMillis;
    final Constraints mConstraints;
    final BackoffPolicy mBackoffPolicy;
    final long mBackoffDelayMillis;

    WorkRequest(Builder<?, ?> builder) {
        mId = UUID.randomUUID();
        mWorkerClass = builder.mWorkerClass;
        mTags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.mTags));
        mInputData = builder.mInputData;
        mInitialDelayMillis = builder.mInitialDelayMillis;
        mConstraints = builder.mConstraints;
        mBackoffPolicy = builder.mBackoffPolicy;
        mBackoffDelayMillis = builder.mBackoffDelayMillis;
    }

    public UUID getId() { return mId; }
    public Set<String> getTags() { return mTags; }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> mWorkerClass;
        final Set<String> mTags = new LinkedHashSet<>();
        Data mInputData = Data.EMPTY;
        long mInitialDelayMillis;
        Constraints mConstraints = Constraints.NONE;
        BackoffPolicy mBackoffPolicy = BackoffPolicy.EXPONENTIAL;
        long mBackoffDelayMillis = 30_000L;

        Builder(Class<? extends ListenableWorker> workerClass) {
            mWorkerClass = workerClass;
            mTags.add(workerClass.getName());
        }

        public B setInitialDelay(long duration, TimeUnit timeUnit) {
            mInitialDelayMillis = timeUnit.toMillis(duration);
            return (B) this;
        }

        public B setConstraints(Constraints constraints) {
            mConstraints = constraints;
            return (B) this;
        }
        public B j(Constraints constraints) { return setConstraints(constraints); }
        public B f(Constraints constraints) { return setConstraints(constraints); }

        public B setBackoffCriteria(BackoffPolicy policy, long backoffDelay, TimeUnit timeUnit) {
            mBackoffPolicy = policy;
            mBackoffDelayMillis = timeUnit.toMillis(backoffDelay);
            return (B) this;
        }
        public B i(BackoffPolicy policy, long backoffDelay, TimeUnit timeUnit) { return setBackoffCriteria(policy, backoffDelay, timeUnit); }
        public B e(BackoffPolicy policy, long backoffDelay, TimeUnit timeUnit) { return setBackoffCriteria(policy, backoffDelay, timeUnit); }

        public B addTag(String tag) {
            mTags.add(tag);
            return (B) this;
        }

        public B setInputData(Data inputData) {
            mInputData = inputData;
            return (B) this;
        }

        public abstract W build();
        public W b() { return build(); }
    }
}
