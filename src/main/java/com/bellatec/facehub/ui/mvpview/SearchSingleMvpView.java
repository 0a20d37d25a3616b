/*
 * Emoticon-search screen: replace, append or random rows, plus empty and network-error states, all
 * written by MainActivity's Screen into one list.
 */
package com.bellatec.facehub.ui.mvpview;

import com.bellatec.facehub.modul.Emoticon;

import java.util.List;

/**
 * Screen of an emoticon search.
 */
public interface SearchSingleMvpView {

    void refresh(List<Emoticon> emoticons);

    void loadMore(List<Emoticon> emoticons);

    void random(List<Emoticon> emoticons);

    void notifyDataSetChanged();

    void showEmpty(boolean noMore);

    void showNetError(boolean laterPage);
}
