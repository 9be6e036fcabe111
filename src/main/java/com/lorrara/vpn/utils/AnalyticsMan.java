package com.lorrara.vpn.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs the app's usage events. No analytics service is reachable, so each event goes to the
 * Android log with its parameters.
 */
public class AnalyticsMan {

    public AnalyticsMan(Context context) {
    }

    public void LogEvent(String name, EventParameter... params) {
        StringBuilder event = new StringBuilder(name);
        for (EventParameter param : params)
            event.append(' ').append(param.key).append('=').append(param.value);
        Log.i("AB:Analytics", event.toString());
    }

    public static class EventParameter {
        final String key;
        final String value;

        public EventParameter(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
