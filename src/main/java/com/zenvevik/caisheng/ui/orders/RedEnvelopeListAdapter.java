/*
 * The concrete RedEnvelopeAdapter that SubmitOrdersActivity creates for its envelope list.
 */
package com.zenvevik.caisheng.ui.orders;

import com.zenvevik.caisheng.entity.RedEnvelopeUsableEntity;

import java.util.List;

/**
 * Envelope grid adapter of SubmitOrdersActivity.
 */
class RedEnvelopeListAdapter extends RedEnvelopeAdapter<RedEnvelopeUsableEntity> {

    RedEnvelopeListAdapter(SubmitOrdersActivity activity, List<RedEnvelopeUsableEntity> envelopes) {
        // Only the list is passed on to the base adapter, which binds every cell; the activity
        // argument is not stored.
        super(envelopes);
    }
}
