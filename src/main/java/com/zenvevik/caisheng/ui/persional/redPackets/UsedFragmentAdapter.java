/*
 * Connects a UsedRedEnvelopeAdapter to the used-envelope fragment, forwarding the list and context
 * to the parent and keeping the fragment reference.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.content.Context;

import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;

import java.util.List;

 class UsedFragmentAdapter extends UsedRedEnvelopeAdapter<RedEnvelopeListEntity> {
    final RedPacketsUsedFragment fragment;

     UsedFragmentAdapter(RedPacketsUsedFragment fragment, List redEnvelopes, Context context) {
         super(redEnvelopes, context);
         this.fragment = fragment;
    }
}
