/*
 * Pairs a menu item id with a position, both required by its only constructor.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class ProductMenuClickEvent {

    public int id;
    public int position;

    public ProductMenuClickEvent(int id, int position) {
        this.id = id;
        this.position = position;
    }

}
