/*
 * Maps an event type to a handler, creating a new instance on every call, so handlers carry no
 * state from one event to the next.
 */
package com.welsara.android.handler;

import com.welsara.android.EventType;

public class HandlerFactory {

    /**
     * Any type not listed throws IllegalArgumentException; a null eventType throws
     * NullPointerException from the enum switch.
     */
    public static EventHandler getHandler(EventType eventType) {
        switch (eventType) {
            case INSTALL:
                return new InstallHandler();
            case SESSION_START:
                return new SessionStartHandler();
            case SESSION_END:
                return new SessionEndHandler();
            case AD_CLICK:
                return new AdClickHandler();
            case OPEN_POST:
                return new OpenPostHandler();
            default:
                throw new IllegalArgumentException("Unknown event type");
        }
    }
}
