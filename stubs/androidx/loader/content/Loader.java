// Stand-in for androidx.loader.content.Loader (AndroidX Loader): loads data asynchronously and
// hands the result to its registered listener on the main thread.
package androidx.loader.content;

import android.content.Context;

public class Loader<D> {
    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    int mId;
    OnLoadCompleteListener<D> mListener;
    final Context mContext;
    boolean mStarted, mAbandoned, mReset = true;

    public Loader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() { return mContext; }
    public int getId() { return mId; }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        if (mListener != null) throw new IllegalStateException("There is already a listener registered");
        mListener = listener;
        mId = id;
    }

    public void unregisterListener(OnLoadCompleteListener<D> listener) {
        if (mListener == null) throw new IllegalStateException("No listener register");
        if (mListener != listener) throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        mListener = null;
    }

    public void deliverResult(D data) {
        if (mListener != null) mListener.onLoadComplete(this, data);
    }

    public final void startLoading() {
        mStarted = true;
        mReset = false;
        mAbandoned = false;
        onStartLoading();
    }

    public void stopLoading() {
        mStarted = false;
        onStopLoading();
    }

    public void forceLoad() { onForceLoad(); }
    /**
     * No onAbandon hook runs here, unlike AndroidX's abandon, which calls onAbandon after setting
     * the flag.
     */
    public void abandon() { mAbandoned = true; }
    public void reset() {
        onReset();
        mReset = true;
        mStarted = false;
        mAbandoned = false;
    }

    public boolean isStarted() { return mStarted; }
    public boolean isAbandoned() { return mAbandoned; }
    public boolean isReset() { return mReset; }

    protected void onStartLoading() { }
    protected void onStopLoading() { }
    protected void onForceLoad() { }
    protected void onReset() { }
}
