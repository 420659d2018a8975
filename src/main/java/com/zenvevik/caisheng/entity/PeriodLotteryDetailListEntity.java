/*
 * Public-field pair of a join-time string and a nickname.
 */
package com.zenvevik.caisheng.entity;

public class PeriodLotteryDetailListEntity {

    public String joinTime;
    public String nickname;
}
