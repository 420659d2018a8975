/*
 * Caps the amount typed into numEditer at the remaining count, requireTotalNum minus soldNum. With
 * 100 and 95, typing 8 shows a toast and resets the field to 5.
 */
package com.zenvevik.caisheng.ui.products;

import com.zenvevik.caisheng.common.views.MyNumEditer;

class ProductNumInputListener implements MyNumEditer.OnAfterTextChangedListener {
    final ProductDetailActivity activity;

    ProductNumInputListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumChanged(int num) {
        if(num > activity.periodDetail.requireTotalNum -activity.periodDetail.soldNum)
        {
            activity.showToast("购买人次不能大于剩余人次！");
            activity.numEditer.setTextNum(activity.periodDetail.requireTotalNum -activity.periodDetail.soldNum);
        }
    }
}
