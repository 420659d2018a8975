/*
 * Carries a list of CartItem entries to delete. isSubmitOrder stays false unless the two-argument
 * constructor sets it.
 */
package com.zenvevik.caisheng.Event;

import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

public class DeleteToCartEvent {
    public List<CartItem> list;
    public Boolean isSubmitOrder = false;

    public DeleteToCartEvent(List<CartItem> list) {
        this.list = list;
    }

    public DeleteToCartEvent(List<CartItem> list, Boolean isSubmitOrder) {
        this.list = list;
        this.isSubmitOrder = isSubmitOrder;
    }
}
