/*
 * Adapter for the home icon grid. Each HomeIconItem inflates fragment_home_icon_grid_item, has
 * ButterKnife fill its two views, and then shows an entity's icon resource and title. Row clicks
 * go to a HomeIconClickListener that is given the item itself.
 */
package com.zenvevik.caisheng.ui.home;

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
import com.zenvevik.caisheng.entity.HomeIconEntity;

import java.util.List;

public class HomeIconGridAdaper<T> extends CommonAdapter<HomeIconEntity> {
    final Context context;

    protected HomeIconGridAdaper(@NonNull List<HomeIconEntity> data, Context context) {
        super(data);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<HomeIconEntity> createViewHolder(Object viewType) {
        return new HomeIconItem();
    }

    public class HomeIconItem implements AdapterItem {
        final HomeIconGridAdaper adapter = HomeIconGridAdaper.this;
        int position;
        private View itemView;

        @Bind(R.id.home_icon)
        ImageView home_icon;
        @Bind(R.id.title)
        TextView title;

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_home_icon_grid_item;
        }

        @Override
        public void onBindViews(View rootView) {
            this.itemView = rootView;
            // Fills home_icon and title from rootView; without this call, bindEntity would find
            // both fields null.
            ButterKnife.bind(this, rootView);
        }

        @Override
        public void onSetViews() {
            itemView.setOnClickListener(new HomeIconClickListener(HomeIconItem.this));
        }

        @Override
        public void onUpdateViews(Object data, int position) {
            bindEntity((HomeIconEntity) data, position);
        }

        public void bindEntity(HomeIconEntity entity, int position) {
            this.position = position;
            // iconId is a drawable resource id, so the icon comes from the app's resources rather
            // than from a download.
            this.home_icon.setImageResource(entity.iconId);
            this.title.setText(entity.iconTitle);
        }
    }
}
