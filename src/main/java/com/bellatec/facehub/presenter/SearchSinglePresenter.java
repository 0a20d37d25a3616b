/*
 * Searches single emoticons for a SearchSingleMvpView through an event round trip. search records
 * the page and asks the emoticon API to search, and the result comes back as a ResultEvent on the
 * EventBus. The presenter is subscribed only between attachView and detachView. The handler
 * refreshes or appends the results, or falls back to 40 random emoticons when the first page is
 * empty. It then downloads every shown emoticon at full size, redrawing the view as each finishes.
 */
package com.bellatec.facehub.presenter;

import android.util.Log;

import com.bellatec.facehub.events.ResultEvent;
import com.bellatec.facehub.events.Status;
import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.modul.List;
import com.bellatec.facehub.ui.mvpview.SearchSingleMvpView;
import com.bellatec.facehub.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class SearchSinglePresenter extends BasePresenter<SearchSingleMvpView> {

    /**
     * Expected page size; a reply with fewer results triggers showEmpty(true).
     */
    private static final int LIMIT = 36;

    private static final String TAG = "SearchSinglePresenter";

    @Override
    public void attachView(SearchSingleMvpView mvpView) {
        super.attachView(mvpView);
        // Registering here and unregistering in detachView limits event delivery to the time a
        // view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the latest requested page is kept. The event handler reads it to drop replies to other
     * pages and to choose between refresh and append.
     */
    private int page;

    /**
     * The page is stored before the request goes out so the reply's page can be matched against
     * it; the reply comes back through onEventMainThread, not a callback.
     */
    public void search(String keywords, int page) {
        Log.d(TAG, "search single --1");
        this.page = page;
        FacehubApi.getApi().getEmoticonApi().searchFromServer(keywords, page, false);
    }

    /**
     * Handles events on the main thread. Events of other types, any status other than ok and
     * replies to another page are ignored.
     */
    public void onEventMainThread(ResultEvent event) {
        if (!event.type.equals(ResultEvent.Type.search)) {
            Log.d(TAG, "search single --2");
            return ;
        }
        if(event.status.type != Status.Type.ok || event.page != page) {
            return ;
        }
        if (getMvpView() == null) {
            return;
        }
        // The handler treats page 0 as the first page. For example, search(k, 0) with no results
        // triggers the random fallback, while an empty page 2 falls through to loadMore with an
        // empty list.
        if(page == 0 && ViewUtils.isEmpty(event.results)) {
            // No search results on the first page: show random emoticons instead
            Log.d(TAG, "search single --3");
            FacehubApi.getApi().getListApi().getRandomWithCount(40, new ResultHandlerInterface() {
                @Override
                public void onResponse(Object response) {
                    if (getMvpView() == null) {
                        return;
                    }
                    List random = (List) response;
                    if(ViewUtils.isEmpty(random.getEmoticons())) {
                        // An empty fallback is shown as showEmpty(false); a failed fallback
                        // request is shown as showNetError(false).
                        getMvpView().showEmpty(false);
                    } else {
                        getMvpView().random(random.getEmoticons());
                        for(int i = 0; i < random.getCount(); i++) {
                            FacehubApi.getApi().getEmoticonApi().download(random.getEmotcionAt(i), Emoticon.Size.FULL, new ResultHandlerInterface() {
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
                }

                @Override
                public void onError(Exception e) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().showNetError(false);
                }
            });
            return ;
        }
        // Page 0 replaces the shown emoticons; any other page appends.
        if(page == 0) {
            Log.d(TAG, "search single --4");
            getMvpView().refresh(event.results);
        } else {
            Log.d(TAG, "search single --5");
            getMvpView().loadMore(event.results);
        }
        // For example, 20 results against LIMIT 36 calls showEmpty(true).
        if(event.results.size() < LIMIT) {
            getMvpView().showEmpty(true);
        }
        // Downloads start only after the view has the items, so each notifyDataSetChanged redraws
        // rows that already exist.
        for(int i = 0; i < event.results.size(); i++) {
            FacehubApi.getApi().getEmoticonApi().download(event.results.get(i), Emoticon.Size.FULL, new ResultHandlerInterface() {
                @Override
                public void onResponse(Object response) {
                    if (getMvpView() == null) {
                        return;
                    }
                    getMvpView().notifyDataSetChanged();
                }

                @Override
                public void onError(Exception e) {
                    if (getMvpView() == null) {
                        return;
                    }
                }
            });
        }
        Log.d(TAG, "search single --6");
    }

}
