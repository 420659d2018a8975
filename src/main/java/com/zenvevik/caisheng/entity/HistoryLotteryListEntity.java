/*
 * Public-field record of one period: product and period data, and the user's id, nickname, avatar,
 * buy city and IP. It also holds that user's join count, the lottery number and the end time.
 */
package com.zenvevik.caisheng.entity;

public class HistoryLotteryListEntity {

    public String avatar;
    public String endTime;
    public int lotteryNum;
    public String nickname;
    public int periodCode;
    public int periodId;
    public String productImgCover;
    public String productTitle;
    public int requireTotalNum;
    public String userBuyCity;
    public String userBuyIp;
    public int userId;
    public int userJoinNum;
}
