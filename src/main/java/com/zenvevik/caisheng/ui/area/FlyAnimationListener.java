/*
 * Reacts to the end of a fly-to-cart animation. It hides the flying icon and asks the activity to
 * clear the overlay once the holder has no flights left. It then posts an add-to-cart event with a
 * CartItem built from the tapped product. Every listener started from one holder shares that
 * holder's animatingCount, so several quick taps keep the overlay until all of their flights end.
 */
package com.zenvevik.caisheng.ui.area;

import android.view.View;
import android.view.animation.Animation;

import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.ProductListEntity;

import de.greenrobot.event.EventBus;

class FlyAnimationListener implements Animation.AnimationListener {
        final ProductGridAdapter.ItemViewHolder holder;
        final View targetView;
        // The product tapped, kept because the holder may be rebound before the flight ends.
        final ProductListEntity product;

    FlyAnimationListener(ProductGridAdapter.ItemViewHolder itemViewHolder, View view) {
            holder=itemViewHolder;
            targetView =view;
            product = itemViewHolder.product;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            holder.animatingCount++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            holder.animatingCount--;
            targetView.setVisibility(View.GONE);
            // Only the flight that brings the count to zero triggers the clear; animating stays
            // true until AreaHandler handles message 0 and resets it.
            if (holder.animatingCount==0){
                ((AreaActivity) holder.adapter.context).animating=true;
                ((AreaActivity) holder.adapter.context).uiHandler.sendEmptyMessage(0);
            }

            //将商品数据加入到本地购物车
            holder.cartItem = new CartItem();
            // Built from the product tapped, whatever the holder is bound to by now.
            holder.cartItem.setTitle(product.title);
            holder.cartItem.setImgCover(product.imgCover);
            holder.cartItem.setPriceStepLength(product.priceStepLength);
            holder.cartItem.setIsSelect(false);
            holder.cartItem.setPeriodCode(product.periodCode);
            holder.cartItem.setPeriodId(product.newestPeriodId);
            holder.cartItem.setRequireTotalNum(product.requireTotalNum);
            holder.cartItem.setSoldNum(product.soldNum);
            holder.cartItem.setProductId(Long.parseLong(product.id + ""));
            // Quantity to add. A step length of 1 picks a tier by total required count, and any
            // other step length is used as is. E.g. step 1 with 3000 required gives 5.
            int step;
            if (product.priceStepLength == 1) {
                if (product.requireTotalNum < 2000) {
                    step = 1;
                } else if (product.requireTotalNum < 5000) {
                    step = 5;
                } else {
                    step = 10;
                }
            } else {
                step = product.priceStepLength;
            }
            // The quantity is capped at what is left unsold: step 10 with 100 required and 94 sold
            // adds 6.
            if (step > product.requireTotalNum - product.soldNum) {
                holder.cartItem.setNumber(product.requireTotalNum - product.soldNum);
            } else {
                holder.cartItem.setNumber(step);
            }

            EventBus.getDefault().post(new ProductDetailActivityAddToCartEvent(holder.cartItem));

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
