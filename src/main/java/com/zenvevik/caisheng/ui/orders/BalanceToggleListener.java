/*
 * Listens to SubmitOrdersActivity's balance check box. It stores the choice in useBalance and
 * rewrites the two amount texts from totalPrice, redEnvelopeAmount and the user's balance.
 */
package com.zenvevik.caisheng.ui.orders;

import com.zenvevik.caisheng.common.views.MyCheckView;

/**
 * Turns paying from the balance on or off and recomputes the split between balance and the rest,
 * after the chosen red envelope's discount and never below 0.
 */
class BalanceToggleListener implements MyCheckView.OnMyCheckListener {
    final SubmitOrdersActivity activity;

    BalanceToggleListener(SubmitOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        // useBalance is set before showSplit, which reads it.
        activity.useBalance = 1;
        showSplit();
    }

    @Override
    public void onUnchecked() {
        activity.useBalance = 0;
        showSplit();
    }

    /**
     * The same split as the activity's red envelope handler: total 30 with envelope 10 and balance
     * 50 gives 20 and 0; with balance 5 it gives 5 and 15; without balance it gives 0 and 20.
     */
    private void showSplit() {
        int toPay = activity.totalPrice - activity.redEnvelopeAmount;
        // An envelope larger than the total makes toPay 0, so neither text ever shows a negative
        // amount.
        if (toPay < 0) {
            toPay = 0;
        }
        if (activity.useBalance == 1) {
            // When the balance equals toPay exactly, the else branch runs and gives the same
            // result. For example, balance 20 and toPay 20 give 20 and ￥0.
            if (activity.user.balance > toPay) {
                activity.caiBiText.setText(toPay + "");
                activity.otherPayText.setText("\uffe50");
            } else {
                activity.caiBiText.setText(activity.user.balance + "");
                activity.otherPayText.setText("\uffe5" + (toPay - activity.user.balance));
            }
        } else {
            activity.caiBiText.setText("0");
            activity.otherPayText.setText("\uffe5" + toPay);
        }
    }
}
