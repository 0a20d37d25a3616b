package com.bellatec.facehub.http.api;

import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.List;
import com.loopj.android.http.RequestParams;

/**
 * Emoticon lists, answered as a modul.List.
 */
public class ListApi extends BaseApi {

    /**
     * One page of the named list, as the params ask for it.
     */
    public void get(String listId, RequestParams params, ResultHandlerInterface handler) {
        get("/lists/" + listId, params, List.class, handler);
    }

    public void getRandomWithCount(int count, ResultHandlerInterface handler) {
        get("/emoticons/random", new RequestParams("count", count), List.class, handler);
    }
}
