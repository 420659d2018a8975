/*
 * Type and content strings, where getDataType returns the type string typed as Object.
 */
package com.zenvevik.caisheng.entity;

public class HotProductItem {

    public String type;
    public String content;

    public Object getDataType() {
        return type;
    }
}
