/*
 * Fixes BaseEvent's type parameter, so listData holds BuyRecordNumsEntity items.
 */
package com.zenvevik.caisheng.Event;

public class BuyRecordNumsEvent extends BaseEvent<BuyRecordNumsEntity> {
}
