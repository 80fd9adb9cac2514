/*
 * Value holder filled once by its constructor; it has no setters.
 */
package com.selvitec.live.model;

public class HnLocationEntity {
    private String mLatitude;
    private String mLongitude;
    private String mCity;
    private String mProvince;

    /**
     * Stores the four arguments as given, without null or format checks.
     */
    public HnLocationEntity(String latitude, String longitude, String city, String province) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mProvince = province;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmProvince() {
        return mProvince;
    }
}
