package com.bellatec.facehub.http.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellatec.facehub.modul.User;

/**
 * Entry to the server: its address, the signed-in user and the API objects. The app sets it up
 * once from its settings, which point at this machine; sign-in itself is not part of the app.
 */
public class FacehubApi {

    /** The settings file, with the keys server, user_id and auth_token. */
    public static final String SETTINGS = "settings";

    private static FacehubApi sApi;

    private Context mContext;
    private String mServer;
    private User mUser;
    private ListApi mListApi = new ListApi();
    private EmoticonApi mEmoticonApi = new EmoticonApi();
    private PackageApi mPackageApi = new PackageApi();

    public static void init(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        sApi = new FacehubApi();
        sApi.mContext = context.getApplicationContext();
        sApi.mServer = settings.getString("server", "http://localhost:8080");
        sApi.mUser = new User(settings.getString("user_id", "1"), settings.getString("auth_token", ""));
    }

    public static FacehubApi getApi() {
        return sApi;
    }

    public Context getContext() {
        return mContext;
    }

    public String getServer() {
        return mServer;
    }

    public User getUser() {
        return mUser;
    }

    public ListApi getListApi() {
        return mListApi;
    }

    public EmoticonApi getEmoticonApi() {
        return mEmoticonApi;
    }

    public PackageApi getPackageApi() {
        return mPackageApi;
    }
}
