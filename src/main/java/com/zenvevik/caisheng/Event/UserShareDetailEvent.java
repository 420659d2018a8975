/*
 * Holds one shared post with its title, content, images, timestamps, a nested user record and a
 * nested award record.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UserShareDetailEvent extends BaseEvent {

    public String title;
    public String content;
    public String imgs;
    public String shareTime;
    public UserEntity user;
    public AwardEntity award;
    public String createTime;

    /**
     * Static nested classes, unlike the inner ones in PeriodDetailEvent, so they can be created
     * without an outer instance.
     */
    public static class UserEntity {
        public int id;
        public String avatar;
        public String nickname;
    }

    public static class AwardEntity {
        public String productTitle;
        public int periodCode;
        public int lotteryNum;
        public String endTime;
        public int userJoinNum;
        public int periodId;
    }
}
