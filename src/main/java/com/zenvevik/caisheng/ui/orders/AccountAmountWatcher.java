/*
 * A TextWatcher on TransactionRechargeActivity's custom amount field. After each edit it writes
 * the parsed amount and the discountApplied flag into the activity and switches which price labels
 * are visible. With a discount, the plain price label is hidden and both the crossed-out and the
 * discounted labels are shown; otherwise only the plain price label is shown.
 */
package com.zenvevik.caisheng.ui.orders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows the custom amount as it is typed: the amount (empty counts as 0) and its price, with
 * the discount once it reaches the limit, as the activity's onTouch does.
 */
class AccountAmountWatcher implements TextWatcher {
    final TransactionRechargeActivity activity;

    AccountAmountWatcher(TransactionRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are trimmed before the text is parsed.
        String text = s.toString().trim();
        // The field takes digits only and at most 6 of them, so parseInt cannot overflow.
        if (TextUtils.isEmpty(text)) {
            activity.amount = 0;
        } else {
            activity.amount = Integer.parseInt(text);
        }
        // With no discountInfo, or an amount below accountLimit, the plain price is shown.
        if (activity.discountInfo != null && activity.amount >= activity.discountInfo.accountLimit) {
            // The reduction is (100 - discount)% of amount, rounded down.
            activity.discountApplied = 1;
            activity.tvAccountUndiscount.setText("￥" + activity.amount);
            // For example, amount 155 with discount 90 gives 155 * 10 / 100 = 15 after rounding
            // down, so the discounted price shown is 135.
            activity.tvAccountDiscount.setText("优惠价￥"
                    + (int) (activity.amount - Math
                    .floor((activity.amount * (100 - activity.discountInfo.discount)) / 100)));
            activity.tvAccount.setVisibility(View.GONE);
            activity.tvAccountDiscount.setVisibility(View.VISIBLE);
            activity.tvAccountUndiscount.setVisibility(View.VISIBLE);
        } else {
            // Going back below the limit sets the flag to 0 again, so a discount never stays
            // applied after the amount drops.
            activity.discountApplied = 0;
            activity.tvAccount.setText("￥" + activity.amount);
            activity.tvAccount.setVisibility(View.VISIBLE);
            activity.tvAccountDiscount.setVisibility(View.GONE);
            activity.tvAccountUndiscount.setVisibility(View.GONE);
        }
    }
}
