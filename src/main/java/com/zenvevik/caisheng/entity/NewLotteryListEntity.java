/*
 * Public-field period record with a countdown, end time, cover, lottery number, period data, price
 * step, title and a nested user entry.
 */
package com.zenvevik.caisheng.entity;

public class NewLotteryListEntity {

    /**
     * Stamped from the device clock in milliseconds each time an instance is constructed.
     */
    public Long creatTime = System.currentTimeMillis();
    public Long countdown;
    public String endTime;
    public String imgCover;
    public int lotteryNum;
    public int periodCode;
    public int periodId;
    public int priceStepLength;
    public String title;
    public UserEntity user;

    /**
     * Non-static inner class, so it needs an enclosing instance to be created.
     */
    public class UserEntity {

        public int joinNum;
        public String nickname;
        public int userId;
    }
}
