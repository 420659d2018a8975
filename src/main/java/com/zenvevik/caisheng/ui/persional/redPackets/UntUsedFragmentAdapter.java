/*
 * Ties an UnusedRedEnvelopeAdapter to its owning fragment; the list and context go to the parent
 * constructor, and the fragment is only stored.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.content.Context;

import com.zenvevik.caisheng.entity.RedEnvelopeListEntity;

import java.util.List;

 class UntUsedFragmentAdapter extends UnusedRedEnvelopeAdapter<RedEnvelopeListEntity> {
    final RedPacketsUntUsedFragment fragment;

     UntUsedFragmentAdapter(RedPacketsUntUsedFragment fragment, List redEnvelopes, Context context) {
         super(redEnvelopes, context);
         this.fragment = fragment;
    }
}
