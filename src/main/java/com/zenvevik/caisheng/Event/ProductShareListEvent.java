/*
 * BaseEvent subclass that declares no fields or methods of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class ProductShareListEvent extends BaseEvent {
}
