/*
 * Carries recharge order and transaction ids, both as strings, unlike the int orderId in
 * SubmitOrderEvent.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class TransactionRechargeEvent extends BaseEvent {

    public String orderId;  // 充值的订单ID
    public String transid;  // 充值的交易流水ID
}
