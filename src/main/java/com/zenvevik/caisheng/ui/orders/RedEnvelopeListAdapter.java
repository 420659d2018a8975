package com.zenvevik.caisheng.ui.orders;

import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;

import java.util.List;

/**
 * Envelope grid adapter of SubmitOrdersActivity. It only adds a reference to the activity.
 */
class RedEnvelopeListAdapter extends RedEnvelopeAdapter<RedEnvelopeUsableEntity> {
    final SubmitOrdersActivity activity;

    RedEnvelopeListAdapter(SubmitOrdersActivity activity, List<RedEnvelopeUsableEntity> envelopes) {
        super(envelopes, activity);
        this.activity = activity;
    }
}
