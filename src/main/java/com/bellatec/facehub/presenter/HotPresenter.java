/*
 * Loads the "hot" emoticon list for a HotListView, either from the copy stored through ListDAO or
 * page by page from the server with LIMIT items per page. loadListFromData shows the stored list
 * without sending a request. loadList fetches a page and hands it to the view as a refresh (page
 * 1) or an append. It then stores the page and downloads each emoticon's full image, asking the
 * view to redraw as each one arrives. Every asynchronous callback first checks that a view is
 * still attached, since a reply can land after detachView.
 */
package com.bellatec.facehub.presenter;

import android.util.Log;

import com.bellatec.facehub.db.dao.ListDAO;
import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.modul.List;
import com.bellatec.facehub.ui.mvpview.HotListView;
import com.bellatec.facehub.utils.ViewUtils;
import com.loopj.android.http.RequestParams;

public class HotPresenter extends BasePresenter<HotListView> {

    /**
     * Page size sent with every request; a reply shorter than this triggers showEmpty(true).
     */
    public static final int LIMIT = 20;

    private static final String TAG = "HotPresenter";

    @Override
    public void attachView(HotListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Reads the stored "hot" list; when that list is missing or has no emoticons, the view gets
     * showNetError(false) instead.
     */
    public void loadListFromData() {
        List list = ListDAO.getUniqueObject("hot");
        if(getMvpView() != null) {
            if(list == null || ViewUtils.isEmpty(list.getEmoticons())) {
                getMvpView().showNetError(false);
            } else {
                getMvpView().refreshFromData(list.getEmoticons());
            }
        }
    }

    public void loadList(final int page) {
        Log.d(TAG, "loadList page:" + page);
        RequestParams params = new RequestParams();
        params.put("limit", LIMIT);
        params.put("page", page);
        params.put("auth_token", FacehubApi.getApi().getUser().getToken());
        params.put("user_id", FacehubApi.getApi().getUser().getId());
        FacehubApi.getApi().getListApi().get("hot", params, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                if (getMvpView() == null) {
                    return;
                }
                List list = (List) response;
                // Page 1 replaces the view's contents; any other page is appended.
                if(page == 1) {
                    if(ViewUtils.isEmpty(list.getEmoticons())) {
                        getMvpView().showEmpty(false);
                    } else {
                        getMvpView().refresh(list.getEmoticons());
                        Log.d(TAG, "清空了数据库的数据");
                        // The delete runs before saveNotUpdate below, so on a non-empty page 1 the
                        // stored list is cleared and then written again from this reply.
                        ListDAO.delete(list);
                    }
                } else {
                    getMvpView().loadMore(list.getEmoticons());
                }
                // For example, 13 items on a page of 20 calls showEmpty(true). An empty page 1
                // also reaches this check, so it gets showEmpty(false) and then showEmpty(true).
                if(list.getEmoticons().size() < LIMIT) {
                    getMvpView().showEmpty(true);
                }
                ListDAO.saveNotUpdate(list);
                // Download failures are ignored; each success only redraws items the view already
                // holds.
                for(int i = 0; i < list.getCount(); i++) {
                    Emoticon emoticon = list.getEmotcionAt(i);
                    FacehubApi.getApi().getEmoticonApi().download(emoticon, Emoticon.Size.FULL, new ResultHandlerInterface() {
                        @Override
                        public void onResponse(Object response) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                // A failed request is reported with showNetError(true) whatever the page number.
                getMvpView().showNetError(true);
            }
        });
    }

}
