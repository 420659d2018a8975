/*
 * Public-field transaction result held by CartItem, with success and total counts, period and pay
 * status codes and a numbers string.
 */
package com.zenvevik.caisheng.entity;

public class TransactionNumbersEntity {

    public int successNum;
    public int periodStatus;
    public int totalNum;
    public int payStatus;
    public String numbers;
}
