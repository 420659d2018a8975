package com.zenvevik.caisheng.Event;

/**
 * Keeps only the numbers string; userJoinNum and periodName have no fields here.
 */
public class BuyRecordNumsForOrderEvent extends BaseEvent {

    /**
     * {
     "total":1,
     "list": [
     {
     "userJoinNum": 2, 你购买的次数
     "periodName":3 ,期号
     "numbers":'' 你本期购买的编号
     }

     ]
     }
     */
    public String numbers;
}
