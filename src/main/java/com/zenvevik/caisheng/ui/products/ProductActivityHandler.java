package com.zenvevik.caisheng.ui.products;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 clears the fly-to-cart overlay and resets animating. Other codes are ignored.
 */
class ProductActivityHandler extends Handler {private final ProductActivity activity;ProductActivityHandler(ProductActivity activity){this.activity=activity;}public void handleMessage(Message msg) {switch (msg.what) {case 0:try{activity.overlayLayout.removeAllViews();} catch (Exception e){}activity.animating = false;break;}}
}
