/*
 * Forwards each content change to its owner's onUriChanged, adding the URI it was registered for,
 * so one owner can tell apart changes from several URIs.
 */
package com.talvirel.common.base.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class UriChangeObserver extends ContentObserver {

    final UriObserverBase owner;
    final Uri uri;

    UriChangeObserver(UriObserverBase owner, Handler handler, Uri uri) {

        super(handler);
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.onUriChanged(selfChange, uri);
    }

}
