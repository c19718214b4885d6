/*
 * Reports page views, read completion, unique visits and periodic time events to the page-stats
 * SDK obtained from MyApplication.getAppSdk(). One shared instance keeps the last tracked screen,
 * which is sent as the previous screen by the next page-view or read-finished event. It also keeps
 * the current page id, which startTimer sets and trackReadFinished resets to -1. startTimer
 * repeats trackTime on a static Handler, and because stopTimer clears every pending callback on
 * that Handler, only one timer runs at a time.
 */
package news.briefly.newbriefly.controllers;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Date;

import news.briefly.newbriefly.MyApplication;

import com.pagestats.sdk.model.AnalyticsEvent;
import com.pagestats.sdk.model.AnalyticsFields;
import com.pagestats.sdk.AnalyticsEventBuilder;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    /**
     * Starts empty, so the first page view after launch reports "" as its previous screen.
     */
    private String lastScreen = "";
    /**
     * -1 means no page is open. It is set by startTimer and reset by trackReadFinished.
     */
    private int pageId = -1;

    /**
     * Created when the class loads, so it binds to the Looper of that thread. Being static, it is
     * shared by every timer.
     */
    private static Handler handler = new Handler();

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public int getPageId() {
        return pageId;
    }

    public void startTimer(String currentScreen, int pageId) {
        // Clears any earlier timer first, so switching screens never leaves two repeating time
        // reports.
        stopTimer(); //to stop current handler
        this.pageId = pageId;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself after each report. The first TIME event arrives 500
                // * 20 = 10,000 ms after startTimer, and another follows every 10 s until
                // stopTimer.
                trackTime(currentScreen);
                handler.postDelayed(this, 500 * 20);
            }
        };
        handler.postDelayed(runnable, 500 * 20);
    }

    public void stopTimer() {
        // A null token removes every callback and message queued on the shared handler, not only
        // this tracker's runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Track what screen user visit, sequence and time.
     * @param screen current screen
     * @param category current category
     */
    public void trackPageView(String screen, String category) {
        // TextUtils.isEmpty already treats null as empty. A missing screen or category drops the
        // event, and lastScreen is left unchanged.
        if (screen == null || TextUtils.isEmpty(screen) || category == null || TextUtils.isEmpty(category))
            return;
        AnalyticsEvent event = AnalyticsEventBuilder
                .getInstance()
                .newEvent()
                .setEventName(AnalyticsFields.EventName.PAGE_VIEWS)
                .setScreen(screen)
                .setCategory(category)
                .setDate(new Date(System.currentTimeMillis()).toString())
                .setPreviousScreen(lastScreen)
                .setReferral(32)
                .build();
        MyApplication.getAppSdk().track(event);
        // Updated only after a successful build and send, so the next page view reports this
        // screen as its predecessor.
        lastScreen = screen;
    }

    /**
     * Track how much time user spend on each page
     * @param screen current screen
     */
    public void trackTime(String screen) {
        // The time event carries only the screen name; it neither uses nor changes lastScreen.
        if (screen == null || TextUtils.isEmpty(screen))
            return;
        AnalyticsEvent event = AnalyticsEventBuilder
                .getInstance()
                .newEvent()
                .setEventName(AnalyticsFields.EventName.TIME)
                .setScreen(screen)
                .build();
        MyApplication.getAppSdk().track(event);
    }


    /**
     * Track that the user finished reading a screen
     * @param screen current screen
     * @param category current category
     */
    public void trackReadFinished(String screen, String category) {
        if (screen == null || TextUtils.isEmpty(screen) || category == null || TextUtils.isEmpty(category))
            return;
        AnalyticsEvent event = AnalyticsEventBuilder
                .getInstance()
                .newEvent()
                .setEventName(AnalyticsFields.EventName.READ_FINISHED)
                .setScreen(screen)
                .setCategory(category)
                .setPreviousScreen(lastScreen)
                .setDate(new Date(System.currentTimeMillis()).toString())
                .setReferral(32)
                .build();
        MyApplication.getAppSdk().track(event);
        lastScreen = screen;
        // Clears the page id to -1 after the read is reported, but the timer keeps running until
        // stopTimer is called.
        pageId = -1;
    }

    /**
     * Sends an event with only a name and a timestamp, with no screen, category or referral.
     */
    public void trackUniques() {
        AnalyticsEvent event = AnalyticsEventBuilder
                .getInstance()
                .newEvent()
                .setEventName(AnalyticsFields.EventName.UNIQUES)
                .setDate(new Date(System.currentTimeMillis()).toString())
                .build();
        MyApplication.getAppSdk().track(event);
    }
}
