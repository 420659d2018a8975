/*
 * Extends BaseEvent with a single channelId string.
 */
package com.zenvevik.caisheng.Event;

public class DownloadChannelEvent extends BaseEvent {
    /**
     * {
     "channelId":"4233456475"
     }
     */

    public String channelId;
}
