/*
 * Passes each location fix to a DialogCallback as three strings in a fixed order: city, longitude,
 * latitude.
 */
package com.jalterel.main.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {

    private DialogCallback callback;

    public LocationReceiver(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        callback.onConfirm( bdLocation.getCity() , String.valueOf(bdLocation.getLongitude()), String.valueOf(bdLocation.getLatitude()) );
    }

    /**
     * Hotspot connection notices are ignored.
     */
    @Override
    public void onConnectHotSpotMessage(String ssid, int res) {

    }
}
