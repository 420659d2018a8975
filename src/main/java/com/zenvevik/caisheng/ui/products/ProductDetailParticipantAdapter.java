/*
 * Subclasses ParticipantListAdapter for the product detail screen, adding only a reference to that
 * activity; rows bind exactly as in the parent.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Context;

import com.zenvevik.caisheng.entity.PeriodParticipantsListEntity;

import java.util.List;

class ProductDetailParticipantAdapter extends ParticipantListAdapter<PeriodParticipantsListEntity> {
    final ProductDetailActivity activity;

    ProductDetailParticipantAdapter(ProductDetailActivity activity, List list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
