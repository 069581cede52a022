/*
 * Builds an explicit intent for a target activity, collecting string and serializable extras in a
 * Bundle through chained calls. start attaches the bundle and launches the activity from the
 * stored context.
 */
package com.jalterel.main.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class IntentBuilder {

    private Intent intent;
    private Context context;
    Bundle extras;

    public IntentBuilder(Context context, Class target) {
        intent = new Intent(context, target);
        extras = new Bundle();
        this.context = context;
    }

    public IntentBuilder putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public IntentBuilder putSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public void start() {
        // Extras are copied onto the intent only here, so puts made after start don't reach the
        // launched activity.
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
