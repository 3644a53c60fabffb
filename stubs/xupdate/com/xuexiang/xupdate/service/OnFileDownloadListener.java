// Stand-in for XUpdate's OnFileDownloadListener.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    // Returns true to have XUpdate start the install itself.
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
