package com.th.baselibrary;

import android.app.Application;

public class BaseApplication extends Application {
}
