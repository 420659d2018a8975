/*
 * Public-field pair of integers: a total count and a recharge ladder value.
 */
package com.zenvevik.caisheng.entity;

public class GetEggsChanceTotalEntity {

    public int total;
    public int rechargeLadder;
}
