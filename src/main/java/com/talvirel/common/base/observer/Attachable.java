/*
 * Lets an object receive a Context when it is attached.
 */
package com.talvirel.common.base.observer;

import android.content.Context;

public interface Attachable {
    void attach(Context context);
}
