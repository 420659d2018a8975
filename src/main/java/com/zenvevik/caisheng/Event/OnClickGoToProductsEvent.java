/*
 * Field-less object outside the BaseEvent hierarchy, holding no data at all.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class OnClickGoToProductsEvent {
}
