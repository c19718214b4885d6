/*
 * Base for handlers that keep an in-flight event in UserStorage's per-bundle cache. storeEvent
 * appends the event, and removeEvent drops the first equal entry, deleting the cache file once it
 * is empty.
 */
package com.welsara.android.handler;

import android.content.Context;

import com.welsara.android.data.UserStorage;
import com.welsara.android.model.CachedEvent;

public abstract class StoredEventHandler extends EventHandler {

    public void storeEvent(Context context, String bundleId, CachedEvent event) {
        UserStorage.getInstance().addEvent(context, bundleId, event);
    }

    public void removeEvent(Context context, String bundleId, CachedEvent event) {
        UserStorage.getInstance().removeEvent(context, bundleId, event);
    }
}
