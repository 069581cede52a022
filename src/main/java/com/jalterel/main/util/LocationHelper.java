package com.jalterel.main.util;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * Drives the location client and reports each fix to the callback as city, longitude, latitude.
 */
public class LocationHelper {

    private LocationClient client;

    public LocationHelper(Context context, DialogCallback callback) {
        client = new LocationClient(context);
        client.registerLocationListener(new LocationReceiver(callback));
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
