/*
 * Builds rows whose layout depends on each record's status. getItemViewType returns the status as
 * the view-type key, and createViewHolder turns that key into a delegate. All delegates get the
 * context and mode; only the finished-record delegate also gets the user id.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talvirel.common.adapter.AdapterItem;
import com.talvirel.common.adapter.CommonAdapter;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordCountDownHolder;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordIngHolder;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordOverHolder;

import java.util.List;

public class BuyRecordListAdapter<B> extends CommonAdapter<BuyRecordListEntity> {
    private  final int mode;
    private  final Context context;
    private final int userId;

    /**
     * maxReserve is handed straight to CommonAdapter; the other three values are kept for the
     * delegates.
     */
    protected BuyRecordListAdapter(@NonNull List<BuyRecordListEntity> data, int maxReserve, Context context, int mode, int userId) {
        super(data, maxReserve);
        this.context= context;
        this.mode = mode;
        this.userId = userId;
    }

    @Override
    public Object getItemViewType(BuyRecordListEntity buyRecordEntity) {

        // Records with the same status therefore get the same kind of delegate.
        return buyRecordEntity.status;
    }

    @NonNull
    @Override
    public AdapterItem<BuyRecordListEntity> createViewHolder(Object itemType) {
        return createDelegateForStatus(itemType);
    }

    private AdapterItem<BuyRecordListEntity> createDelegateForStatus(Object itemType) {
        AdapterItem<BuyRecordListEntity> delegate = null;
        // The key is cast back to Integer; a status other than 0, 1 or 2 leaves delegate null.
        switch ((Integer) itemType){
            case 0: //进行中
               delegate = new BuyRecordIngHolder(context, mode);
                break;
            case 1: //即将开奖
                delegate = new BuyRecordCountDownHolder(context, mode);
                break;
            case 2: //已结束
                delegate = new BuyRecordOverHolder(context,mode,userId);
                break;

        }
        return delegate;
    }
}
