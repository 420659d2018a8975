/*
 * Adds a Boolean result that starts as false rather than null.
 */
package com.zenvevik.caisheng.Event;

public class GetNewuserPermissionEvent extends BaseEvent {
  /**
   * 此登录的用户是否可以领取新人100积分。
   * result:true
   * {
   *  "result": true
   * }
   */
    public Boolean result = false;
}
