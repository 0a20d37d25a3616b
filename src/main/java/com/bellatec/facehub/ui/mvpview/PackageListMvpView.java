/*
 * What a package-list screen must offer. In MainActivity's Screen, refresh replaces rows, loadMore
 * appends them, and showLoading and hideLoading set and clear "Loading...".
 */
package com.bellatec.facehub.ui.mvpview;

import com.bellatec.facehub.modul.Package;

import java.util.List;

/**
 * Screen of a section's packages.
 */
public interface PackageListMvpView {

    void showLoading();

    void hideLoading();

    void refresh(List<Package> packages);

    void loadMore(List<Package> packages);

    void notifyDataSetChanged();

    void showEmpty(boolean noMore);

    void showNetError(boolean laterPage);
}
