/*
 * Serializable public-field record of one purchase: product and period data, sale progress, the
 * joinNumOfMe count, and a nested award with its own user.
 */
package com.zenvevik.caisheng.entity;

import java.io.Serializable;

public class BuyRecordListEntity implements Serializable{

    public AwardEntity award;
    public int joinNumOfMe;
    public int orderItemId;
    public int periodCode;
    public int periodId;
    public int priceStepLength;
    public String productImgCover;
    public String productTitle;
    public int requireTotalNum;
    public int soldNum;
    public int status;

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing record;
     * because the outer class is Serializable too, serializing an award also writes that record.
     */
    public class AwardEntity implements Serializable {

        public int countdown;
        public String endTime;
        public String lotteryNum;
        public int userJoinNum;
        public UserEntity user;

        /**
         * Also an inner class, so it needs an AwardEntity instance to be created.
         */
        public class UserEntity implements Serializable {
            public int id;
            public String nickname;
        }
    }
}
