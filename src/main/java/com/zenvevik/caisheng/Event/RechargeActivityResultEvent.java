/*
 * Reports a recharge outcome as one boolean given to the constructor.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RechargeActivityResultEvent {

    public boolean success;

    public RechargeActivityResultEvent(boolean success) {
        this.success = success;
    }
}
