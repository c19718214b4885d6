/*
 * Five event kinds, each matching one of ApiService's five endpoints.
 */
package com.welsara.android;

/**
 * The tracker's event kinds; HandlerFactory picks the handler for each.
 */
public enum EventType {
    INSTALL,
    SESSION_START,
    SESSION_END,
    AD_CLICK,
    OPEN_POST
}
