/*
 * Public-field picture entry with an image path, title, content URL, a type code and an object id.
 */
package com.zenvevik.caisheng.entity;

public class FocusPicListEntity {

    public String contentUrl;
    public String imgPath;
    public int objectId;
    public String title;
    public int type;
}
