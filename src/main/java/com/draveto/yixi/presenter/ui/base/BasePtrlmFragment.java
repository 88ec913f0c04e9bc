/*
 * Base fragment for a pull-to-refresh list with endless loading, where Mosby's content view is a
 * SwipeRefreshLayout and the list is a RecyclerView with id recycler_view inside it. onViewCreated
 * builds the subclass adapter, attaches it, and hands adapter, refresh layout and RecyclerView to
 * a RecyclerEndlessAdapter whose refresh callback calls loadData(true) and whose load-more
 * callback calls loadMoreData. The presenter then replaces or appends rows through setData and
 * setEndlessData and drives the footer through the showEndless methods, each mirrored into the
 * view state so it survives recreation. The refresh spinner is stopped in showContent and on a
 * pull-to-refresh error.
 */
package com.draveto.yixi.presenter.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.draveto.yixi.R;
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;
import com.draveto.yixi.presenter.ui.base.ptrlm.RecyclerEndlessAdapter;
import com.draveto.yixi.presenter.ui.base.ptrlm.data.AbsPtrlmViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.data.CastedArrayListPtrlmViewState;
import com.draveto.yixi.util.ErrorUtils;

import java.util.List;

import ru.noties.debug.Debug;

/**
 * M is both the list type the presenter delivers and the type getData casts the adapter's list to.
 */
public abstract class BasePtrlmFragment<T extends Parcelable, M extends List<T>, V extends MvpPtrlmView<M>, P extends MvpPresenter<V>>
        extends MvpLceViewStateFragment<SwipeRefreshLayout, M, V, P>
        implements MvpPtrlmView<M> {

    protected BaseAdapter<T, RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * Private, so subclasses change the footer only through the showEndless methods.
     */
    private RecyclerEndlessAdapter endlessControl;
    /**
     * Found by id rather than being Mosby's contentView, because contentView here is the
     * SwipeRefreshLayout.
     */
    private RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first so contentView is bound before it is cast to SwipeRefreshLayout below.
        super.onViewCreated(view, savedInstanceState);

        // findViewById searches the whole inflated view, so the RecyclerView may sit at any depth
        // inside the refresh layout.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A layout without a view of id recycler_view stops setup here.
        if (recyclerView == null)
            throw new NullPointerException("RecyclerView is null! Have you specified a loading view in your layout xml file? You have to give your loading View the id R.id.recycler_view");

        // Setup RecyclerView
        wrappedAdapter = createAdapter();
        setupLayoutManager(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);

        // The refresh listener registered here is what turns a user pull into loadData with
        // pullToRefresh set to true.
        endlessControl = new RecyclerEndlessAdapter.Builder()
                .withAdapter(wrappedAdapter)
                .withSwipeRefreshLayout((SwipeRefreshLayout) contentView)
                .withRecyclerView(recyclerView)
                .withEndlessLoadingView(R.layout.endless_loading_view)
                .withOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData(true);
                    }
                }).withLoadMoreListener(new RecyclerEndlessAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        Debug.d("On Load More....");
                        loadMoreData();
                    }
                }).build();
    }

    /**
     * Inflated by onCreateView; the layout must hold the SwipeRefreshLayout as contentView and a
     * RecyclerView with id recycler_view.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Specify the layout manager for the RecyclerView. Please note: the view for
     * which you specify the {@link android.support.v7.widget.RecyclerView.LayoutManager} is
     * the RecyclerView with the id R.id.recycler_view inside the content view
     *
     * <p>
     * The default sets a linear layout manager, in most cases there is no reason to overwrite that.
     *
     * @param recyclerView The RecyclerView you can setup the
     * {@link android.support.v7.widget.RecyclerView.LayoutManager}
     */
    protected void setupLayoutManager(RecyclerView recyclerView) {
        // Applied before the adapter is attached in onViewCreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    protected abstract BaseAdapter<T, RecyclerView.ViewHolder> createAdapter();

    @Override
    public void setData(M data) {
        wrappedAdapter.setData(data);
    }

    @Override
    public void setEndlessData(M data) {
        wrappedAdapter.addAll(data);
    }

    @Override
    public void showContent() {
        // Mosby switches to content first; the spinner is then stopped, since a refresh load ends
        // by showing content.
        super.showContent();
        // Stop the refresh indicator
        contentView.setRefreshing(false);
    }

    @Override
    public void showEndlessError(Throwable e) {
        // The toast needs a non-null error, but the footer and view state always move to the error
        // state, with null stored in place of the exception.
        if (e != null)
            Toast.makeText(getContext(), ErrorUtils.getErrorMessage(e, false), Toast.LENGTH_SHORT).show();

        endlessControl.setViewState(RecyclerEndlessAdapter.STATE_ERROR);
        ((AbsPtrlmViewState<M, V>) viewState).setStateEndlessError(null);
    }

    @Override
    public void showEndlessLoading() {
        // Footer and view state are updated together so a restored screen shows the same footer.
        endlessControl.setViewState(RecyclerEndlessAdapter.STATE_LOADING);
        ((AbsPtrlmViewState<M, V>) viewState).setStateShowEndlessLoading();
    }

    @Override
    public void showEndlessEmpty() {
        // Same pairing for the empty footer, which marks that no further pages are expected.
        endlessControl.setViewState(RecyclerEndlessAdapter.STATE_EMPTY);
        ((AbsPtrlmViewState<M, V>) viewState).setStateShowEndlessEmpty();
    }

    @Override
    public AbsPtrlmViewState<M, V> createViewState() {
        // The return type is narrowed to AbsPtrlmViewState, matching the casts done in the
        // showEndless methods.
        return new CastedArrayListPtrlmViewState<>();
    }

    @Override
    public M getData() {
        // Unchecked cast of the adapter's own list, handed to the view state when it saves.
        return (M) wrappedAdapter.getObjects();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Only a failed pull-to-refresh has a spinner to stop; the error text is always built with
        // false.
        if (pullToRefresh)
            contentView.setRefreshing(false);

        return ErrorUtils.getErrorMessage(e, false);
    }

    /**
     * 在这里加载更多的数据
     * */
    @SuppressWarnings("unused")
    protected abstract void loadMoreData();
}
