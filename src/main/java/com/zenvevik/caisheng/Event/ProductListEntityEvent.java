/*
 * BaseEvent subclass adding nothing to what it inherits from BaseEvent.
 */
package com.zenvevik.caisheng.Event;

public class ProductListEntityEvent extends BaseEvent {
}
