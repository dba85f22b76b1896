// Stand-in for androidx.work.WorkerParameters (AndroidX WorkManager): what a worker is given when
// it is created: the request's id, input data and tags.
package androidx.work;

import java.util.Set;
import java.util.UUID;

public final class WorkerParameters {
    private final UUID mId;
    private final Data mInputData;
    private final Set<String> mTags;
    private final int mRunAttemptCount;

    WorkerParameters(UUID id, Data inputData, Set<String> tags, int runAttemptCount) {
        mId = id;
        mInputData = inputData;
        mTags = tags;
        mRunAttemptCount = runAttemptCount;
    }

    public UUID getId() { return mId; }
    public Data getInputData() { return mInputData; }
    public Set<String> getTags() { return mTags; }
    public int getRunAttemptCount() { return mRunAttemptCount; }
}
