/*
 * Declares a second empty package-private class with no members of its own.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

class EmptyMarkerB {
}
