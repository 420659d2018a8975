/*
 * BaseEvent subclass carrying no fields of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RecommendProductListEvent extends BaseEvent {
}
