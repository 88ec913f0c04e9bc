/*
 * Wraps a RecyclerView adapter and adds one footer row after its items: the load-more footer.
 * While the footer shows the loading state and comes into view, the load-more listener is called
 * once; the presenter then moves the footer to loading (more to come), error or empty (the end)
 * through setViewState. Without a load-more listener there is no footer.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm;

import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveto.yixi.R;

public class RecyclerEndlessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int STATE_LOADING = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_EMPTY = 5;

    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView.Adapter adapter;
    private final RecyclerView recyclerView;
    private final int endlessLoadingView;
    private OnLoadMoreListener loadMoreListener;
    private int viewState;
    /**
     * Set once the listener has been called for the current loading state, so a footer that is
     * bound again does not ask twice.
     */
    private boolean loadMoreRequested;

    private RecyclerEndlessAdapter(Builder builder) {
        adapter = builder.adapter;
        recyclerView = builder.recyclerView;
        endlessLoadingView = builder.endlessLoadingView;
        loadMoreListener = builder.loadMoreListener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * 3 loading, 4 error, 5 empty.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
        loadMoreRequested = false;
        if (loadMoreListener != null)
            notifyItemChanged(adapter.getItemCount());
    }

    /**
     * Turns load-more off for lists that come in one piece; the footer goes away.
     */
    public void removeOnLoadMoreListener() {
        if (loadMoreListener != null) {
            loadMoreListener = null;
            notifyItemRemoved(adapter.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (loadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_FOOTER)
            return adapter.onCreateViewHolder(parent, viewType);
        View footer = LayoutInflater.from(parent.getContext()).inflate(endlessLoadingView, parent, false);
        // A tap on the error footer tries the same page again.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (viewState == STATE_ERROR)
                    setViewState(STATE_LOADING);
            }
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != VIEW_TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        holder.itemView.findViewById(R.id.pb_endless_loading)
                .setVisibility(viewState == STATE_LOADING ? View.VISIBLE : View.GONE);
        TextView message = (TextView) holder.itemView.findViewById(R.id.tv_endless_message);
        message.setVisibility(viewState == STATE_ERROR || viewState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        message.setText(viewState == STATE_ERROR ? R.string.endless_error : R.string.endless_empty);
        if (viewState == STATE_LOADING && !loadMoreRequested && loadMoreListener != null) {
            loadMoreRequested = true;
            // Posted, because the next page must not change the list while it is being laid out.
            recyclerView.post(new Runnable() {
                @Override public void run() {
                    if (loadMoreListener != null)
                        loadMoreListener.onLoadMore();
                }
            });
        }
    }

    public static class Builder {
        private RecyclerView.Adapter adapter;
        private RecyclerView recyclerView;
        private int endlessLoadingView;
        private OnLoadMoreListener loadMoreListener;
        private SwipeRefreshLayout swipeRefreshLayout;
        private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

        public Builder withAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder withRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder withEndlessLoadingView(@LayoutRes int layout) {
            this.endlessLoadingView = layout;
            return this;
        }

        public Builder withLoadMoreListener(OnLoadMoreListener listener) {
            this.loadMoreListener = listener;
            return this;
        }

        public Builder withSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
            this.swipeRefreshLayout = swipeRefreshLayout;
            return this;
        }

        public Builder withOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
            this.onRefreshListener = listener;
            return this;
        }

        /**
         * Wraps the adapter and puts the wrapper on the RecyclerView in its place.
         */
        public RecyclerEndlessAdapter build() {
            RecyclerEndlessAdapter endlessAdapter = new RecyclerEndlessAdapter(this);
            recyclerView.setAdapter(endlessAdapter);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            return endlessAdapter;
        }
    }
}
