// Stand-in for AMap's AMapLocation: a located point with its address parts.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province, city, district;

    AMapLocation(String province, String city, String district, double latitude, double longitude) {
        super("gps");
        this.province = province;
        this.city = city;
        this.district = district;
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() { return 0; }

    public String getErrorInfo() { return "success"; }

    public int getLocationType() { return 1; }

    /**
     * Joins only province, city and district, whereas AMap's getAddress gives the full address
     * down to street and number.
     */
    public String getAddress() { return province + city + district; }

    public String getCountry() { return "中国"; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getStreet() { return ""; }

    public String getStreetNum() { return ""; }

    public String getCityCode() { return ""; }

    public String getAdCode() { return ""; }

    public String getAoiName() { return ""; }

    public String getBuildingId() { return ""; }

    public String getFloor() { return ""; }

    public int getGpsAccuracyStatus() { return 1; }
}
