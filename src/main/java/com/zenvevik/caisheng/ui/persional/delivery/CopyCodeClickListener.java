/*
 * Copies the tracking code of the row a holder currently shows to the clipboard and confirms with
 * a toast; the entity is read at click time, so a reused holder copies its newest row.
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.view.View;

import com.talvirel.common.utils.ClipboardUtils;
import com.talvirel.common.utils.ToastUtils;

/**
 * 复制物流单号
 */
class CopyCodeClickListener implements View.OnClickListener {
    final DeliveryBaseAdapter.DeliveryViewHolder holder;

    CopyCodeClickListener(DeliveryBaseAdapter.DeliveryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copy(holder.entity.deliveryCode, holder.getContext());
        ToastUtils.showToast(holder.getContext(), "单号复制成功！");
    }
}
