/*
 * Icon id and title pair, both public and set through its one constructor, with the same shape as
 * HomeIconEntity.
 */
package com.zenvevik.caisheng.entity;

public class PersionalIconItem {

    public int iconId;
    public String iconTitle;

    public PersionalIconItem(int iconId, String iconTitle) {
        this.iconId = iconId;
        this.iconTitle = iconTitle;
    }
}
