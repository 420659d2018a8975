/*
 * Holds one period's details as a BaseEvent: ids, counters, a status code, a start time, a
 * countdown and a nested product record.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class PeriodDetailEvent extends BaseEvent {

    public ProductEntity product;
    public int newPeriodId;
    public int upPeriodId;
    public String startTime;
    public int periodCode;
    public int requireTotalNum;
    /**
     * Boxed Long, so it can be null, whereas the int fields read 0 when unset.
     */
    public Long countDown;
    public int soldNum;
    public int status;

    public class ProductEntity {
        public int id;
        public String imgs;
        public String imgCover;
        public int priceStepLength;
        public String title;
    }
}
