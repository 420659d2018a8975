/*
 * Holds the user profile fields on top of BaseEvent. isFirst starts false, while the other object
 * fields start null.
 */
package com.zenvevik.caisheng.Event;

public class GetUserInfoEvent extends BaseEvent {

    /**
     * 查询用户信息
     */

    public int id;
    public String nickname;
    public String mobileNum;
    public String avatar;
    public int balance;
    public Boolean isFirst = false;
    public String qqNum;
    public String alipayNum;
}
