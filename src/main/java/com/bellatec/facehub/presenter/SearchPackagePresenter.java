/*
 * Searches packages by keyword for a SearchPackageMvpView in pages of LIMIT, falling back to
 * random packages when the first page comes back empty. search shows loading, checks the network
 * and sends the request. It then routes the reply to refresh, loadMore or the random fallback.
 * Both paths pass the shown packages to downloadPackages, which fetches each cover at full size
 * and redraws the view on each success. Failures map to showNetError(false) on page 1 and
 * showNetError(true) on later pages.
 */
package com.bellatec.facehub.presenter;

import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.ui.mvpview.SearchPackageMvpView;
import com.bellatec.facehub.utils.UtilMethods;
import com.bellatec.facehub.utils.ViewUtils;

import java.util.ArrayList;

public class SearchPackagePresenter extends BasePresenter<SearchPackageMvpView> {

    private static final int LIMIT = 10;

    @Override
    public void attachView(SearchPackageMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Page 1 starts a new result set; the keywords are passed to the API unchanged.
     */
    public void search(final String keywords, final int page) {
        if (getMvpView() == null) {
            return;
        }
        if(page == 1) {
            getMvpView().showLoading();
        }
        // When UtilMethods.checkNet() returns true, no request is sent and the error kind follows
        // the same page rule as onError below.
        if (UtilMethods.checkNet()) {
            if(page == 1) {
                getMvpView().showNetError(false);
            } else {
                getMvpView().showNetError(true);
            }
            return ;
        }
        FacehubApi.getApi().getPackageApi().search(page, LIMIT, keywords, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                if (getMvpView() == null) {
                    return;
                }
                // hideLoading runs before any branch, so the random fallback calls it a second
                // time when its own reply arrives.
                getMvpView().hideLoading();
                ArrayList<com.bellatec.facehub.modul.Package> packages = (ArrayList<com.bellatec.facehub.modul.Package>) response;
                if(page == 1) {
                    if(ViewUtils.isEmpty(packages)) {
                        // No search results: show random packages instead
                        random();
                    } else {
                        getMvpView().refresh(packages);
                        downloadPackages(packages);
                    }
                } else {
                    getMvpView().loadMore(packages);
                    downloadPackages(packages);
                }
                // An empty first page also reaches this check, so showEmpty(true) is called right
                // after random() is sent and before its reply; a full page of 10 skips it.
                if(packages.size() < LIMIT) {
                    getMvpView().showEmpty(true);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().hideLoading();
                if(page == 1) {
                    getMvpView().showNetError(false);
                } else {
                    getMvpView().showNetError(true);
                }
            }
        });
    }

    /**
     * Asks for LIMIT random packages. An empty reply is shown as showEmpty(false) and a failure as
     * showNetError(false), since this only runs after page 1.
     */
    private void random() {
        FacehubApi.getApi().getPackageApi().getRandom(LIMIT, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().hideLoading();
                ArrayList<com.bellatec.facehub.modul.Package> packages = (ArrayList<com.bellatec.facehub.modul.Package>) response;
                if(ViewUtils.isEmpty(packages)) {
                    getMvpView().showEmpty(false);
                } else {
                    getMvpView().random(packages);
                    downloadPackages(packages);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().hideLoading();
                getMvpView().showNetError(false);
            }
        });
    }

    /**
     * Only the FULL URL is set, from each cover's full_url, before its download; download errors
     * change nothing in the view.
     */
    private void downloadPackages(ArrayList<com.bellatec.facehub.modul.Package> packages) {
        for(int i = 0; i < packages.size(); i++) {
            com.bellatec.facehub.modul.Package.Emoticon emoticon = packages.get(i).cover_detail;
            emoticon.setFileUrl(Emoticon.Size.FULL, emoticon.full_url);
            FacehubApi.getApi().getPackageApi().download(emoticon, Emoticon.Size.FULL, new ResultHandlerInterface() {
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
    }

}
