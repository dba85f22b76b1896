/*
 * Supplies Glide image loads from the network through OkHttp. loadData builds a request from the
 * RemoteUrl's address and headers and enqueues it, with this object as the OkHttp callback. The
 * reply arrives on OkHttp's callback thread, where onResponse or onFailure hands either a stream
 * or an error to the stored Glide callback. The body and stream are kept in fields so that cleanup
 * can close them after Glide has read them, and cancel can abort the call in flight.
 */
package app.network2;

import android.util.Log;

import app.loader.RemoteUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import com.bumptech.glide.load.data.DataFetcher;

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory callFactory;
    private final RemoteUrl urlModel;

    private InputStream stream;
    private ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel may run on a different thread from the one that assigned it in
     * loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory callFactory, RemoteUrl url) {
        this.callFactory = callFactory;
        this.urlModel = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // A failure while closing the stream is swallowed so the response body below still gets
        // closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Copied to a local so the null check and the cancel act on the same reference.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {

        // url设置
        Request.Builder requestBuilder = new Request.Builder().url(urlModel.getUrl());

        // 添加请求头
        for (Map.Entry<String, String> headerEntry : urlModel.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // Stored before the call is enqueued, since onResponse or onFailure may fire as soon as
        // enqueue returns.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        responseBody = response.body();
        if (response.isSuccessful()) {
            // checkNotNull throws if the body is absent, and contentLength is -1 when the server
            // sent no length.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx status is reported as an HttpException carrying the message and status code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
