/*
 * Adds one int chance field to the BaseEvent fields.
 */
package com.zenvevik.caisheng.Event;

public class GetEggsActivityEvent extends BaseEvent {
    /**
     * {
     "chance":1, #获取的彩蛋抽奖码
     }
     */

    public int chance;
}
