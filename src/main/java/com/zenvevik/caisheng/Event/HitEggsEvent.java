package com.zenvevik.caisheng.Event;

import java.util.List;

public class HitEggsEvent extends BaseEvent{
    /**
     * title
     "awards":[{1：全场满99-20,2:活动2... 3：兑换彩豆,4：未中奖}]取值：
     {
     "id":1, 奖项id 1：全场满99-20,2:活动2... 3：兑换彩豆,4：未中奖
     "type":1,奖项类型1活动剩余次数，2彩豆，3未中奖
     "objectId":2,该奖项对应活动id
     "account":size [数量, 彩豆数量 ]
     }
     */
    public String title;
    public List<AwardsEntity> awards;

    /**
     * Inner and non-static, so every AwardsEntity is tied to an enclosing HitEggsEvent instance.
     */
    public class AwardsEntity {
        public int id;
        public int type;
        public String title;
        public int objectId;
        public int account;
    }
}
