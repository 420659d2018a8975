/*
 * Registered user's id, nickname, avatar, balance and mobile number, carried as a BaseEvent, with
 * an isFirst flag that starts false.
 */
package com.zenvevik.caisheng.entity;

import com.zenvevik.caisheng.Event.BaseEvent;

public class RegisterUserEntity extends BaseEvent {

    public int id;
    public String nickname;
    public String avatar;
    public int balance;
    public String mobileNum;


    public Boolean isFirst=false;
}
