/*
 * Builds and starts the network requests for buy records, bought numbers and lottery records, and
 * returns each started request to the caller. loadBuyRecordList creates one of three list requests
 * fresh on every call. The nums, lottery and per-order nums requests are built once, kept in
 * fields and refilled on each call. The three list variants, the nums request and the lottery
 * request each get a Gson list type from a matching token class and true, while the per-order nums
 * request gets null and false.
 */
package com.zenvevik.caisheng.buyrecord;

import com.zenvevik.caisheng.Event.BuyRecordListAllEvent;
import com.zenvevik.caisheng.Event.BuyRecordListIngEvent;
import com.zenvevik.caisheng.Event.BuyRecordListOverEvent;
import com.zenvevik.caisheng.Event.BuyRecordNumsEvent;
import com.zenvevik.caisheng.Event.BuyRecordNumsForOrderEvent;
import com.zenvevik.caisheng.Event.LotteryRecordListEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.BuyRecordListAllRequest;
import com.zenvevik.caisheng.api.request.BuyRecordListIngRequest;
import com.zenvevik.caisheng.api.request.BuyRecordListOverRequest;
import com.zenvevik.caisheng.api.request.BuyRecordNumsForOrderRequest;
import com.zenvevik.caisheng.api.request.BuyRecordNumsRequest;
import com.zenvevik.caisheng.api.request.LotteryRecordListRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public class BuyRecordPresenter extends ApiBase implements BuyRecordApi {

    /**
     * Cached nums request; periodId and userId are both rewritten before each execute.
     */
    private BuyRecordNumsRequest numsTask;
    /**
     * Cached lottery list request; offset is rewritten each call, so every page reuses this one
     * object.
     */
    private LotteryRecordListRequest lotteryTask;
    /**
     * Cached per-order nums request, constructed without a response type, unlike the other two
     * cached requests.
     */
    private BuyRecordNumsForOrderRequest orderNumsTask;

    @Override
    public ApiRequest loadBuyRecordList(int offset,int type ,int userId) {
        // type picks the request class and is also sent as that request's type field, so the
        // All, Ing and Over requests always send 0, 1 and 2 respectively.
        switch (type){
            // STATUS_ALL (0) builds a new request on each call, so a request returned for an
            // earlier page is not overwritten.
            case STATUS_ALL:
                BuyRecordListAllRequest allTask=
                        new BuyRecordListAllRequest(BuyRecordListAllEvent.class,new BuyRecordAllToken().getType(),true);
                allTask.offset=offset;
                allTask.type=type;
                allTask.userId=userId;
                allTask.execute();
                return allTask;
            // STATUS_ING (1) follows the same steps with the Ing request class and its token.
            case STATUS_ING:
                BuyRecordListIngRequest ingTask=
                        new BuyRecordListIngRequest(BuyRecordListIngEvent.class,new BuyRecordIngToken().getType(),true);
                ingTask.offset=offset;
                ingTask.type=type;
                ingTask.userId=userId;
                ingTask.execute();
                return ingTask;
            // STATUS_OVER (2) follows the same steps with the Over request class and its token.
            case STATUS_OVER:
                BuyRecordListOverRequest overTask=
                        new BuyRecordListOverRequest(BuyRecordListOverEvent.class,new BuyRecordOverToken().getType(),true);
                overTask.offset=offset;
                overTask.type=type;
                overTask.userId=userId;
                overTask.execute();
                return overTask;
        }
        // Any other type, for example 3 or -1, matches no case, so nothing is sent and the caller
        // gets null.
        return null;
    }

    @Override
    public ApiRequest loadBuyRecordNums(int periodId, int userId) {
        if(numsTask==null)
           numsTask=new BuyRecordNumsRequest(BuyRecordNumsEvent.class,new BuyRecordNumsToken().getType(),true);
        numsTask.periodId=periodId;
        numsTask.userId=userId;
        numsTask.execute();
        return numsTask;
    }

    @Override
    public ApiRequest loadLotteryRecordList(int offset, int userId) {
        if(lotteryTask==null)
           lotteryTask = new LotteryRecordListRequest(LotteryRecordListEvent.class,new LotteryRecordToken().getType(),true);
        lotteryTask.offset=offset;
        lotteryTask.userId=userId;
        lotteryTask.execute();
        return lotteryTask;
    }

    @Override
    public ApiRequest loadBuyRecordNumsForOrder(int orderItemId) {
        if (orderNumsTask==null)
            orderNumsTask=new BuyRecordNumsForOrderRequest(BuyRecordNumsForOrderEvent.class,null,false);
        orderNumsTask.orderItemId=orderItemId;
        orderNumsTask.execute();
        return orderNumsTask;
    }
}
