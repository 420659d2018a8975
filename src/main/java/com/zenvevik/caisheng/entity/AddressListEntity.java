/*
 * Public-field address record whose string fields are initialised, so they are never null unless a
 * caller assigns null.
 */
package com.zenvevik.caisheng.entity;

public class AddressListEntity {

    public int id;
    public String address = "";
    public String addressDetail = "";
    public String mobileNum = "";
    public String trueName = "";
    public String remark = "";
}
