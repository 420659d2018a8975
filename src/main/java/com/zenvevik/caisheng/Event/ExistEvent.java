/*
 * Empty marker class with no fields and no base class.
 */
package com.zenvevik.caisheng.Event;

public class ExistEvent {
}
