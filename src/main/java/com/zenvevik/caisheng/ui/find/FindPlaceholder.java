/*
 * An empty package-private class with no fields or methods.
 */
package com.zenvevik.caisheng.ui.find;

class FindPlaceholder {
}
