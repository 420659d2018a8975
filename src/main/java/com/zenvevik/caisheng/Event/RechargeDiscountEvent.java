/*
 * BaseEvent with an account limit and a recharge discount, both ints.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RechargeDiscountEvent extends BaseEvent {

    public int accountLimit;
    public int discount;    // 充值折扣
}
