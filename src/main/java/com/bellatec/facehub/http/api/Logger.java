package com.bellatec.facehub.http.api;

import android.util.Log;

/**
 * Verbose logging of the API.
 */
public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
