package com.bellatec.facehub.http.api;

import com.bellatec.facehub.events.ResultEvent;
import com.bellatec.facehub.events.Status;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.List;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * Emoticon search and downloads.
 */
public class EmoticonApi extends BaseApi {

    private static final int SEARCH_LIMIT = 36;

    /**
     * Asks for one page of the search (page 0 first) and posts the outcome as a ResultEvent of
     * type search; a sticky one also reaches subscribers that register later.
     */
    public void searchFromServer(String keywords, final int page, final boolean sticky) {
        RequestParams params = new RequestParams("q", keywords, "page", page, "limit", SEARCH_LIMIT);
        get("/emoticons/search", params, List.class, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                post(new ResultEvent(ResultEvent.Type.search, new Status(Status.Type.ok), ((List) response).getEmoticons(), page));
            }

            @Override
            public void onError(Exception e) {
                post(new ResultEvent(ResultEvent.Type.search, new Status(Status.Type.fail), null, page));
            }

            private void post(ResultEvent event) {
                if (sticky) {
                    EventBus.getDefault().postSticky(event);
                } else {
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
