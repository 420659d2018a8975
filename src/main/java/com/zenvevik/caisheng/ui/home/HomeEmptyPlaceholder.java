/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.zenvevik.caisheng.ui.home;

class HomeEmptyPlaceholder {
}
