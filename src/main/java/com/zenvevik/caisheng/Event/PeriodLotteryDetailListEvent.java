/*
 * BaseEvent subclass with no fields beyond those it inherits.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class PeriodLotteryDetailListEvent extends BaseEvent {
}
