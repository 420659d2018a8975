/*
 * Handles a tap on an unused red envelope row by starting MainActivity with an extras bundle. It
 * reaches the Context through the row holder's enclosing adapter.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.MainActivity;

 class RedEnvelopeItemClickListener implements View.OnClickListener {
    final UnusedRedEnvelopeAdapter.UnusedItemHolder holder;

     RedEnvelopeItemClickListener(UnusedRedEnvelopeAdapter.UnusedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        Intent intent=new Intent(holder.adapter.context, MainActivity.class);
        // Only the fixed int 10001 under the key "type" is sent; nothing about the tapped envelope
        // is passed.
        bundle.putInt("type",10001);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
