/*
 * Public-field share post with text, times and an image string. It has two static nested holders:
 * one for the award's period code and product title, and one for the user's id, nickname and
 * avatar.
 */
package com.zenvevik.caisheng.entity;

public class ProductShareListEntity {

    public AwardEntity award;
    public String content;
    public String createTime;
    public int id;
    public String shareTime;
    public String title;
    public UserEntity user;
    public String imgs;

    /**
     * Static nested, so it can be built without an enclosing ProductShareListEntity.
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
