/*
 * Public-field recommended product with the same fields as ProductListEntity;
 * RecommendProductsItem renders it.
 */
package com.zenvevik.caisheng.entity;

public class RecommendProductListEntity {

    public int id;
    public String imgCover;
    public int newestPeriodId;
    public int periodCode;
    public int priceStepLength;
    public int requireTotalNum;
    public int soldNum;
    public String title;
}
