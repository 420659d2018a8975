package com.zenvevik.caisheng.Event;

public class GetEggsChanceEvent extends BaseEvent {
    /**
     * 0支出，1收益
     * "pageNo":1, 当前页
     "total":2, 总记录数
     "list":[
     {
     "id":1,抽奖码id
     "uid":1, 用户id
     "userName":'用户名', 用户名
     "num":1, 抽奖码数量
     "reason":"活动所获", 抽奖码增减理由
     "createTime":'2017年01"', 创建时间
     "type":1 0支出，1收益
     }
     ]
     */

    public int total;
}
