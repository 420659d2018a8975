/*
 * Contract for paging a user's buy records and lottery records and for fetching bought numbers;
 * the STATUS constants are the accepted values of the type argument.
 */
package com.zenvevik.caisheng.buyrecord;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface BuyRecordApi extends Attachable {
    int STATUS_ALL = 0;
    int STATUS_ING = 1;
    int STATUS_OVER = 2;

    ApiRequest loadBuyRecordList(int offset,int type,int userId);
    ApiRequest loadBuyRecordNums(int periodId,int userId);
    ApiRequest loadLotteryRecordList(int offset,int userId);
    ApiRequest loadBuyRecordNumsForOrder(int orderItemId);
}
