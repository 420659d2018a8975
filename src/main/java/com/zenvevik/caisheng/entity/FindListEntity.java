/*
 * Public-field list entry with a title, description, image path, content URL, a show-type string,
 * a type code and an object id.
 */
package com.zenvevik.caisheng.entity;

public class FindListEntity {

    public String contentUrl;
    public String desc;
    public String imgPath;
    public int objectId;
    public String showType;
    public String title;
    public int type;
}
