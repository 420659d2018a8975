/*
 * BaseEvent carrying an image string and a title for the start page.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateStartPageEvent extends BaseEvent {

    public String img;
    public String title;
}
