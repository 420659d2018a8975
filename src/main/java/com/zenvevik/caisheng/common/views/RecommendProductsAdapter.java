/*
 * Supplies CommonRcvAdapter with a RecommendProductsItem holder for every view type, built from
 * the owning RecommendProductsView's context. It works over the given raw list.
 */
package com.zenvevik.caisheng.common.views;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonRcvAdapter;
import com.zenvevik.caisheng.entity.RecommendProductListEntity;
import com.zenvevik.caisheng.entity.RecommendProductsItem;

import java.util.List;

class RecommendProductsAdapter extends CommonRcvAdapter<RecommendProductListEntity> {

    final RecommendProductsView productsView;

    RecommendProductsAdapter(RecommendProductsView view, List data) {
        super(data);
        productsView = view;
    }

    @Override
    public
    @android.support.annotation.NonNull
    AdapterItem<RecommendProductListEntity> createViewHolder(Object viewType) {
        // viewType is ignored, so all rows share one item type.
        return new RecommendProductsItem(productsView.getContext());
    }
}
