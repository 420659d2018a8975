/*
 * Tracks which rows of a CartListAdapter are swiped open, in the adapter's shared openSwipeLayouts
 * list. When a row starts to open, every recorded row is closed and the list emptied; a row adds
 * itself once fully open and removes itself when closed.
 */
package com.zenvevik.caisheng.ui.cart;

import android.util.Log;

import com.daimajia.swipe.SwipeLayout;

class SwipeStateListener implements SwipeLayout.SwipeListener {
    final CartListAdapter.CartItemHolder holder;

    SwipeStateListener(CartListAdapter.CartItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        for (Object openSwipeLayout : holder.getAdapter().openSwipeLayouts) {
            ((SwipeLayout) openSwipeLayout).close();
        }
        // The list is emptied after closing, so the rows closed here need not have removed
        // themselves yet.
        holder.getAdapter().openSwipeLayouts.clear();
        Log.d("addSwipeListener", "onStartOpen");
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        // Adds the holder's own row, not the layout argument.
        holder.getAdapter().openSwipeLayouts.add(holder.swipeLayout);
        Log.d("addSwipeListener", "onOpen");
    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {
        Log.d("addSwipeListener", "onClose");
        holder.getAdapter().openSwipeLayouts.remove(holder.swipeLayout);
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }
}
