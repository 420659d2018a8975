/*
 * Public-field red envelope record with an amount, status, title, activity title and start and end
 * times.
 */
package com.zenvevik.caisheng.entity;

public class RedEnvelopeListEntity {

    public String activityTitle;
    public int amount;
    public String endTime;
    public String startTime;
    public int status;
    public String title;
}
