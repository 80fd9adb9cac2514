// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). No positioning is done:
// start() reports once, on the main thread, a network fix in the city given by the system property
// baidu.location.city, or else a failed fix (type 167, no city).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                String city = System.getProperty("baidu.location.city");
                BDLocation location = TextUtils.isEmpty(city)
                        ? new BDLocation(BDLocation.TYPE_SERVER_ERROR, null)
                        : new BDLocation(BDLocation.TypeNetWorkLocation, mOption.mNeedAddress ? city : null);
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
