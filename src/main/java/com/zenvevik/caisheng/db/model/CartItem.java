/*
 * Holds one cart line: a product id, display data, sale progress, period and status codes, a
 * selection flag and a chosen number, with plain getters and setters and a public
 * transaction-numbers field. Every field is a boxed type, so any of them can be null. It
 * implements Serializable so instances can be written through Java object serialization.
 */
package com.zenvevik.caisheng.db.model;

import com.zenvevik.caisheng.entity.TransactionNumbersEntity;

import java.io.Serializable;

public class CartItem implements Serializable {
    private Long productId;
    private String title;
    private String imgCover;
    private Integer requireTotalNum;
    private Integer soldNum;
    private Integer periodCode;
    private Integer periodId;
    private Integer status;
    private Integer priceStepLength;
    private Boolean isSelect;
    private Integer number;
    
    /**
     * Public and set only by direct assignment, since no constructor or accessor touches it; it
     * stays null until a caller assigns it.
     */
    public TransactionNumbersEntity transactionNumbersEntity;

    /**
     * Leaves every field null, so unboxing an Integer getter into an int before its setter runs
     * throws NullPointerException.
     */
    public CartItem() {
    }

    /**
     * Sets only productId, and all other fields stay null.
     */
    public CartItem(Long productId) {
        this.productId = productId;
    }

    /**
     * Fills all eleven private fields in declaration order; transactionNumbersEntity is not among
     * them and stays null.
     */
    public CartItem(Long productId, String title, String imgCover, Integer requireTotalNum, Integer soldNum, Integer periodCode, Integer periodId, Integer status, Integer priceStepLength, Boolean isSelect, Integer number) {
        this.productId = productId;
        this.title = title;
        this.imgCover = imgCover;
        this.requireTotalNum = requireTotalNum;
        this.soldNum = soldNum;
        this.periodCode = periodCode;
        this.periodId = periodId;
        this.status = status;
        this.priceStepLength = priceStepLength;
        this.isSelect = isSelect;
        this.number = number;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgCover() {
        return imgCover;
    }

    public void setImgCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public Integer getRequireTotalNum() {
        return requireTotalNum;
    }

    public void setRequireTotalNum(Integer requireTotalNum) {
        this.requireTotalNum = requireTotalNum;
    }

    public Integer getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(Integer soldNum) {
        this.soldNum = soldNum;
    }

    public Integer getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(Integer periodCode) {
        this.periodCode = periodCode;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPriceStepLength() {
        return priceStepLength;
    }

    public void setPriceStepLength(Integer priceStepLength) {
        this.priceStepLength = priceStepLength;
    }

    /**
     * Returns the boxed flag, which is null when never set, so Boolean.TRUE.equals is needed
     * rather than unboxing.
     */
    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
