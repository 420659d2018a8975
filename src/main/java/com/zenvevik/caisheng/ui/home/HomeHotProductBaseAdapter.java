/*
 * Generic BaseAdapter that pairs the entries of a flat list into rows and delegates each row's
 * views to a HomeHotProdctAdapterItem holder supplied by the subclass's createItem. When no
 * recycled view is given, getView inflates the holder's layout, stores the holder in the view's
 * tag, and calls onBindViews then onSetViews once. It then calls onUpdateViews on every call with
 * the whole list and the row position, leaving the holder to pick its entries.
 */
package com.zenvevik.caisheng.ui.home;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.HomeHotProdctAdapterItem;

import java.util.List;

public abstract class HomeHotProductBaseAdapter<T> extends BaseAdapter {

    private List<T> items;

    private int viewTypeCount;

    private final boolean hasStableIds;

    private com.talvirel.common.adapter.ItemTypeHelper viewTypeManager;

    private LayoutInflater inflater;

    /**
     * Key of the item that getItemViewType last looked up; getView hands it to createItem, so it
     * reflects whichever row the list last asked the type of.
     */
    private Object currentItemData;

    protected HomeHotProductBaseAdapter(@NonNull List<T> list) {
        this(list, 1);
    }

    protected HomeHotProductBaseAdapter(@NonNull List<T> list, int viewTypeCount) {
        this.hasStableIds = false;
        this.viewTypeManager = new com.talvirel.common.adapter.ItemTypeHelper();
        items = list;
        this.viewTypeCount = viewTypeCount;
    }


    @Override
    public int getCount() {
        // Two entries make one row, so 7 entries give 3 rows and the seventh entry is not shown.
        return items.size() / 2;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @Deprecated
    public int getItemViewType(int position) {
        // getItemKey returns null unless a subclass overrides it, so by default every row gets
        // whatever type ItemTypeHelper gives for null.
        currentItemData = getItemKey(items.get(position));
        return viewTypeManager.getItemType(currentItemData);
    }

    public Object getItemKey(T item) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        HomeHotProdctAdapterItem<T> item;
        if (view == null) {
            item = createItem(currentItemData);
            view = inflater.inflate(item.getLayoutResId(), viewGroup, false);
            // The holder is kept under R.id.tag_item so that a recycled view can find it again.
            view.setTag(R.id.tag_item, item);

            item.onBindViews(view);
            item.onSetViews();
        } else {

            item = (HomeHotProdctAdapterItem<T>) view.getTag(R.id.tag_item);
        }

        // Runs for new and recycled views alike, so a holder must set every view it shows each
        // time.
        item.onUpdateViews(items, position);

        return view;
    }

    @NonNull
    public abstract HomeHotProdctAdapterItem<T> createItem(Object type);
}
