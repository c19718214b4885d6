package com.pagestats.sdk.model;

/**
 * Stand-in for the pagestats analytics SDK's AnalyticsFields: the event names it knows.
 */
public final class AnalyticsFields {
    private AnalyticsFields() {
    }

    public enum EventName {
        PAGE_VIEWS, TIME, READ_FINISHED, UNIQUES
    }
}
