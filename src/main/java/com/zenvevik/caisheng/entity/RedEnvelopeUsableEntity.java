/*
 * Usable red envelope with an amount, a condition amount, an id, a title and an end time, plus a
 * select flag that starts false on every instance.
 */
package com.zenvevik.caisheng.entity;

public class RedEnvelopeUsableEntity {

    public int amount;
    public int conditionAmount;
    public String endTime;
    public int id;
    public String title;

    public Boolean select=false;

    public RedEnvelopeUsableEntity(Boolean select) {
    }

    public RedEnvelopeUsableEntity() {
    }
}
