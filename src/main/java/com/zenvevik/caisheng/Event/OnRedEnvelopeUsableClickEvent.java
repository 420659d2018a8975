/*
 * Carries an int position, which must be given because no default constructor exists.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class OnRedEnvelopeUsableClickEvent {

    public int position;

    public OnRedEnvelopeUsableClickEvent(int position) {
        this.position = position;
    }
}
