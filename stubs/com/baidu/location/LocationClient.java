// Stand-in for the Baidu Location SDK's LocationClient. There is no positioning here: start()
// reports the location a test set with setLocation(...), or else the one in the system properties
// location.city / location.longitude / location.latitude; with neither, it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The report is posted to the main looper, as the real client answers asynchronously. */
public class LocationClient {

    private static volatile BDLocation testLocation;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    /** A test's own call: the location every later start() reports. A null city clears it. */
    public static void setLocation(String city, double longitude, double latitude) {
        if (city == null) {
            testLocation = null;
            return;
        }
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        final BDLocation location = currentLocation();
        if (location == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentLocation() {
        BDLocation set = testLocation;
        if (set != null) {
            BDLocation copy = new BDLocation();
            copy.setCity(set.getCity());
            copy.setLongitude(set.getLongitude());
            copy.setLatitude(set.getLatitude());
            return copy;
        }
        String city = System.getProperty("location.city");
        String longitude = System.getProperty("location.longitude");
        String latitude = System.getProperty("location.latitude");
        if (city == null && longitude == null && latitude == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setLongitude(parse(longitude));
        location.setLatitude(parse(latitude));
        return location;
    }

    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
