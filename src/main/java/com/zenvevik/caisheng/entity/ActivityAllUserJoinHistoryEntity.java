/*
 * Public-field record of one user's join, with a Long creation time, a nickname and a numeric user
 * id.
 */
package com.zenvevik.caisheng.entity;

public class ActivityAllUserJoinHistoryEntity {

    public Long createTime;
    public String nickname;
    public int userId;
}
