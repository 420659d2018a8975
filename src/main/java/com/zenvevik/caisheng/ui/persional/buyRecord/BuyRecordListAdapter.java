package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talvirel.common.adapter.ItemDelegate;
import com.talvirel.common.adapter.MultiTypeAdapter;
import com.zenvevik.caisheng.entity.BuyRecordListEntity;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordCountDownHolder;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordIngHolder;
import com.zenvevik.caisheng.ui.buyrecord.BuyRecordOverHolder;

import java.util.List;

/**
 * Rows are typed by each record's status, so one list can mix in-progress, countdown and finished
 * rows.
 */
public class BuyRecordListAdapter<B> extends MultiTypeAdapter<BuyRecordListEntity> {
    private  final int mode;
    private  final Context context;
    private final int userId;

    protected BuyRecordListAdapter(@NonNull List<BuyRecordListEntity> data, int maxReserve, Context context, int mode, int userId) {
        super(data, maxReserve);
        this.context= context;
        this.mode = mode;
        this.userId = userId;
    }

    @Override
    public Object getItemType(BuyRecordListEntity buyRecordEntity) {

        // The status must be an Integer, because createDelegateForStatus casts it.
        return buyRecordEntity.status;
    }

    @NonNull
    @Override
    public ItemDelegate<BuyRecordListEntity> createItemDelegate(Object itemType) {
        return createDelegateForStatus(itemType);
    }

    private ItemDelegate<BuyRecordListEntity> createDelegateForStatus(Object itemType) {
        ItemDelegate<BuyRecordListEntity> delegate = null;
        // Statuses other than 0, 1 or 2 leave delegate null.
        switch ((Integer) itemType){
            case 0: //进行中
               delegate = new BuyRecordIngHolder(context, mode);
                break;
            case 1: //即将开奖
                delegate = new BuyRecordCountDownHolder(context, mode);
                break;
            case 2: //已结束
                // Only finished rows take the user id.
                delegate = new BuyRecordOverHolder(context,mode,userId);
                break;

        }
        return delegate;
    }
}
