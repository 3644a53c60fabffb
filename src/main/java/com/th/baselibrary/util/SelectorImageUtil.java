package com.th.baselibrary.util;

import android.os.Environment;

import java.io.File;

public class SelectorImageUtil {

    /** The folder downloads (such as an update apk) are saved in; made if missing. */
    public static String getPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getPath();
    }
}
