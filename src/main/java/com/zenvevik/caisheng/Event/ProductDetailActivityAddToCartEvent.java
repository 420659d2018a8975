/*
 * Wraps a single CartItem given to the constructor, without extending BaseEvent.
 */
package com.zenvevik.caisheng.Event;

import com.zenvevik.caisheng.db.model.CartItem;

public class ProductDetailActivityAddToCartEvent {

    public CartItem cartItem;

    public ProductDetailActivityAddToCartEvent(CartItem cartItem) {
        this.cartItem = cartItem;
    }
}
