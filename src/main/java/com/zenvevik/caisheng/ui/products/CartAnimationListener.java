/*
 * Tracks the fly-to-cart animations of ProductDetailActivity. As each one ends, it hides its own
 * view and posts a cart item for the shown period on EventBus. The activity's runningAnimations
 * counter rises at each start and falls at each end. Only when the counter returns to zero does
 * the listener set animating and send message 0 to detailHandler.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;
import android.view.animation.Animation;

import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;
import com.zenvevik.caisheng.db.model.CartItem;

import de.greenrobot.event.EventBus;

/**
 * runningAnimations counts the animations running at the same time.
 */
class CartAnimationListener implements Animation.AnimationListener{
    final ProductDetailActivity activity;
    final View view;

    CartAnimationListener(ProductDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //记录正在执行的动画数量
        activity.runningAnimations ++;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity.runningAnimations--;

        view.setVisibility(View.GONE);

        if(activity.runningAnimations == 0){
            activity.animating = true;
            activity.detailHandler.sendEmptyMessage(0);
        }

        CartItem cartItem = new CartItem();
        cartItem.setPriceStepLength(activity.periodDetail.product.priceStepLength);
        cartItem.setTitle(activity.periodDetail.product.title);
        cartItem.setImgCover(activity.periodDetail.product.imgCover);
        cartItem.setIsSelect(true);
        cartItem.setPeriodCode(activity.periodDetail.periodCode);
        cartItem.setPeriodId(activity.periodId);
        cartItem.setRequireTotalNum(activity.periodDetail.requireTotalNum);
        cartItem.setSoldNum(activity.periodDetail.soldNum);
        cartItem.setProductId(Long.parseLong(activity.periodDetail.product.id+""));
        // When the step is 1, the default amount follows requireTotalNum: below 2000 gives 1,
        // below 5000 gives 5, otherwise 10. Any other step is used as it stands.
        int defaultNum = 1;
        if(activity.periodDetail.product.priceStepLength == 1){

            if(activity.periodDetail.requireTotalNum < 2000){
                defaultNum = 1;
            }else if(activity.periodDetail.requireTotalNum < 5000){
                defaultNum = 5;
            }else{
                defaultNum = 10;
            }

        }else{
            defaultNum = activity.periodDetail.product.priceStepLength;
        }
        //当剩余人次少于步长时,使用剩余人次
        if(defaultNum > activity.periodDetail.requireTotalNum - activity.periodDetail.soldNum){
            // For example, step 1 with requireTotalNum 3000 and soldNum 2998 gives a default of 5,
            // but only 2 remain, so the item gets 2.
            cartItem.setNumber(activity.periodDetail.requireTotalNum - activity.periodDetail.soldNum);
        }else{
            cartItem.setNumber(defaultNum);
        }
        //使用eventbus发送加入购物车事件
        EventBus.getDefault().post(new ProductDetailActivityAddToCartEvent(cartItem));
    }
}
