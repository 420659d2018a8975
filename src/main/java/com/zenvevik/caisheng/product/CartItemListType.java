package com.zenvevik.caisheng.product;

import com.a.a.d.a;
import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

/**
 * Subclassing keeps List<CartItem> in the generic superclass, which erasure would otherwise drop.
 */
class CartItemListType extends a<List<CartItem>> {
}
