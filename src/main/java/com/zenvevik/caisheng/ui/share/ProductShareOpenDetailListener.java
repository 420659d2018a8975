/*
 * Opens ShareDetailActivity for the row's current share, passing only the entity's id under "id"
 * and starting it from the holder's adapter context.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductShareOpenDetailListener implements View.OnClickListener {
    final ProductShareAdapter.ProductShareHolder holder;

    ProductShareOpenDetailListener(ProductShareAdapter.ProductShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, ShareDetailActivity.class);
        Bundle bundle = new Bundle();
        // The entity is read at click time, not when the listener is built.
        bundle.putInt("id", holder.entity.id);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
