package com.zenvevik.caisheng.Event;

/**
 * Reply of the lookup for the caller's own address. Nothing reads its data, only BaseEvent's
 * code and message.
 */
public class IpAndCityInfoEvent extends BaseEvent {
}
