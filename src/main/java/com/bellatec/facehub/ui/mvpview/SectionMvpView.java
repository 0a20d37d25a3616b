package com.bellatec.facehub.ui.mvpview;

import com.bellatec.facehub.modul.Package;

import java.util.List;

/**
 * Screen of a section's first packages.
 */
public interface SectionMvpView {

    void refresh(List<Package> packages);

    void notifyDataSetChanged();
}
