/*
 * Asks the server for packages through BaseApi.get and hands the handler an ArrayList of Package
 * read by Gson; every failure reaches onError.
 */
package com.bellatec.facehub.http.api;

import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Package;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Packages, answered as an ArrayList of modul.Package.
 */
public class PackageApi extends BaseApi {

    /**
     * The TypeToken keeps the ArrayList<Package> element type, which ArrayList.class alone would
     * lose to erasure.
     */
    private static final Type PACKAGES = new TypeToken<ArrayList<Package>>() {}.getType();

    /**
     * One page of a section's packages, page 1 first.
     */
    public void get(int limit, int page, String section, ResultHandlerInterface handler) {
        get("/packages", new RequestParams("section", section, "limit", limit, "page", page), PACKAGES, handler);
    }

    /**
     * Takes page before limit, the reverse of get, so callers must watch the argument order.
     */
    public void search(int page, int limit, String keywords, ResultHandlerInterface handler) {
        get("/packages/search", new RequestParams("q", keywords, "page", page, "limit", limit), PACKAGES, handler);
    }

    /**
     * The limit goes out as the count parameter.
     */
    public void getRandom(int limit, ResultHandlerInterface handler) {
        get("/packages/random", new RequestParams("count", limit), PACKAGES, handler);
    }
}
