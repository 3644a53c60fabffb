// Stand-in for XUpdate's UpdateManager: downloads an apk through the app's IUpdateHttpService,
// reporting to the listener on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
    private final Context context;
    private final String apkCacheDir;

    private UpdateManager(Builder builder) {
        context = builder.context;
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir : context.getCacheDir().getPath();
    }

    public void download(String url, OnFileDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        XUpdate xUpdate = XUpdate.get();
        String name = Uri.parse(url).getLastPathSegment();
        // Downloads straight through the app's http service, with no background service or
        // notification, unlike XUpdate, which runs the download in its own service.
        xUpdate.httpService.download(url, apkCacheDir, name != null ? name : "update.apk", new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                main.post(listener::onStart);
            }

            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> listener.onProgress(progress, total));
            }

            @Override
            public void onSuccess(File file) {
                main.post(() -> {
                    if (listener.onCompleted(file)) {
                        _XUpdate.startInstallApk(context, file);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> {
                    listener.onError(throwable);
                    xUpdate.onFailure(new UpdateError("download failed: " + url, throwable));
                });
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
