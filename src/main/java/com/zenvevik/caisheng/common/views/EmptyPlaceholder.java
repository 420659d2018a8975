/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenvevik.caisheng.common.views;

public class EmptyPlaceholder {
}
