/*
 * Calls that MainActivity's Screen answers for the hot list: refreshFromData replaces the rows
 * under a "Stored copy" status, refresh replaces them, and loadMore appends.
 */
package com.bellatec.facehub.ui.mvpview;

import com.bellatec.facehub.modul.Emoticon;

import java.util.List;

/**
 * Screen of the hot emoticon list.
 */
public interface HotListView {

    void refreshFromData(List<Emoticon> emoticons);

    void refresh(List<Emoticon> emoticons);

    void loadMore(List<Emoticon> emoticons);

    void notifyDataSetChanged();

    void showEmpty(boolean noMore);

    void showNetError(boolean laterPage);
}
