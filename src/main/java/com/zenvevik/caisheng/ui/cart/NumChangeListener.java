package com.zenvevik.caisheng.ui.cart;

import com.talvirel.common.utils.ToastUtils;
import com.zenvevik.caisheng.Event.BuyNumChangeEvent;
import com.zenvevik.caisheng.common.views.MyNumEditer;

import de.greenrobot.event.EventBus;

/**
 * Corrects the count typed into a row, saves it, and tells the activity to recompute its totals.
 */
class NumChangeListener implements MyNumEditer.OnAfterTextChangedListener {
        final CartListAdapter.CartItemHolder holder;

        NumChangeListener(CartListAdapter.CartItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNumChanged(int num) {
            // A count above the remaining number is set to the remaining number, with a toast.
            if (num > holder.cartItem.getRequireTotalNum() - holder.cartItem.getSoldNum()) {
                holder.buyNum = holder.cartItem.getRequireTotalNum() - holder.cartItem.getSoldNum();
                ToastUtils.showToast(holder.getAdapter().context, "购买人次不能大于剩余人次！");
                holder.numEditer.setTextNum(holder.buyNum);
            } else {
                // A count that is not a multiple of the step is rounded up to the next multiple,
                // at most the remaining number; for example, step 5 turns 12 into 15, or into 13
                // when 13 are left.
                if (num % holder.cartItem.getPriceStepLength() != 0) {
                    holder.buyNum = Math.min((num / holder.cartItem.getPriceStepLength() + 1) * holder.cartItem.getPriceStepLength(),
                            holder.cartItem.getRequireTotalNum() - holder.cartItem.getSoldNum());
                } else {
                    holder.buyNum = num;
                }
            }
            // The count is written to the shared CartItem and to the database before posting, so
            // the activity's totals read the new value.
            holder.cartItem.setNumber(holder.buyNum);
            holder.cartDao.update(holder.cartItem);
            EventBus.getDefault().post(new BuyNumChangeEvent());
        }
    }
