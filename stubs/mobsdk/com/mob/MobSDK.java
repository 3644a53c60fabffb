// Stands in for MobSDK's com.mob.MobSDK (a share service, not rebuilt): takes the privacy answer, gives the app's context.
package com.mob;

import android.content.Context;

public class MobSDK {
    /** No share service runs here, so the answer changes nothing. Callers pass null for MobSDK's OperationCallback. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    /** The running Application, as MobSDK finds it without being handed one. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
