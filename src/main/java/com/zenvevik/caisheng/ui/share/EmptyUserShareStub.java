/*
 * Declares another empty package-private class that has no fields, methods or behaviour either.
 */
package com.zenvevik.caisheng.ui.share;

class EmptyUserShareStub {
}
