/*
 * Hands a CartItem list onward; the constructor stores the given reference without copying it.
 */
package com.zenvevik.caisheng.Event;

import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

@SuppressWarnings("unused")
public class UpdateCartInfoEvent {

    public List<CartItem> list;

    public UpdateCartInfoEvent(List<CartItem> list) {
        this.list = list;
    }
}
