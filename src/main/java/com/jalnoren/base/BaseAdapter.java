/*
 * RecyclerView adapter that owns a private copy of its items. It inflates every row from one
 * layout into a BaseViewHolder and passes each row's item to the subclass's convert. setData swaps
 * the whole list and redraws every row.
 */
package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutRes;
    private final List<T> data = new ArrayList<>();

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter; null
     * gives an empty adapter.
     */
    public BaseAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // A full refresh: every visible row is rebound, and no per-item change animations run.
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; a change made through it needs a notify call before the rows
     * show it.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row layout's own size parameters apply.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
