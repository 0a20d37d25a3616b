package com.bellatec.facehub.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellatec.facehub.modul.Emoticon;

/**
 * Picture helpers.
 */
public class ImageUtils {

    /**
     * FULL on Wi-Fi, MEDIUM on any other network.
     */
    public static Emoticon.Size getAutoSizeByNetType(Emoticon emoticon) {
        NetworkInfo info = UtilMethods.activeNetwork();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? Emoticon.Size.FULL : Emoticon.Size.MEDIUM;
    }
}
