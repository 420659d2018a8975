/*
 * Carries an int id and a nickname as a BaseEvent.
 */
package com.zenvevik.caisheng.Event;

public class RegisterEvent extends BaseEvent {

    public int id;
    public String nickname;
}
