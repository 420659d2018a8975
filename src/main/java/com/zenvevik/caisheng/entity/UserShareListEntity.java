/*
 * Share post with text, times and images and a static nested award holding a period code and
 * product title; unlike AllShareListEntity, it has no user field.
 */
package com.zenvevik.caisheng.entity;

public class UserShareListEntity {

    public AwardEntity award;
    public String content;
    public String createTime;
    public int id;
    public String imgs;
    public String shareTime;
    public String title;

    public static class AwardEntity {

        public int periodCode;
        public String productTitle;
    }
}
