/*
 * Public-field share post with its text, times and an image string. It has two nested static
 * holders: one for the awarded product's title and period code, and one for the posting user's id,
 * nickname and avatar.
 */
package com.zenvevik.caisheng.entity;

public class AllShareListEntity {

    public AwardEntity award;
    public String content;
    public String createTime;
    public int id;
    public String shareTime;
    public String title;
    public UserEntity user;
    public String imgs;

    /**
     * Static nested, so it can be created without an enclosing AllShareListEntity instance.
     */
    public static class AwardEntity {

        public int periodCode;
        public String productTitle;
    }

    public static class UserEntity {

        public String avatar;
        public int id;
        public String nickname;
    }
}
