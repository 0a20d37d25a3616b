package com.bellatec.facehub.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellatec.facehub.http.api.FacehubApi;

/**
 * Network state helpers.
 */
public class UtilMethods {

    /**
     * The active network, or null when there is none.
     */
    static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) FacehubApi.getApi().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * True when the device has no connected network, so nothing should be sent.
     */
    public static boolean checkNet() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected();
    }
}
