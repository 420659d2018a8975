/*
 * RecyclerView adapter that reuses the AdapterItem holders of CommonAdapter. onCreateViewHolder
 * asks the subclass for a holder, inflates its layout, calls onBindViews and onSetViews once, and
 * wraps the result in RcvViewHolder. onBindViewHolder then only forwards each item to that
 * holder's onUpdateViews. RecyclerView keeps view types apart itself, so no ItemTypeHelper is
 * needed here.
 */
package com.talvirel.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView counterpart of CommonAdapter. createViewHolder(Object) gets the row's view type
 * from getItemViewType(int) as an Integer (0 unless a subclass overrides it).
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvViewHolder<T>> {

    /**
     * Not copied; a swap through setData redraws everything, since notifyDataSetChanged reports no
     * per-item changes.
     */
    private List<T> data;

    protected CommonRcvAdapter(@NonNull List<T> data) {
        this.data = data;
    }

    /**
     * Replaces the list and redraws.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RcvViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Boxed to keep the same createViewHolder(Object) signature as CommonAdapter, but the key
        // here is an int view type, not the getItemViewType(T) key.
        AdapterItem<T> item = createViewHolder(Integer.valueOf(viewType));
        // attachToRoot false, because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(view);
        item.onSetViews();
        return new RcvViewHolder<>(view, item);
    }

    @Override
    public void onBindViewHolder(RcvViewHolder<T> holder, int position) {
        // Called for every bind, new or recycled, so onUpdateViews must fully reset the row.
        holder.item.onUpdateViews(data.get(position), position);
    }

    @NonNull
    public abstract AdapterItem<T> createViewHolder(Object viewType);

    /**
     * Keeps the AdapterItem that owns the row view.
     */
    public static class RcvViewHolder<T> extends RecyclerView.ViewHolder {

        /**
         * Package-private so onBindViewHolder can reach the holder without a cast.
         */
        final AdapterItem<T> item;

        RcvViewHolder(View itemView, AdapterItem<T> item) {
            super(itemView);
            this.item = item;
        }
    }
}
