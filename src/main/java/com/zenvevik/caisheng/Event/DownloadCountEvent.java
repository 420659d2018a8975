package com.zenvevik.caisheng.Event;

public class DownloadCountEvent extends BaseEvent {
  /**
   * 此登录的用户是否已经扣款
   * result:true
   * {
   *  "result": true
   * }
   */
    public Boolean result;
}
