/*
 * Concrete delivery list adapter. All row binding comes from DeliveryBaseAdapter; this subclass
 * only keeps the owning activity, which is also passed as the context.
 */
package com.zenvevik.caisheng.ui.persional.delivery;

import android.content.Context;

import com.zenvevik.caisheng.entity.DeliveryListEntity;

import java.util.List;

class DeliveryAdapter extends DeliveryBaseAdapter<DeliveryListEntity> {
    final DeliveryActivity activity;

    DeliveryAdapter(DeliveryActivity activity, List sourceList, Context context) {
        super(sourceList, context);
        this.activity = activity;
    }
}
