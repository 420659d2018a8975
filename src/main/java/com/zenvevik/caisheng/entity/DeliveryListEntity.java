/*
 * Public-field record of one delivery entry: product and period ids, lottery number, join count,
 * delivery company and code, a virtual flag held as an int, and string times.
 */
package com.zenvevik.caisheng.entity;

public class DeliveryListEntity {

    public String createTime;
    public String deliveryCode;
    public String deliveryCompany;
    public String deliveryId;
    public String endTime;
    public String imgCover;
    public int isVirtual;
    public int lotteryNum;
    public int periodCode;
    public int periodId;
    public int productId;
    public String remark;
    public String title;
    public int userJoinNum;
}
