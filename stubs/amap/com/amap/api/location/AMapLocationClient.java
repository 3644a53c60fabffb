// Stand-in for AMap's AMapLocationClient (a device): reports the location set by the system properties
// socialapp.location.province/city/district/latitude/longitude, on the main thread, once or every 2 s.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * Each fix is built from system properties with fixed defaults and repeats on a fixed 2 s
     * delay; the real client locates the device and takes its interval from the option.
     */
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(
                        System.getProperty("socialapp.location.province", "北京市"),
                        System.getProperty("socialapp.location.city", "北京市"),
                        System.getProperty("socialapp.location.district", "东城区"),
                        Double.parseDouble(System.getProperty("socialapp.location.latitude", "39.9288")),
                        Double.parseDouble(System.getProperty("socialapp.location.longitude", "116.4164"))));
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
