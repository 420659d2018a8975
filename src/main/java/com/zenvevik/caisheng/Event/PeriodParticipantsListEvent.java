/*
 * Subclass of BaseEvent that declares no members of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class PeriodParticipantsListEvent extends BaseEvent {
}
