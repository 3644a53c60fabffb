package com.th.socialapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): launches the manifest's launcher activity against stubs/server,
 * lets it run, prints the texts each screen shows and saves a screenshot to target/.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + server.baseUrl() + "  chat: " + server.chatUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idleFor(1500);
        System.out.println("screen " + launcher.getSimpleName() + ": " + texts(root(activity)));
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(root(dialog)));
        }
        Intent next = next();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        File png = new File("target/start.png");
        screenshot(activity, dialog, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
