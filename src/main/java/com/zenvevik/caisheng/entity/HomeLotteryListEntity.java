/*
 * Public-field record with a Long distance, a nickname, a period id and a title.
 */
package com.zenvevik.caisheng.entity;

public class HomeLotteryListEntity {

    public Long distance;
    public String nickname;
    public int periodId;
    public String title;
}
