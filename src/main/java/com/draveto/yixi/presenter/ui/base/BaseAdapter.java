/*
 * Holds a RecyclerView adapter's backing list and pairs every change to it with the matching
 * notify call, so subclasses only create and bind views. Items enter through setData and the add
 * and addAll overloads and leave through remove, moved and clear, while getItemCount reads the
 * same list through size.
 */
package com.draveto.yixi.presenter.ui.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> objects;

    public BaseAdapter() {
        this.objects = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference itself, so later edits made by the caller show in the
     * adapter without any notify call.
     */
    public BaseAdapter(List<T> objects) {
        this.objects = objects;
    }

    /**
     * Replaces the contents in place instead of swapping the list, then issues one full refresh.
     */
    public void setData(List<T> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if ((items == null) || (items.size() == 0))
            return;

        // The size is read before adding, so with 5 items and 3 new ones the notified range is
        // positions 5 to 7.
        int positionOfInsert = objects.size();
        objects.addAll(items);
        notifyItemRangeInserted(positionOfInsert, items.size());
    }

    public void addAll(int startIndex, List<T> items) {
        if ((items == null) || (items.size() == 0))
            return;

        objects.addAll(startIndex, items);
        // An insert at the front refreshes the whole list instead of a ranged insert.
        if (startIndex == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startIndex, items.size());
        }
    }

    public void addAll(T... items) {
        addAll(Arrays.asList(items));
    }

    public void add(T item) {
        int positionOfInsert = objects.size();
        objects.add(item);
        notifyItemInserted(positionOfInsert);
    }

    public void add(int position, T item) {
        objects.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        objects.remove(position);
        notifyItemRemoved(position);
    }

    public T get(int position) {
        return objects.get(position);
    }

    public void remove(T object) {

        // indexOf matches with equals and finds the first match; an object not in the list is
        // silently ignored.
        int positionOfRemove = objects.indexOf(object);

        if (positionOfRemove != -1)
            remove(positionOfRemove);
    }

    public void moved(int fromPosition, int toPosition) {
        // The remove runs first, so toPosition indexes the shortened list: moving 0 to 2 in [a, b,
        // c] gives [b, c, a].
        objects.add(toPosition, objects.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void clear() {
        // Notifies before clearing because the removed count is read from the list while the items
        // are still there.
        notifyItemRangeRemoved(0, objects.size());
        objects.clear();
    }

    public List<T> getObjects() {
        return objects;
    }

    @Override
    public int getItemCount() {
        return size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int size() {
        return objects.size();
    }
}
