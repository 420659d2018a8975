/*
 * Adds a Boolean result that stays null until it is assigned.
 */
package com.zenvevik.caisheng.Event;

public class IsMoblieNumExistEvent extends BaseEvent {
    public Boolean result;
}
