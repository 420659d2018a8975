package com.zenvevik.caisheng.Event;

public class ActivityDetailEvent extends BaseEvent {
    /**
     * "id": "sd",
     "title": "活动标题",
     "type": "类型  0常规1补款活动 2红包活动",
     "isFirstAble":"活动剩余次数，-1为无限",
     "status": "状态 :  0=未开始,1=进行中,2=未开奖,3=已开奖",
     "pointRecharge": 1, 兑换多少彩分
     "createTime": "创建时间",
     "startTime": "开始时间 秒时间戳",
     "endTime": "结束时间 秒时间戳",
     "url": "活动链接"
     */

    public int id;
    public String title;
    public int type;
    public int isFirstAble;
    public int status;
    public int pointRecharge;
    /**
     * The times are boxed Longs, so a missing value stays null instead of 0. Start and end are in
     * seconds.
     */
    public Long createTime;
    public Long startTime;
    public Long endTime;
    public String url;
}
