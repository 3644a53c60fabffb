package com.th.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings store. init(Context) must run first (the application does it in onCreate). */
public class PreferenceManager {

    private static PreferenceManager instance;
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("base_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public void spSaveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** "" when the key was never saved. */
    public String spLoadString(String key) {
        return sp.getString(key, "");
    }

    public void spSaveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int spLoadInt(String key) {
        return sp.getInt(key, 0);
    }
}
