/*
 * Opens ProductDetailActivity for the clicked focus picture, started from the focus view's
 * context. The entity's objectId is passed as the "period_id" extra.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.entity.FocusPicListEntity;
import com.zenvevik.caisheng.ui.products.ProductDetailActivity;

class FocusPicProductClickListener implements View.OnClickListener {
    final FocusPicPageBinder owner;
    /**
     * Captured when the page is bound, so a click uses the entity shown at binding time.
     */
    final FocusPicListEntity entity;

    FocusPicProductClickListener(FocusPicPageBinder binder,
        FocusPicListEntity entity) {
        owner = binder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.focusView.getContext(),
            ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("period_id", entity.objectId);
        intent.putExtras(bundle);
        owner.focusView.getContext().startActivity(intent);
    }
}
