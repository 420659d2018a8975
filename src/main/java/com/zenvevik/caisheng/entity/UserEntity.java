/*
 * User profile carried as a BaseEvent. It has RegisterUserEntity's fields plus qqNum, alipayNum
 * and alipayName, with an isFirst flag that starts false.
 */
package com.zenvevik.caisheng.entity;

import com.zenvevik.caisheng.Event.BaseEvent;

public class UserEntity extends BaseEvent {

    public int id;
    public String nickname;
    public String avatar;
    public int balance;
    public String mobileNum;
    public String qqNum;
    public String alipayNum;
    public String alipayName;

    public Boolean isFirst=false;
}
