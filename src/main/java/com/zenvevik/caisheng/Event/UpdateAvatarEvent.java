/*
 * BaseEvent carrying a Boolean result that may be null when unset.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateAvatarEvent extends BaseEvent {

    public Boolean result;
}
