/*
 * Grid adapter over PersionalIconItem. CommonAdapter asks createViewHolder for a PersionalGridItem
 * for each cell. The holder binds its views from the cell layout, attaches a click listener to the
 * cell, and on each update shows the item's icon and title and records its position.
 */
package com.zenvevik.caisheng.ui.persional;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.entity.PersionalIconItem;

import java.util.List;

/**
 * T is never used; cells are always PersionalIconItem.
 */
public class PersionalGridAdaper<T> extends CommonAdapter<PersionalIconItem> {

    final Context context;

    protected PersionalGridAdaper(@NonNull List<PersionalIconItem> list, Context context) {
        super(list);
        this.context = context;
    }


    /**
     * Every cell gets the same holder class; the type argument is ignored.
     */
    @NonNull
    @Override
    public AdapterItem<PersionalIconItem> createViewHolder(Object type) {
        return new PersionalGridItem();
    }

    public class PersionalGridItem implements AdapterItem<PersionalIconItem> {
        // outer adapter, used by the click listener
        final PersionalGridAdaper<T> adapter = PersionalGridAdaper.this;

        @Bind(R.id.persional_icon)
        ImageView persional_icon;
        @Bind(R.id.title)
        TextView title;
        /**
         * Updated on every bindItem, so it holds the row this holder last displayed.
         */
        int position;
        private View itemView;

        @Override
        public void onUpdateViews(PersionalIconItem persionalIconItem, int position) {
            bindItem(persionalIconItem, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_personal_grid_item;
        }

        @Override
        public void onBindViews(View view) {
            // The root view is kept because onSetViews attaches the click listener to it, so
            // onBindViews must run first.
            itemView = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public void onSetViews() {
            // One listener is created per holder and given the holder itself.
            itemView.setOnClickListener(new PersionalGridClickListener(this));
        }

        public void bindItem(PersionalIconItem item, int position) {
            this.position = position;
            persional_icon.setImageResource(item.iconId);
            title.setText(item.iconTitle);
        }
    }
}
