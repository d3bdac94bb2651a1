/*
 * Sends HTTP requests through one static OkHttp client, so init must run before any other method,
 * since every path uses client and handler. Each request form (query or form parameters, a JSON
 * body, a plain GET, a multipart upload) builds a Request.Builder and passes it to send, which
 * adds the headers and enqueues the call asynchronously. get and uploadFile wrap their listener
 * with toMainThread, so results are read on OkHttp's thread and then posted through the
 * main-looper handler. downloadFile skips send, so it adds no headers, and it streams the body to
 * disk itself.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttp client for the app. enequeueCall hands the raw OkHttp callback to the caller (it runs
 * on OkHttp's threads); get, uploadFile and downloadFile report to their listeners on the main
 * thread.
 */
public class HttpUtils {

    /**
     * Null until init runs; it is shared by every request, so the 15 s connect and 30 s read
     * timeouts apply to all of them.
     */
    private static OkHttpClient client;
    private static Handler handler;

    public interface OnHttpListener {
        void onSuccess(String data);

        void onFailed(int code, String msg);
    }

    public interface OnDownloadListener {
        void onDownload(long total, long current);

        void onFailed();

        void onSuccess();
    }

    /**
     * Builds the client and the main-thread handler once; later calls keep them.
     */
    public static void init(Context context) {
        // A second call changes nothing, even with another Context, so the client and its
        // connection pool are built once.
        if (client != null) return;
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper whatever thread init is called from, so posted listener calls
        // always run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * "get" puts params in the query, anything else posts them as a form.
     */
    public static void enequeueCall(String method, String url, Map<String, String> params,
                                    Map<String, String> header, Callback callback) {
        Request.Builder builder = new Request.Builder();
        // The method is compared ignoring case, so "GET" and "get" both take the query-string
        // path.
        if ("get".equalsIgnoreCase(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // OkHttp encodes each pair, so params {page=1} on a URL ending in /list give
                    // /list?page=1.
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value is sent as an empty field and is never passed to FormBody.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            // OkHttp method names are case-sensitive, so "post" becomes "POST"; a form body is
            // attached even when params is null, giving an empty form.
            builder.url(url).method(method.toUpperCase(), form.build());
        }
        send(builder, header, callback);
    }

    /**
     * Sends json as the request body.
     */
    public static void enequeueCall(String method, String url, String json,
                                    Map<String, String> header, Callback callback) {
        // The JSON string is sent exactly as given, marked as UTF-8.
        Request.Builder builder = new Request.Builder().url(url)
                .method(method.toUpperCase(), RequestBody.create(MediaType.get("application/json; charset=utf-8"), json));
        send(builder, header, callback);
    }

    public static void get(String url, Map<String, String> header, OnHttpListener listener) {
        // No parameters are added, so any query string must already be in url.
        send(new Request.Builder().url(url).get(), header, toMainThread(listener));
    }

    /**
     * Posts the file as the multipart part "file".
     */
    public static void uploadFile(String url, String path, Map<String, String> header, OnHttpListener listener) {
        File file = new File(path);
        // The part is named "file" and carries the file name taken from the end of path.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file))
                .build();
        send(new Request.Builder().url(url).post(body), header, toMainThread(listener));
    }

    /**
     * Saves the body as dir/name, reporting progress as it arrives.
     */
    public static void downloadFile(String url, String dir, String name, OnDownloadListener listener) {
        // No header map is applied here, unlike the methods that go through send.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure creates no file and reports once, on the main thread.
                handler.post(listener::onFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                // Both streams are closed by try-with-resources; the file is opened before the
                // status check, so a failed status also creates it and then deletes it.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // OkHttp gives -1 when the length is unknown, and total then stays -1 in every
                    // progress call.
                    long total = response.body().contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        // One post for each read, copied into a final local for the lambda: a
                        // 20000-byte body read in full 8192-byte chunks reports 8192, 16384, then
                        // 20000.
                        handler.post(() -> listener.onDownload(total, done));
                    }
                } catch (IOException e) {
                    // The partial file is removed, so a failed download leaves nothing at
                    // dir/name.
                    file.delete();
                    handler.post(listener::onFailed);
                    return;
                }
                // Posted only after the try block has closed the output, so the file is complete
                // when onSuccess runs.
                handler.post(listener::onSuccess);
            }
        });
    }

    private static void send(Request.Builder builder, Map<String, String> header, Callback callback) {
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                // header() replaces any earlier value of the same name, and a null value becomes
                // an empty string.
                builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // Asynchronous: the callback runs later on an OkHttp worker thread.
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * A 200 reply gives onSuccess(body); another status gives onFailed(status, message) and a
     * network failure onFailed(0, message).
     */
    private static Callback toMainThread(OnHttpListener listener) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() may be null, and String.valueOf turns it into the text "null".
                handler.post(() -> listener.onFailed(0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the worker thread, because string() blocks; only code
                // 200 counts as success, so a 201 or 204 goes to onFailed with its code.
                final String body = response.body().string();
                final int code = response.code();
                final String message = response.message();
                handler.post(() -> {
                    if (code == 200) listener.onSuccess(body);
                    else listener.onFailed(code, message);
                });
            }
        };
    }
}
