/*
 * Drives RecyclerEndlessAdapter directly, using a plain activity, a linear list and a BaseAdapter
 * of strings, and counts calls to the load-more listener in loads. It steps the footer through the
 * loading, error and empty states. After each change it idles the main looper so the list lays out
 * and binds. It then checks how many loads each state caused and what the footer shows.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.presenter.ui.base.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerEndlessAdapterTest {

    /**
     * The load-more listener increments this, and the test asserts its value after each state.
     */
    private int loads;

    @Test
    public void footerLoadsOncePerLoadingStateRetriesAfterErrorAndStopsAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // Each row is a bare TextView showing the string at its position.
        BaseAdapter<String, RecyclerView.ViewHolder> rows = new BaseAdapter<String, RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(get(position));
            }
        };
        RecyclerEndlessAdapter endless = new RecyclerEndlessAdapter.Builder().withAdapter(rows).withRecyclerView(list)
                .withEndlessLoadingView(R.layout.endless_loading_view).withLoadMoreListener(() -> loads++).build();
        rows.addAll("a", "b");

        endless.setViewState(RecyclerEndlessAdapter.STATE_LOADING);
        idle();
        rows.add("c");
        idle();
        // The loading footer asked for one load. Adding "c" rebinds the list, but the count stays
        // 1, so a footer does not ask again while it stays in the same state.
        assertEquals(1, loads);

        endless.setViewState(RecyclerEndlessAdapter.STATE_ERROR);
        idle();
        // Position 3 is the footer, because rows a, b and c take positions 0 to 2.
        View footer = list.getLayoutManager().findViewByPosition(3);
        assertEquals(activity.getString(R.string.endless_error), ((TextView) footer.findViewById(R.id.tv_endless_message)).getText().toString());
        // Tapping the error footer is what retries, which raises the count to 2.
        footer.performClick();
        idle();
        assertEquals(2, loads);

        endless.setViewState(RecyclerEndlessAdapter.STATE_EMPTY);
        idle();
        assertEquals(activity.getString(R.string.endless_empty),
                ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_endless_message)).getText().toString());
        // The empty state shows its message and asks for nothing more.
        assertEquals(2, loads);

        endless.removeOnLoadMoreListener();
        // Without a listener the footer is dropped, which leaves only the 3 rows.
        assertEquals(3, endless.getItemCount());
    }

    /**
     * Runs posted main-looper work so that layout and binding finish before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
