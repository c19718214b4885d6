package com.pagestats.sdk.model;

/**
 * Stand-in for the pagestats analytics SDK's AnalyticsEvent: one event as AnalyticsEventBuilder
 * built it.
 */
public final class AnalyticsEvent {
    public final AnalyticsFields.EventName eventName;
    public final String screen;
    public final String category;
    public final String date;
    public final String previousScreen;
    public final int referral;

    public AnalyticsEvent(AnalyticsFields.EventName eventName, String screen, String category,
                          String date, String previousScreen, int referral) {
        this.eventName = eventName;
        this.screen = screen;
        this.category = category;
        this.date = date;
        this.previousScreen = previousScreen;
        this.referral = referral;
    }
}
