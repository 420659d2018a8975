/*
 * An empty class with no fields or methods; it holds no state.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

class EmptyHolder  {
}
