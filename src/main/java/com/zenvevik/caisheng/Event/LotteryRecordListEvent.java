package com.zenvevik.caisheng.Event;

import java.io.Serializable;

public class LotteryRecordListEvent extends BaseEvent {

    /**
     * {
     "total": 12 10,
     "list": [
     {
     "productTitle": *****，商品标题,
     "lotteryNum":122345,
     "endTime":'2017-01-01', 期间结束时间
     "periodId": 56，期号Id
     "periodCode": 第1234567期, 期号id
     "requireTotalNum": 1000,
     "userJoinNum": 5, 我购买的次数
     "isVirtual":1,是否虚拟商品 1为虚拟 0默认和null都是实物
     }

     ]
     }
     */

    public class LotteryRecordListEntity implements Serializable {
        public String productTitle;
        public String productImgCover;
        /**
         * lotteryNum is kept as a string. periodCode is a plain int.
         */
        public String lotteryNum;
        public String endTime;
        public int periodId;
        public int periodCode;
        public int requireTotalNum;
        public int userJoinNum;
        /**
         * 1 marks a virtual item. 0, also the int default, means a physical item, which covers a
         * missing value too.
         */
        public int isVirtual;
        public String deliveryId;
    }
}
