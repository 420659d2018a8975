/*
 * Base of the response events: code starts as "-100", listData holds typed items, and toString
 * dumps every field under the subclass's simple name.
 */
package com.zenvevik.caisheng.Event;

import com.talvirel.common.util.ObjectDumper;

import java.util.List;

public class BaseEvent<T> {
    public String code = "-100";
    public String message;

    public List<T> listData;

    protected final String TAG = getClass().getSimpleName();

    @Override
    public String toString() {
        return ObjectDumper.dump(TAG, this);
    }
}
