/*
 * Wraps the Baidu LocationClient as one lazily created shared instance that makes one-shot
 * location requests. startLocation builds a fresh client that asks for address data and registers
 * this object as its listener. The first onReceiveLocation stops the client and reports either the
 * city or a failure to the listener set through setOnLocationListener. Results arrive
 * asynchronously, so the listener may be set after startLocation; if none is set when the result
 * arrives, the result is dropped.
 */
package com.selvitec.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * desc: 百度定位的封装：定位一次，把结果交给 OnLocationListener
 */
public class HnLocationBiz implements BDLocationListener {

    /**
     * Created on the first getInsrance call; the client and listener live on it, so each new
     * request replaces the previous one.
     */
    private static HnLocationBiz sInstance;
    private LocationClient mLocationClient;
    private OnLocationListener mListener;

    public static HnLocationBiz getInsrance() {
        if (sInstance == null) {
            sInstance = new HnLocationBiz();
        }
        return sInstance;
    }

    /**
     * 结果异步返回，可在调用之后再 setOnLocationListener
     */
    public void startLocation(Context context) {
        // Stops the client from an earlier call before replacing it, so repeated calls do not
        // leave an old client running.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The application context is used so the client holds no reference to the calling
        // activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping on the first callback makes each startLocation deliver a single result.
        mLocationClient.stop();
        if (mListener == null) {
            return;
        }
        int type = location.getLocType();
        // Only GPS or network fixes that carry a non-empty city count as success; for example, a
        // network fix with an empty city reports failure with its loc type as the code.
        if ((type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) && !TextUtils.isEmpty(location.getCity())) {
            // 定位结果只带城市，省、区和经纬度为空串
            mListener.onLocationSuccess("", location.getCity(), "", "", "");
        } else {
            mListener.onLocationFail("定位失败", type);
        }
    }

    public interface OnLocationListener {
        void onLocationSuccess(String provinceName, String cityName, String areName, String latitude, String longitude);

        void onLocationFail(String errorReason, int errorCode);
    }
}
