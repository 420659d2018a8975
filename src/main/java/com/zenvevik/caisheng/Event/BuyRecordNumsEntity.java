/*
 * Holds one numbers string, used as the item type of BuyRecordNumsEvent.
 */
package com.zenvevik.caisheng.Event;

public class BuyRecordNumsEntity {

    /**
     * 你本期购买的编号
     */

    public String numbers;
}
