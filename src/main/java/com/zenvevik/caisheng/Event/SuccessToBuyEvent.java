/*
 * Field-less signal object outside the BaseEvent hierarchy.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class SuccessToBuyEvent {
}
