/*
 * Pairs an event type with its string parameters so a tracking request can be kept as a
 * Serializable object and replayed later. Equality and hash code combine both fields, and a null
 * field matches only another null field.
 */
package com.welsara.android.model;

import com.welsara.android.EventType;

import java.io.Serializable;
import java.util.Map;

public class CachedEvent implements Serializable {

    private Map<String, String> params;
    private EventType event;

    public CachedEvent(EventType event, Map<String, String> params) {
        this.event = event;
        this.params = params;
    }

    public EventType getEvent() {
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CachedEvent that = (CachedEvent) o;

        // Compared by reference, not with equals.
        if (event != that.event) return false;
        return params != null ? params.equals(that.params) : that.params == null;

    }

    @Override
    public int hashCode() {
        int result = event != null ? event.hashCode() : 0;
        // Example: a null event and null params give a hash of 0.
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }
}
