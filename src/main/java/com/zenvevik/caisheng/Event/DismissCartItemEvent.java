/*
 * Carries one int position, set only through the constructor.
 */
package com.zenvevik.caisheng.Event;

public class DismissCartItemEvent {
    public DismissCartItemEvent(int position) {
        this.position = position;
    }

    public int position;
}
