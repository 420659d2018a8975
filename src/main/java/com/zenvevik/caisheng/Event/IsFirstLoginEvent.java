/*
 * Wraps a single UserEntity and does not extend BaseEvent.
 */
package com.zenvevik.caisheng.Event;

import com.zenvevik.caisheng.entity.UserEntity;

/**
 * 判断是否 第一次登录
 */
public class IsFirstLoginEvent {
    public UserEntity userEntity;
}
