package com.bellatec.facehub.ui.mvpview;

import com.bellatec.facehub.modul.Emoticon;

import java.util.List;

/**
 * Screen of random emoticons, told of each row's download.
 */
public interface RandomMvpView {

    void refresh(List<Emoticon> emoticons);

    void downloadedSuccess(int position);

    void downloadedError(int position);

    void showNetError(boolean laterPage);
}
