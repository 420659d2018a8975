/*
 * Public-field participant entry with city, IP, join time, join count and a nested user; that user
 * is an inner class and needs an enclosing instance.
 */
package com.zenvevik.caisheng.entity;

public class PeriodParticipantsListEntity {

    public String city;
    public String ip;
    public String joinTime;
    public UserEntity user;
    public int userJoinNum;

    public class UserEntity {

        public String avatar;
        public int id;
        public String nickname;
    }
}
