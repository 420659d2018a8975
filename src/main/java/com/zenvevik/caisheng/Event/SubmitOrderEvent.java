/*
 * BaseEvent with a transaction id string and an int order id.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class SubmitOrderEvent extends BaseEvent {

    public String transid;  // 充值的交易流水ID
    public int orderId; // 订单ID
}
