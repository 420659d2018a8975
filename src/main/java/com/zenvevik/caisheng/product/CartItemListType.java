/*
 * Captures the generic list-of-CartItem type so Gson can parse it at runtime.
 */
package com.zenvevik.caisheng.product;

import com.google.gson.reflect.TypeToken;
import com.zenvevik.caisheng.db.model.CartItem;

import java.util.List;

class CartItemListType extends TypeToken<List<CartItem>> {
}
