/*
 * An adapter over the order's CartItems. Each row is bound by CheckNumHolder, whose layout has
 * title, count and number texts. A row chooses between three texts: no server result yet, a failed
 * result, or the participations that succeeded.
 */
package com.zenvevik.caisheng.ui.orders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.views.ProgressDialogHelper;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.TransactionNumbersEntity;

import java.util.List;

/**
 * Rows of a paid order on the result screen: each item's period and title with the participations
 * and numbers the server assigned (its transactionNumbersEntity), or the submitted count while
 * none has arrived yet.
 */
public class CheckNumAdapter<T> extends CommonAdapter<CartItem> {

    /**
     * context and waitingDialog belong to the screen, which also opens and closes the dialog; the
     * rows need neither.
     */
    protected CheckNumAdapter(@NonNull List<CartItem> items, Context context, ProgressDialogHelper waitingDialog) {
        super(items);
    }

    @NonNull
    @Override
    public AdapterItem<CartItem> createViewHolder(Object type) {
        // The type is ignored, so every row uses the same holder and layout.
        return new CheckNumHolder();
    }

    /**
     * Each holder is built once per cell and rebound in onUpdateViews, so every text is set on
     * each update to replace what a reused cell showed before.
     */
    private class CheckNumHolder implements AdapterItem {
        private TextView titleText;
        private TextView countText;
        private TextView numbersText;

        @Override
        public int getLayoutResId() {
            return R.layout.activity_check_my_buy_num_item;
        }

        @Override
        public void onBindViews(View root) {
            // These ids must exist in activity_check_my_buy_num_item.
            titleText = (TextView) root.findViewById(R.id.check_num_title);
            countText = (TextView) root.findViewById(R.id.check_num_count);
            numbersText = (TextView) root.findViewById(R.id.check_num_numbers);
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(Object model, int position) {
            CartItem item = (CartItem) model;
            // For example, period code 12 and title "A" show as "(第12期)A".
            titleText.setText("(第" + item.getPeriodCode() + "期)" + item.getTitle());
            TransactionNumbersEntity result = item.transactionNumbersEntity;
            // A null result means no numbers yet, so the submitted count is shown, with 0 for a
            // null number.
            if (result == null) {
                countText.setText((item.getNumber() != null ? item.getNumber() : 0) + "人次");
                numbersText.setText("夺宝号码分配中…");
            } else if (result.successNum == 0) {
                countText.setText("0人次");
                numbersText.setText("参与失败");
            } else {
                // The count shown is the number that succeeded, which can be lower than the
                // submitted count.
                countText.setText(result.successNum + "人次");
                // numbers is one comma-separated string, e.g. "10000001,10000002".
                numbersText.setText("夺宝号码：" + (result.numbers != null ? result.numbers.replace(",", " ") : ""));
            }
        }
    }
}
