/*
 * Streams a download to disk on OkHttp's background thread and reports through the callback:
 * onStart first, then onProgress per chunk, then onSuccess or a single onError. A failed
 * connection, a non-success status or a write error each end in onError with no onSuccess.
 */
package com.th.socialapp.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's download service on OkHttp: saves the file to path/fileName, reporting progress
 * (0 to 1) as it goes.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        // onStart runs on the caller's thread before the request is queued; later callbacks run on
        // OkHttp's thread.
        callback.onStart();
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Throwing here sends a non-2xx reply through the same catch as write
                        // errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // If the folder cannot be made, opening the stream throws and the catch
                    // reports it.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when unknown, which skips progress; with 16384
                            // total and 4096 written, it reports 0.25.
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                // Success is reported only after the try blocks have closed the streams and the
                // body.
                callback.onSuccess(file);
            }
        });
    }
}
