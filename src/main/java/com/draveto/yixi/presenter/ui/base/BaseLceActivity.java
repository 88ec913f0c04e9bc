/*
 * Base activity for a load-content-error screen with a Mosby view state. Subclasses set their
 * layout, which holds the contentView, loadingView and errorView; a new view state starts
 * loadData(false), and error texts come from ErrorUtils.
 */
package com.draveto.yixi.presenter.ui.base;

import android.view.View;

import com.draveto.yixi.util.ErrorUtils;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateActivity;

public abstract class BaseLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceViewStateActivity<CV, M, V, P> {

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return ErrorUtils.getErrorMessage(e, pullToRefresh);
    }
}
