/*
 * Reacts to one fly-to-cart animation on a product row. It counts the flight in on start and out
 * on end, and asks the screen to clear its overlay when the row's count falls to zero. It then
 * posts a ProductDetailActivityAddToCartEvent carrying a new CartItem built from the captured
 * entity.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;
import android.view.animation.Animation;

import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;
import com.zenvevik.caisheng.db.model.CartItem;
import com.zenvevik.caisheng.entity.ProductListEntity;

import de.greenrobot.event.EventBus;

/**
 * Finishes an add-to-cart flight. It hides the fly view, clears the overlay once no flights
 * remain, then posts a cart item built from the entity the row showed when tapped.
 */
class AddToCartAnimationListener implements Animation.AnimationListener {
    /**
     * Row whose pendingAnimations counter and cartItem field this listener updates.
     */
    final ProductListItemAdapter.ProductListItemHolder holder;
    final View flyView;
    // Kept because the row may be rebound to another entity before the flight ends.
    final ProductListEntity entity;

    AddToCartAnimationListener(ProductListItemAdapter.ProductListItemHolder holder, View flyView){
        this.holder=holder;
        this.flyView=flyView;
        this.entity=holder.entity;
    }

    public void onAnimationStart(Animation animation) {
        // Each started flight adds one and onAnimationEnd removes it, so the count tracks this
        // row's flights still in the air.
        holder.pendingAnimations++;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        holder.pendingAnimations--;
        flyView.setVisibility(View.GONE);
        // Only the last flight of this row triggers the clear: animating is set true first, then
        // message 0 is sent to the activity's uiHandler.
        if (holder.pendingAnimations == 0) {
            ((ProductActivity)holder.outer.context).animating = true;
            ((ProductActivity)holder.outer.context).uiHandler.sendEmptyMessage(0);
        }

        holder.cartItem = new CartItem();
        holder.cartItem.setTitle(entity.title);
        holder.cartItem.setImgCover(entity.imgCover);
        holder.cartItem.setPriceStepLength(entity.priceStepLength);
        holder.cartItem.setIsSelect(false);
        holder.cartItem.setPeriodCode(entity.periodCode);
        holder.cartItem.setPeriodId(entity.newestPeriodId);
        holder.cartItem.setRequireTotalNum(entity.requireTotalNum);
        holder.cartItem.setSoldNum(entity.soldNum);
        holder.cartItem.setProductId(Long.parseLong("" + entity.id));
        //添加入购物车后的数据
        int priceStepLength;
        // A step of 1 is widened by total size: requireTotalNum 1500 gives 1, 3000 gives 5, and
        // 8000 gives 10. Any other step is used as is.
        if (entity.priceStepLength == 1) {
            if (entity.requireTotalNum < 2000) {
                priceStepLength = 1;
            } else if (entity.requireTotalNum < 5000) {
                priceStepLength = 5;
            } else {
                priceStepLength = 10;
            }
        } else {
            priceStepLength = entity.priceStepLength;
        }
        //防止初始限购次数大于剩余
        if (priceStepLength > entity.requireTotalNum - entity.soldNum) {
            // Caps the quantity at what remains: a step of 10 with requireTotalNum 8000 and
            // soldNum 7995 yields 5.
            holder.cartItem.setNumber(entity.requireTotalNum - entity.soldNum);
        } else {
            holder.cartItem.setNumber(priceStepLength);
        }

        // Posted on the default EventBus; holder.cartItem is replaced at every flight end.
        EventBus.getDefault().post(new ProductDetailActivityAddToCartEvent(holder.cartItem));
    }
}
