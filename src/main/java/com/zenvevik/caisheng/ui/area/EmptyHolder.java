/*
 * Declares an empty package-private class with no members.
 */
package com.zenvevik.caisheng.ui.area;

class EmptyHolder {


}
