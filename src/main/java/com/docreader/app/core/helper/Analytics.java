package com.docreader.app.core.helper;

import android.os.Bundle;
import android.util.Log;

/**
 * Event logging. There is no analytics service in this project: every event and user property
 * is written to the Android log (tag "Analytics") and goes nowhere else.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    public static void logEvent(String name, String value) {
        Log.i(TAG, "event " + name + " value=" + value);
    }

    @SuppressWarnings("deprecation")
    public static void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, "event " + name + " {" + sb + "}");
    }

    public static void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }
}
