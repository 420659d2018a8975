/*
 * Public-field product entry with id, newest period id, period code, price step, cover, title and
 * sale progress as required and sold counts.
 */
package com.zenvevik.caisheng.entity;

public class ProductListEntity {

    public int id;
    public String imgCover;
    public int newestPeriodId;
    public int periodCode;
    public int priceStepLength;
    public int requireTotalNum;
    public int soldNum;
    public String title;
}
