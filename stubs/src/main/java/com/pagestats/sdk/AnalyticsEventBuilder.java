package com.pagestats.sdk;

import com.pagestats.sdk.model.AnalyticsEvent;
import com.pagestats.sdk.model.AnalyticsFields;

/**
 * Stand-in for the pagestats analytics SDK's AnalyticsEventBuilder: getInstance().newEvent()
 * starts a fresh builder whose setters fill one AnalyticsEvent.
 */
public final class AnalyticsEventBuilder {
    private static final AnalyticsEventBuilder instance = new AnalyticsEventBuilder();

    private AnalyticsFields.EventName eventName;
    private String screen;
    private String category;
    private String date;
    private String previousScreen;
    private int referral;

    private AnalyticsEventBuilder() {
    }

    public static AnalyticsEventBuilder getInstance() {
        return instance;
    }

    public AnalyticsEventBuilder newEvent() {
        return new AnalyticsEventBuilder();
    }

    public AnalyticsEventBuilder setEventName(AnalyticsFields.EventName eventName) {
        this.eventName = eventName;
        return this;
    }

    public AnalyticsEventBuilder setScreen(String screen) {
        this.screen = screen;
        return this;
    }

    public AnalyticsEventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public AnalyticsEventBuilder setDate(String date) {
        this.date = date;
        return this;
    }

    public AnalyticsEventBuilder setPreviousScreen(String previousScreen) {
        this.previousScreen = previousScreen;
        return this;
    }

    public AnalyticsEventBuilder setReferral(int referral) {
        this.referral = referral;
        return this;
    }

    public AnalyticsEvent build() {
        return new AnalyticsEvent(eventName, screen, category, date, previousScreen, referral);
    }
}
