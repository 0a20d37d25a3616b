/*
 * Supplies the packages of a section to a SectionMvpView from three tiers: an in-memory LruCache,
 * the PackageDAO database and the package API. A database hit is copied into the cache. A network
 * reply is shown and cached, and its covers are downloaded. Each package whose cover download
 * succeeds is then saved to the database with its file path, which fills the database tier for
 * later calls. Only the first page of LIMIT packages is ever requested.
 */
package com.bellatec.facehub.presenter;

import android.util.LruCache;

import com.bellatec.facehub.LogEx;
import com.bellatec.facehub.db.dao.PackageDAO;
import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.ui.mvpview.SectionMvpView;
import com.bellatec.facehub.utils.ViewUtils;

import java.util.List;

public class SectionPresenter extends BasePresenter<SectionMvpView> {

    private static final int LIMIT = 8;
    /**
     * sizeOf defers to LruCache's default of one per entry, so the cache holds up to 100 sections
     * before evicting the least recently used.
     */
    private LruCache<String, List<com.bellatec.facehub.modul.Package>> mLruCache = new LruCache<String, List<com.bellatec.facehub.modul.Package>>(100) {
        @Override
        protected int sizeOf(String key, List<com.bellatec.facehub.modul.Package> value) {
            return super.sizeOf(key, value);
        }
    };

    @Override
    public void attachView(SectionMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    // Looks up the section in memory first, then in the local database, then on the server
    public void loadList(final String section) {
        List<com.bellatec.facehub.modul.Package> packages = mLruCache.get(section);
        // The cache is read before this check, so a lookup happens even when no view is attached
        // and nothing is shown.
        if (getMvpView() == null) {
            return;
        }
        if(!ViewUtils.isEmpty(packages)) {
            getMvpView().refresh(packages);
            LogEx.fastLog("@@ 从内存拉");
        } else {
            packages = PackageDAO.selectAllBySection(section);
            if(!ViewUtils.isEmpty(packages)) {
                mLruCache.put(section, packages);
                getMvpView().refresh(packages);
                LogEx.fastLog("@@ -- 从本地拉");
            } else {
                FacehubApi.getApi().getPackageApi().get(LIMIT, 1, section, new ResultHandlerInterface() {
                    @Override
                    public void onResponse(Object response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        List<com.bellatec.facehub.modul.Package> packages = (List<com.bellatec.facehub.modul.Package>) response;
                        // An empty reply is still shown and cached, but the isEmpty checks above
                        // treat it as a miss on the next call, which goes on to the database and
                        // server again.
                        getMvpView().refresh(packages);
                        LogEx.fastLog("@@ -- -- 从网络拉");
                        mLruCache.put(section, packages);
                        // Math.min caps the downloads at 8 even if the server returns more
                        // packages.
                        for(int i = 0; i < Math.min(packages.size(), LIMIT); i++) {
                            final com.bellatec.facehub.modul.Package pkg = packages.get(i);
                            final com.bellatec.facehub.modul.Package.Emoticon emoticon = pkg.cover_detail;
                            emoticon.setFileUrl(Emoticon.Size.MEDIUM, emoticon.medium_url);
                            emoticon.setFileUrl(Emoticon.Size.FULL, emoticon.full_url);
                            FacehubApi.getApi().getPackageApi().download(emoticon, Emoticon.Size.FULL, new ResultHandlerInterface() {
                                @Override
                                public void onResponse(Object response) {
                                    if (getMvpView() != null) {
                                        getMvpView().notifyDataSetChanged();
                                    }
                                    // The save runs whether or not a view is attached, so the
                                    // database still receives the package and its local cover path
                                    // after detachView.
                                    pkg.file_path = emoticon.getAutoPath();
                                    PackageDAO.save(pkg, section);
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
                    }
                });
            }
        }
    }

}
