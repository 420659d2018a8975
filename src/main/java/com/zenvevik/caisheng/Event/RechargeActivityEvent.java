/*
 * Another BaseEvent subclass with no members declared in it.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RechargeActivityEvent extends BaseEvent {
}
