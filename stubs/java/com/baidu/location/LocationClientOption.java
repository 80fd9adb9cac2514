// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
    boolean mNeedAddress;

    public void setIsNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }
}
