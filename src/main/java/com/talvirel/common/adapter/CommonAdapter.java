/*
 * ListView adapter that maps each row to an AdapterItem holder. getItemViewType(int) turns the
 * subclass's per-item key into a small int through ItemTypeHelper, so ListView recycles a row view
 * only into a row with the same key. getView creates and inflates a holder for a fresh view, or
 * takes it back from the view's tag for a recycled one, then always calls onUpdateViews.
 */
package com.talvirel.common.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are drawn by AdapterItem holders. Each new row view gets a holder from
 * createViewHolder, keyed by getItemViewType(item); the holder is kept in the view's tag.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    /**
     * Not copied: later changes to the caller's list show up after notifyDataSetChanged, and
     * getCount and getView read it directly.
     */
    private List<T> data;

    /**
     * ListView expects getItemViewType in 0..count-1. ItemTypeHelper hands out 0..n-1 for n
     * distinct keys, so two keys such as "text" and "image" need a count of at least 2.
     */
    private final int viewTypeCount;

    /**
     * Lives as long as the adapter, including across setData, so a key keeps the same int and
     * recycled views keep matching holders.
     */
    private final ItemTypeHelper typeHelper = new ItemTypeHelper();

    /**
     * Created lazily in getView, because the constructor gets no Context and the parent's context
     * is the first one available.
     */
    private LayoutInflater inflater;

    protected CommonAdapter(@NonNull List<T> data) {
        this(data, 1);
    }

    /**
     * viewTypeCount must cover every distinct key getItemViewType(T) returns.
     */
    protected CommonAdapter(@NonNull List<T> data, int viewTypeCount) {
        this.data = data;
        this.viewTypeCount = viewTypeCount;
    }

    /**
     * Replaces the list and redraws.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the subclass's key to an int. The first key seen becomes 0, the next new key 1, and
        // so on.
        return typeHelper.getItemType(getItemViewType(data.get(position)));
    }

    /**
     * Type key of a row, passed to createViewHolder. Every row has the key null unless a subclass
     * overrides this.
     */
    public Object getItemViewType(T item) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        T item = data.get(position);
        AdapterItem<T> holder;
        // A null convertView means a brand-new row, so a holder is built for this item's key. A
        // non-null one came from the recycler for the same view type, so its tag holder fits this
        // key.
        if (convertView == null) {
            holder = createViewHolder(getItemViewType(item));
            // attachToRoot false: the parent's layout params are applied, but ListView adds the
            // view itself.
            convertView = inflater.inflate(holder.getLayoutResId(), parent, false);
            // The else branch depends on this tag. A convertView whose tag is not an AdapterItem
            // makes the cast below throw ClassCastException.
            convertView.setTag(holder);

            holder.onBindViews(convertView);
            holder.onSetViews();
        } else {
            holder = (AdapterItem<T>) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so it must overwrite every view state an earlier
        // item may have left behind.
        holder.onUpdateViews(item, position);
        return convertView;
    }

    @NonNull
    public abstract AdapterItem<T> createViewHolder(Object type);
}
