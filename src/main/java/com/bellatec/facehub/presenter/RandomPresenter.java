/*
 * Fetches eight random emoticons for a RandomMvpView and shows them at once. It then downloads
 * each image and tells the view, by index, whether that item arrived or failed. ImageUtils picks
 * the size of each download from the emoticon and the network type. Callbacks do nothing once the
 * view is detached.
 */
package com.bellatec.facehub.presenter;

import com.bellatec.facehub.LogEx;
import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.http.api.Logger;
import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.modul.List;
import com.bellatec.facehub.ui.mvpview.RandomMvpView;
import com.bellatec.facehub.utils.ImageUtils;

public class RandomPresenter extends BasePresenter<RandomMvpView> {

    @Override
    public void attachView(RandomMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * There is no paging: each call requests a fresh set of 8 and replaces the view's contents
     * through refresh.
     */
    public void loadData() {
        FacehubApi.getApi().getListApi().getRandomWithCount(8, new ResultHandlerInterface() {
            @Override
            public void onResponse(Object response) {
                if (getMvpView() == null) {
                    return ;
                }
                final List list = (List) response;
                LogEx.fastLog("get random success -- size:" + list.getCount());
                getMvpView().refresh(list.getEmoticons());
                for (int i = 0; i < list.getCount(); i++) {
                    // The index is copied into a final variable so each download callback reports
                    // the position of its own item, e.g. index 3 for the fourth emoticon.
                    final int finalI = i;
                    final Emoticon.Size size = ImageUtils.getAutoSizeByNetType(list.getEmotcionAt(i));
                    FacehubApi.getApi().getEmoticonApi().download(list.getEmotcionAt(i), size, new ResultHandlerInterface() {
                        @Override
                        public void onResponse(Object response) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().downloadedSuccess(finalI);
                        }

                        @Override
                        public void onError(Exception e) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().downloadedError(finalI);
                            Logger.v("emo", this.getClass().getName() + " : " + "Get random failed!\nerror message : " + e);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                if (getMvpView() == null) {
                    return;
                }
                // A failed list request leaves refresh uncalled and only reports
                // showNetError(false).
                LogEx.fastLog("Get random failed!\nerror message : " + e.toString());
                getMvpView().showNetError(false);
            }
        });
    }

}
