/*
 * Click listener for one RedEnvelopeHolder. It posts OnRedEnvelopeUsableClickEvent with the
 * holder's position, and the order screen receives it through EventBus.
 */
package com.zenvevik.caisheng.ui.orders;

import android.view.View;

import com.zenvevik.caisheng.Event.OnRedEnvelopeUsableClickEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the order screen which envelope cell was tapped.
 */
class RedEnvelopeClickListener implements View.OnClickListener {
    final RedEnvelopeAdapter.RedEnvelopeHolder holder;

    RedEnvelopeClickListener(RedEnvelopeAdapter.RedEnvelopeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.position is read at tap time, so it is the row the cell shows at that moment.
        EventBus.getDefault().post(new OnRedEnvelopeUsableClickEvent(holder.position));
    }
}
