/*
 * Field-less object that does not extend BaseEvent, so it carries no data.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class OnClickGoToNewLotteryEvent {
}
