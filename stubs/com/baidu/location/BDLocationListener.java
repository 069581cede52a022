// Stand-in for the Baidu Location SDK's BDLocationListener (the vendor SDK is not served by any registry).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String ssid, int result);
}
