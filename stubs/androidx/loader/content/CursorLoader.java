// Stand-in for androidx.loader.content.CursorLoader (AndroidX Loader): queries a ContentResolver
// on a background thread and delivers the Cursor to its listener on the main thread.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CursorLoader extends Loader<Cursor> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private Uri mUri;
    private String[] mProjection;
    private String mSelection;
    private String[] mSelectionArgs;
    private String mSortOrder;
    private Cursor mCursor;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public CursorLoader(Context context) {
        super(context);
    }

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        // No content observer is registered on the cursor here, so data changes do not reload it
        // as they do in AndroidX.
        Cursor cursor = getContext().getContentResolver().query(mUri, mProjection, mSelection, mSelectionArgs, mSortOrder);
        if (cursor != null) cursor.getCount();
        return cursor;
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) deliverResult(mCursor);
        if (mCursor == null) forceLoad();
    }

    @Override
    protected void onForceLoad() {
        EXECUTOR.execute(() -> {
            Cursor cursor;
            try {
                cursor = loadInBackground();
            } catch (RuntimeException e) {
                cursor = null;
            }
            final Cursor result = cursor;
            mMain.post(() -> {
                if (isReset() || isAbandoned()) {
                    if (result != null) result.close();
                    return;
                }
                // The previous cursor is not closed here; AndroidX's deliverResult closes it when
                // a different cursor replaces it.
                mCursor = result;
                if (isStarted()) deliverResult(result);
            });
        });
    }

    @Override
    protected void onReset() {
        if (mCursor != null && !mCursor.isClosed()) mCursor.close();
        mCursor = null;
    }

    public Uri getUri() { return mUri; }
    public void setUri(Uri uri) { mUri = uri; }
    public String[] getProjection() { return mProjection; }
    public void setProjection(String[] projection) { mProjection = projection; }
    public String getSelection() { return mSelection; }
    public void setSelection(String selection) { mSelection = selection; }
    public String[] getSelectionArgs() { return mSelectionArgs; }
    public void setSelectionArgs(String[] args) { mSelectionArgs = args; }
    public String getSortOrder() { return mSortOrder; }
    public void setSortOrder(String sortOrder) { mSortOrder = sortOrder; }
}
