package com.zenvevik.caisheng.ui.area;

import android.view.View;
import android.view.animation.Animation;

import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;
import com.zenvevik.caisheng.db.model.CartItem;

import de.greenrobot.event.EventBus;

/**
 * Finishes one flight: hides the icon, clears the overlay after the holder's last running flight,
 * then builds the cart item.
 */
class FlyAnimationListener implements Animation.AnimationListener {
        final ProductGridAdapter.ItemViewHolder holder;
        final View targetView;

    FlyAnimationListener(ProductGridAdapter.ItemViewHolder itemViewHolder, View view) {
            holder=itemViewHolder;
            targetView =view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            holder.animatingCount++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            holder.animatingCount--;
            targetView.setVisibility(View.GONE);
            // Last flight of this holder is done. The flag is marked and the activity handler is
            // asked to clear the overlay, which resets the flag.
            if (holder.animatingCount==0){
                ((AreaActivity) ((ProductGridAdapter)holder.adapter).context).animating=true;
                ((AreaActivity) ((ProductGridAdapter)holder.adapter).context).uiHandler.sendEmptyMessage(0);
            }

            //将商品数据加入到本地购物车
            holder.cartItem = new CartItem();
            // Built from whatever product the holder is bound to when the animation ends.
            holder.cartItem.setTitle(holder.product.title);
            holder.cartItem.setImgCover(holder.product.imgCover);
            holder.cartItem.setPriceStepLength(holder.product.priceStepLength);
            holder.cartItem.setIsSelect(false);
            holder.cartItem.setPeriodCode(holder.product.periodCode);
            holder.cartItem.setPeriodId(holder.product.newestPeriodId);
            holder.cartItem.setRequireTotalNum(holder.product.requireTotalNum);
            holder.cartItem.setSoldNum(holder.product.soldNum);
            // The id goes through its text form, so it must print as a whole number or parsing
            // throws.
            holder.cartItem.setProductId(Long.parseLong(holder.product.id + ""));
            int step;
            // A step of 1 is scaled by size: under 2000 gives 1, under 5000 gives 5, otherwise 10.
            if (holder.product.priceStepLength == 1) {
                if (holder.product.requireTotalNum < 2000) {
                    step = 1;
                } else if (holder.product.requireTotalNum < 5000) {
                    step = 5;
                } else {
                    step = 10;
                }
            } else {
                step = holder.product.priceStepLength;
            }
            // Capped at what is left, e.g. step 10 with 6 remaining gives 6.
            if (step > holder.product.requireTotalNum - holder.product.soldNum) {
                holder.cartItem.setNumber(holder.product.requireTotalNum - holder.product.soldNum);
            } else {
                holder.cartItem.setNumber(step);
            }

            // The item is only posted as an event; nothing here writes it to storage.
            EventBus.getDefault().post(new ProductDetailActivityAddToCartEvent(holder.cartItem));

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
