package com.zenvevik.caisheng.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zenvevik.caisheng.Event.AddToCartEvent;
import com.zenvevik.caisheng.Event.ProductDetailActivityAddToCartEvent;

import de.greenrobot.event.EventBus;

/**
 * Ends one flight to the cart tab: hides the flying image, lets the handler clear the layer after
 * the last running flight, then posts the event's cart item to be stored.
 */
class CartAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    final View flyView;
    final AddToCartEvent event;

    CartAnimationListener(MainActivity mainActivity, View view, AddToCartEvent addToCartEvent) {
        activity = mainActivity;
        flyView = view;
        event = addToCartEvent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animCount++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animCount--;
        flyView.setVisibility(View.GONE);
        if (activity.animCount == 0) {
            activity.animating = true;
            activity.handler.sendEmptyMessage(0);
        }
        // The cart item was built by the sender; MainActivity stores it and updates the badge.
        EventBus.getDefault().post(new ProductDetailActivityAddToCartEvent(event.cartItem));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
