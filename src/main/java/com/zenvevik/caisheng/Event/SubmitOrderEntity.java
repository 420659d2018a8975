/*
 * Serializable order id plus a cart item list; serializing works only if the CartItem values are
 * serializable too.
 */
package com.zenvevik.caisheng.Event;

import com.zenvevik.caisheng.db.model.CartItem;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class SubmitOrderEntity implements Serializable {

    public int orderId;
    public List<CartItem> list;
}
