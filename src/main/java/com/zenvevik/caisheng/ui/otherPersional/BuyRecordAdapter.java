/*
 * Binds another user's purchase records through the shared purchase-record list adapter, passing
 * along the data, limit, context, tag and user id, and keeping the fragment that created it.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.content.Context;

import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.ui.persional.buyRecord.BuyRecordListAdapter;

import java.util.List;

class BuyRecordAdapter extends BuyRecordListAdapter<BuyRecordListEntity> {




    BuyRecordAdapter(OtherBuyRecordAllFragment fragment, List data, int limit, Context context, int tag, int userId) {
        super(data,limit,context,tag,userId);
        this.fragment = fragment;


    }
    final OtherBuyRecordAllFragment fragment;
}
