/*
 * Groups the MVP pair: a view that shows and hides loading, and a presenter that attaches and
 * detaches one view.
 */
package com.synono.sdk.core.openapi.base.open.mvp.contract;

/**
 * The view and presenter sides of an SDK screen.
 */
public interface IBaseContract {

    interface IView {
        void showLoading();

        void hideLoading();
    }

    interface IPresenter {
        void attachView(IView view);

        void detachView();
    }
}
