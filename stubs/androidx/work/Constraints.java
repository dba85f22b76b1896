// Stand-in for androidx.work.Constraints (AndroidX WorkManager): the conditions a request waits for.
// This WorkManager stand-in runs work without waiting, so they are kept but not checked.
// NONE is also seen under the short names a, i and j.
package androidx.work;

public final class Constraints {
    public static final Constraints NONE = new Builder().build();
    public static final Constraints a = NONE;
    public static final Constraints i = NONE;
    public static final Constraints j = NONE;

    private final NetworkType mRequiredNetworkType;

    Constraints(NetworkType requiredNetworkType) {
        mRequiredNetworkType = requiredNetworkType;
    }

    public NetworkType getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public static final class Builder {
        private NetworkType mRequiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            mRequiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(mRequiredNetworkType);
        }
    }
}
