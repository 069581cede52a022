// Stand-in for the iFlytek Sunflower analytics collector: events are not sent anywhere.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
