package com.zenvevik.caisheng.Event;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenvevik.caisheng.db.model.CartItem;

/**
 * Unlike BaseEvent subclasses, this carries no result code. imageView is never set by either
 * constructor.
 */
public class AddToCartEvent {
    public int[] start_location;
    public Drawable drawable;
    public CartItem cartItem;
    public int width;
    public int height;
    public ImageView imageView;

    public AddToCartEvent(CartItem cartItem){
        this.cartItem = cartItem;
    }

    /**
     * Takes height before width. The one-argument form leaves the drawable and location null and
     * the sizes 0.
     */
    public AddToCartEvent(CartItem cartItem, Drawable drawable, int[] start_location, int height, int width) {
        this.cartItem = cartItem;
        this.drawable = drawable;
        this.start_location = start_location;
        this.height = height;
        this.width = width;
    }
}
