/*
 * Carries only a mobileNum string and does not extend BaseEvent.
 */
package com.zenvevik.caisheng.Event;

/**
 * 判断第三方是否 第一次登录
 */
public class IsFirstLoginThirdEvent {
    public String mobileNum;
}
