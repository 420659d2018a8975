/*
 * Adds a single token string to the fields inherited from BaseEvent.
 */
package com.zenvevik.caisheng.Event;

public class AvaterTokenEvent extends BaseEvent {

    /**
     * {
     "token": ""
     }
     */
    public String token;
}
