// Stand-in for AMap's AMapLocationClientOption: of its settings only "once" changes what the
// stand-in device does.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;

    public enum AMapLocationPurpose { SignIn }

    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) { return this; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }
}
