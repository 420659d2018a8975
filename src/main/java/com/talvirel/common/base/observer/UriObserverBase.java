/*
 * Base for logic objects that watch content URIs: attach stores the context and registers every
 * URI from getObservedUris, each change reaching onUriChanged through a UriChangeObserver. A map
 * keeps one observer per URI so it can be unregistered later.
 */
package com.talvirel.common.base.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public abstract class UriObserverBase implements Attachable {
    protected Context context;
    private final Map<Uri, ContentObserver> observers = new HashMap<Uri, ContentObserver>();

    @Override
    public void attach(Context context) {
        this.context = context;
        // The default returns null, so nothing is registered unless a subclass overrides it or
        // calls registerUri.
        Uri[] uris = getObservedUris();
        if (uris != null) {
            for (Uri uri : uris) {
                registerUri(uri);
            }
        }
    }

    protected Uri[] getObservedUris() {
        return null;
    }

    protected final void registerUri(Uri uri) {
        // A URI registered again replaces its earlier observer, which is unregistered first.
        unregisterUri(uri);
        // new Handler() needs a looper on the calling thread, where change callbacks are then
        // delivered; attach must have set context first.
        UriChangeObserver observer = new UriChangeObserver(this, new Handler(), uri);
        context.getContentResolver().registerContentObserver(uri, true, observer);
        observers.put(uri, observer);
    }

    /**
     * A caller-supplied observer bypasses onUriChanged but takes the URI's map slot like
     * registerUri.
     */
    protected final void registerObserver(Uri uri, ContentObserver observer) {
        unregisterUri(uri);
        context.getContentResolver().registerContentObserver(uri, true, observer);
        observers.put(uri, observer);
    }

    protected void onUriChanged(boolean selfChanged, Uri uri) {
    }

    protected final void unregisterUri(Uri uri) {
        ContentObserver observer = observers.get(uri);
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observers.remove(uri);
        }
    }
}
