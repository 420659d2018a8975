/*
 * BaseEvent with an int id, an int type code and a title.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class TurntableActivityEvent extends BaseEvent {

    public int id;
    public int type;
    public String title;
}
