/*
 * BaseEvent carrying a single int total, which reads 0 when unset.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class ProductShareCountEvent extends BaseEvent {

    public int total;
}
