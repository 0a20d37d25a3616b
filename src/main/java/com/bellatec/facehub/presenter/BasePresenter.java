package com.bellatec.facehub.presenter;

/**
 * Holds the view a presenter draws on while it is attached.
 */
public class BasePresenter<V> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    /**
     * The attached view, or null once detached.
     */
    public V getMvpView() {
        return mMvpView;
    }
}
