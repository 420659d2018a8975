/*
 * Icon id and title pair, both public and set through the one constructor.
 */
package com.zenvevik.caisheng.entity;

public class HomeIconEntity {

    public int iconId;
    public String iconTitle;

    public HomeIconEntity(int iconId, String iconTitle) {
        this.iconId = iconId;
        this.iconTitle = iconTitle;
    }
}
