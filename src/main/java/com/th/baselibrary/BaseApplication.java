/*
 * Sets up the settings store at process start, before any screen reads or writes it.
 */
package com.th.baselibrary;

import android.app.Application;

import com.th.baselibrary.util.PreferenceManager;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
