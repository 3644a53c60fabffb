// Stand-in for XUpdate's entry point: the global settings (http service, failure listener) and newBuild.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    // Checking for updates is left to the app, so these check settings change nothing here.
    public XUpdate debug(boolean debug) { return this; }

    public XUpdate isWifiOnly(boolean wifiOnly) { return this; }

    public XUpdate isAutoMode(boolean autoMode) { return this; }

    public XUpdate supportSilentInstall(boolean silentInstall) { return this; }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public void init(Application application) {
    }

    void onFailure(UpdateError error) {
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }
}
