/*
 * BaseEvent subclass with no declared fields of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class TransactionNumbersEvent extends BaseEvent {
}
