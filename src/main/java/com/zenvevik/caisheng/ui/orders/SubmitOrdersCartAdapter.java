/*
 * Binds the CartItem list being confirmed into rows. CommonAdapter asks createViewHolder for a
 * holder per row. The holder inflates activity_submit_orders_item, looks up its two text views
 * once in onBindViews, and refills them from the row's model in onUpdateViews.
 */
package com.zenvevik.caisheng.ui.orders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

/**
 * Rows of the order being confirmed: each item's period and title, and its number of
 * participations. Items bought straight from the detail page carry only these fields.
 */
class SubmitOrdersCartAdapter extends CommonAdapter<CartItem> {
    final SubmitOrdersActivity activity;

    SubmitOrdersCartAdapter(SubmitOrdersActivity activity, @NonNull List<CartItem> items) {
        super(items);
        this.activity = activity;
    }

    @NonNull
    @Override
    public AdapterItem<CartItem> createViewHolder(Object type) {
        // Every row gets the same holder type, so the type argument is ignored.
        return new OrderItemHolder();
    }

    /**
     * It implements raw AdapterItem, so the model arrives as Object and must be a CartItem or the
     * cast in onUpdateViews throws ClassCastException.
     */
    private class OrderItemHolder implements AdapterItem {
        private TextView titleText;
        private TextView numText;

        @Override
        public int getLayoutResId() {
            return R.layout.activity_submit_orders_item;
        }

        @Override
        public void onBindViews(View root) {
            titleText = (TextView) root.findViewById(R.id.submit_item_title);
            numText = (TextView) root.findViewById(R.id.submit_item_num);
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(Object model, int position) {
            CartItem item = (CartItem) model;
            // The period code is wrapped before the title; for example, period 12 and title X give
            // "(第12期)X".
            titleText.setText("(第" + item.getPeriodCode() + "期)" + item.getTitle());
            // A null count is shown as 0, as it adds nothing to the order total.
            numText.setText((item.getNumber() != null ? item.getNumber() : 0) + "人次");
        }
    }
}
