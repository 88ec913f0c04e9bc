/*
 * Presenter that runs one endless-load subscription beside the first-page load handled by
 * BaseRxLcePresenter. subscribeEndless cancels any earlier endless load, appends each batch to the
 * view, and on completion shows the loading footer if the last batch was non-empty or the empty
 * footer if it was empty. An error shows the endless error instead, and both outcomes drop the
 * subscriber afterwards.
 */
package com.draveto.yixi.presenter.ui.base;

import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BaseRxPtrlmPresenter<M extends List, V extends MvpLcemView<M>>
        extends BaseRxLcePresenter<M, V> {

    /**
     * Null when no endless load is running.
     */
    protected Subscriber endlessSubscriber;

    protected void unsubscribeEndless() {
        if (endlessSubscriber != null && !endlessSubscriber.isUnsubscribed())
            endlessSubscriber.unsubscribe();
        // Cleared even if the subscriber had already finished, so a null field always means
        // nothing is pending.
        endlessSubscriber = null;
    }

    public void subscribeEndless(Observable<M> startObservable) {
        unsubscribeEndless();
        endlessSubscriber = new Subscriber<M>() {
            // Starts true, so a stream that completes without emitting still reports that more
            // data exists.
            boolean hasMoreData = true;

            @Override
            public void onCompleted() {
                onEndlessCompleted(hasMoreData);
            }

            @Override
            public void onError(Throwable e) {
                onEndlessError(e);
            }

            @Override
            public void onNext(M m) {
                onEndlessNext(m);
                // Only the last batch decides: batches of 10 and then 0 items end with the empty
                // footer.
                if (m.size() > 0)
                    hasMoreData = true;
                else hasMoreData = false;
            }
        };
        startObservable.subscribe(endlessSubscriber);
    }

    protected void onEndlessNext(M data) {
        if (isViewAttached()) {
            getView().setEndlessData(data);
        }
    }

    protected void onEndlessError(Throwable e) {
        if (isViewAttached()) {
            getView().showEndlessError(e);
        }
        unsubscribeEndless();
    }

    protected void onEndlessCompleted(boolean hasMoreData) {
        if (isViewAttached()) {
            if (hasMoreData)
                getView().showEndlessLoading();
            else
                getView().showEndlessEmpty();
        }
        unsubscribeEndless();
    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
        if (isViewAttached()) {
            getView().showEndlessLoading();
        }
    }

    @Override
    protected void onError(Throwable e, boolean pullToRefresh) {
        super.onError(e, pullToRefresh);
        if (isViewAttached()) {
            getView().showEndlessLoading();
        }
    }
}
