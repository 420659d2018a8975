/*
 * Handles message 0 for the product detail screen by emptying animationOverlay and clearing
 * animating; other codes do nothing.
 */
package com.zenvevik.caisheng.ui.products;

import android.os.Handler;
import android.os.Message;

class ProductDetailHandler extends Handler {
    private final ProductDetailActivity activity;

    ProductDetailHandler(ProductDetailActivity activity){
        this.activity=activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // Exceptions here are swallowed so that animating is still reset.
                    activity.animationOverlay.removeAllViews();
                } catch (Exception e) {
                }
                activity.animating = false;
                break;
        }
    }
}
