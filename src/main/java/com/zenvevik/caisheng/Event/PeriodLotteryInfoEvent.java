/*
 * Holds a period's lottery number, end time, order id and countdown as a BaseEvent, plus a nested
 * user record.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class PeriodLotteryInfoEvent extends BaseEvent {

    public int lotteryNum;
    public String endTime;
    public int orderId;
    public int countdown;

    public class UserEntity {
        public int joinNum;
        public String nickname;
        public String avatar;
        public int userId;
    }

    public UserEntity user;
}
