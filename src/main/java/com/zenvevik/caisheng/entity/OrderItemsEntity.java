/*
 * One order line pairing a number with a period id, both set through the constructor; the field
 * keeps the name period_id.
 */
package com.zenvevik.caisheng.entity;

public class OrderItemsEntity {

    public int number;
    public int period_id;

    public OrderItemsEntity(int number, int period_id) {
        this.number = number;
        this.period_id = period_id;
    }
}
