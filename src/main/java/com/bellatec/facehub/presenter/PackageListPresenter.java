/*
 * Pages through the packages of one section for a PackageListMvpView, LIMIT packages per request.
 * loadList shows a loading state for page 1 and hands the reply to the view as a refresh or an
 * append. It then downloads each package's full-size cover image and redraws the view as each one
 * completes. The section is fixed at construction and sent with every request.
 */
package com.bellatec.facehub.presenter;

import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.ui.mvpview.PackageListMvpView;
import com.bellatec.facehub.utils.ViewUtils;

import java.util.List;

public class PackageListPresenter extends BasePresenter<PackageListMvpView> {

    public static final int LIMIT = 10;
    /**
     * Section name passed unchanged to the package API on each page request.
     */
    private String mSection;

    public PackageListPresenter(String section) {
        mSection = section;
    }

    @Override
    public void attachView(PackageListMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * No request is sent while no view is attached.
     */
    public void loadList(final int page) {
        if (getMvpView() == null) {
            return;
        }
        if(page == 1) {
            getMvpView().showLoading();
        }
        FacehubApi.getApi().getPackageApi().get(LIMIT, page, mSection, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                if (getMvpView() == null) {
                    return;
                }
                List<com.bellatec.facehub.modul.Package> packages = (List<com.bellatec.facehub.modul.Package>) response;
                if(page == 1) {
                    if(ViewUtils.isEmpty(packages)) {
                        getMvpView().showEmpty(false);
                    } else {
                        getMvpView().refresh(packages);
                    }
                } else {
                    getMvpView().loadMore(packages);
                }
                // A short page, such as 4 of 10, calls showEmpty(true). An empty page 1 gets
                // showEmpty(false) first and then showEmpty(true).
                if(packages.size() < LIMIT) {
                    getMvpView().showEmpty(true);
                }
                getMvpView().hideLoading();
                for(int i = 0; i < packages.size(); i++) {
                    com.bellatec.facehub.modul.Package.Emoticon emoticon = packages.get(i).cover_detail;
                    // Both the MEDIUM and FULL file URLs are set from the reply's fields, though
                    // only the FULL size is downloaded.
                    emoticon.setFileUrl(Emoticon.Size.MEDIUM, emoticon.medium_url);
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

                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                // Failures on any page are reported the same way, with showNetError(false).
                getMvpView().showNetError(false);
            }
        });
    }

}
