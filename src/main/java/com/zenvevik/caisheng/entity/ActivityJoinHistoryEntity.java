/*
 * Public-field record tying a user id to an activity id, with the creation time kept as a string.
 */
package com.zenvevik.caisheng.entity;

public class ActivityJoinHistoryEntity {

    public String createTime;
    public String activityId;
    public int userId;
}
