/*
 * Base fragment for a load-content-error screen whose Mosby content view is itself a RecyclerView,
 * with endless loading at the bottom. Once the view exists it builds the subclass adapter, sets
 * the layout manager, attaches the adapter and wraps it in a RecyclerEndlessAdapter whose
 * load-more callback calls loadMoreData. Presenter calls to setData replace the adapter's list and
 * setEndlessData appends to it. The showEndless methods switch the footer and record the same
 * state in the view state so it can be restored, and getData hands the adapter's own list to that
 * view state.
 */
package com.draveto.yixi.presenter.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.draveto.yixi.R;
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView;
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;
import com.draveto.yixi.presenter.ui.base.ptrlm.RecyclerEndlessAdapter;
import com.draveto.yixi.presenter.ui.base.ptrlm.data.AbsPtrlmViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.data.CastedArrayListPtrlmViewState;
import com.draveto.yixi.util.ErrorUtils;

import java.util.List;

import ru.noties.debug.Debug;

/**
 * T is the item type and must be Parcelable; D is the list type the presenter delivers and getData
 * casts the adapter's list to.
 */
public abstract class BaseLcemFragment<T extends Parcelable, D extends List<T>, V extends MvpLcemView<D>, P extends MvpPresenter<V>>
        extends MvpLceViewStateFragment<RecyclerView, D, V, P>
        implements MvpPtrlmView<D> {

    /**
     * Assigned in onViewCreated, so setData, setEndlessData and getData must not run before the
     * view is created.
     */
    protected BaseAdapter<T, RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Drives the endless footer; the showEndless methods pass it their state codes through
     * setViewState.
     */
    protected RecyclerEndlessAdapter recyclerEndlessAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first because it binds contentView, which is checked right after.
        super.onViewCreated(view, savedInstanceState);

        // The layout must give its RecyclerView the id contentView, otherwise setup stops here
        // with an explicit message.
        if (contentView == null)
            throw new NullPointerException("RecyclerView is null! Have you specified a RecyclerView in your layout xml file? You have to give your RecyclerView the id R.id.contentView");

        // Setup RecyclerView
        wrappedAdapter = createAdapter();
        setupLayoutManager(contentView);
        contentView.setAdapter(wrappedAdapter);

        // The wrapper gets the same adapter and RecyclerView already wired above, plus the footer
        // layout shown while loading more.
        recyclerEndlessAdapter = new RecyclerEndlessAdapter.Builder()
                .withAdapter(wrappedAdapter)
                .withRecyclerView(contentView)
                .withEndlessLoadingView(R.layout.endless_loading_view)
                .withLoadMoreListener(new RecyclerEndlessAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        Debug.d("On Load More....");
                        loadMoreData();
                    }
                }).build();
    }

    /**
     * Inflated by onCreateView; the layout must contain the RecyclerView with id contentView.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Specify the layout manager for the RecyclerView. Please note: the view for
     * which you specify the {@link android.support.v7.widget.RecyclerView.LayoutManager} is
     * {@link MvpLceViewStateFragment#getContentView()}
     *
     * <p>
     * The default sets a linear layout manager, in most cases there is no reason to overwrite that.
     *
     * @param recyclerView The RecyclerView you can setup the
     * {@link android.support.v7.widget.RecyclerView.LayoutManager}
     */
    protected void setupLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Called on every view creation; the returned adapter becomes wrappedAdapter and is what
     * getData later returns.
     */
    protected abstract BaseAdapter<T, RecyclerView.ViewHolder> createAdapter();

    @Override
    public void setData(D data) {
        wrappedAdapter.setData(data);
    }

    @Override
    public void setEndlessData(D data) {
        wrappedAdapter.addAll(data);
    }

    @Override
    public void showEndlessError(Throwable e) {
        // The toast appears only for a non-null error, but the footer and the view state always
        // switch to the error state, and the view state stores null instead of the exception.
        if (e != null)
            Toast.makeText(getContext(), ErrorUtils.getErrorMessage(e, false), Toast.LENGTH_SHORT).show();

        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.STATE_ERROR);
        ((AbsPtrlmViewState) viewState).setStateEndlessError(null);
    }

    @Override
    public void showEndlessLoading() {
        // Updates both the visible footer and the saved view state, so a recreated view shows the
        // same footer.
        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.STATE_LOADING);
        ((AbsPtrlmViewState) viewState).setStateShowEndlessLoading();
    }

    @Override
    public void showEndlessEmpty() {
        // Same pairing as the loading state: footer and view state are changed together.
        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.STATE_EMPTY);
        ((AbsPtrlmViewState) viewState).setStateShowEndlessEmpty();
    }

    @Override
    public LceViewState<D, V> createViewState() {
        // The showEndless methods cast the view state to AbsPtrlmViewState, which this subtype
        // satisfies; returning another view state type would break those casts.
        return new CastedArrayListPtrlmViewState();
    }

    @Override
    public D getData() {
        // Unchecked cast of the adapter's own list, so the view state sees exactly what the
        // adapter holds at save time.
        return (D) wrappedAdapter.getObjects();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The pullToRefresh flag is ignored; the message is always built with false.
        return ErrorUtils.getErrorMessage(e, false);
    }

    /**
     * 在这里加载更多的数据
     * */
    @SuppressWarnings("unused")
    protected abstract void loadMoreData();
}
