/*
 * Immutable pair of title and message strings, both set once by the constructor.
 */
package com.zenvevik.caisheng.Event;

public class AlartDialogEvent {
    public final String title;
    public final String message;

    public AlartDialogEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
