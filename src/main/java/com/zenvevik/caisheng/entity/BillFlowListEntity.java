/*
 * Public-field record of one account flow entry, with an integer amount, category and type codes,
 * a creation time and a remark.
 */
package com.zenvevik.caisheng.entity;

public class BillFlowListEntity {

    public int account;
    public int category;
    public String createTime;
    public int id;
    public String remark;
    public int type;
}
