/*
 * Sends debug messages to logcat, always under the one tag "LogEx".
 */
package com.bellatec.facehub;

import android.util.Log;

/**
 * Quick debug logging.
 */
public class LogEx {

    private static final String TAG = "LogEx";

    public static void fastLog(String msg) {
        Log.d(TAG, msg);
    }
}
