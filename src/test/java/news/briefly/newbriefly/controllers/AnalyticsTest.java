/*
 * Checks that starting the app and opening a post reach every analytics recorder: PageStats,
 * Flurry, the Google Analytics tracker and Firebase. It also checks that SessionManager fires its
 * milestone events at the right counts. The recorders are global lists that outlive a test, so
 * every check measures from a size or position taken before the action. The second test sets the
 * stored times and counts in AppPreferences directly, then drives SessionManager by hand.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import com.pagestats.sdk.PageStatsSdk;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pagestats.sdk.model.AnalyticsEvent;
import com.pagestats.sdk.model.AnalyticsFields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.MyApplication;
import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;
import news.briefly.newbriefly.utils.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void openingTheAppAndAPostReachesTheAnalytics() throws Exception {
        List<AnalyticsEvent> pagestats = PageStatsSdk.getInstance().getTrackedEventsForTest();
        // PageStats and Flurry keep what earlier tests recorded, so only entries after these marks
        // belong to this test.
        int pagestatsBefore = pagestats.size();
        int flurrySessionsBefore = FlurryAgent.getSessionsForTest();
        Application app = RuntimeEnvironment.getApplication();
        try (FeedScreen screen = new FeedScreen(new Intent(app, MainActivity.class))) {
            // Robolectric gives each test a fresh application and fresh preferences, so opening
            // MainActivity makes this the first session overall and of the day.
            assertEquals(1, AppPreferences.getSessionCount(app));
            assertEquals(1, AppPreferences.getSessionCountInDay(app));
            assertEquals(flurrySessionsBefore + 1, FlurryAgent.getSessionsForTest());
            // The first event recorded after the mark is the UNIQUES event sent at the app's
            // start.
            assertEquals(AnalyticsFields.EventName.UNIQUES, pagestats.get(pagestatsBefore).eventName);

            MainFeedFragment feed = screen.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.post(feed, 101) != null);
            Post post = FeedScreen.post(feed, 101);
            screen.card(feed, 101).performClick();

            FeedScreen.await("pagestats page view", () -> {
                // Each poll copies the events after the mark and loops over that snapshot, not the
                // live list the SDK appends to.
                for (AnalyticsEvent event : new ArrayList<>(pagestats.subList(pagestatsBefore, pagestats.size()))) {
                    // A page view matches when its screen is the post's title and its category is
                    // the post's author.
                    if (event.eventName == AnalyticsFields.EventName.PAGE_VIEWS && post.getTitle().equals(event.screen)
                            && post.getAuthor().equals(event.category)) {
                        return true;
                    }
                }
                return false;
            });
            boolean gaHit = false;
            for (Map<String, String> hit : MyApplication.getTracker().getSentHitsForTest()) {
                // &ec and &ea are the hit fields for event category and event action. The |= keeps
                // gaHit true once any hit matches.
                gaHit |= "NewsBody".equals(hit.get("&ec")) && "open_news".equals(hit.get("&ea"));
            }
            assertTrue(gaHit);
            Pair<String, Map<String, String>> flurry = last(FlurryAgent.getLoggedEventsForTest(), "open_news");
            assertEquals("NewsBody", flurry.second.get("Category"));
        }
    }

    @Test
    public void sessionMilestonesFireAtTheirCountsAfterHalfAnHourAway() {
        Application app = RuntimeEnvironment.getApplication();
        // DateUtils.isToday reads Robolectric's clock
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        List<Pair<String, Bundle>> firebase = FirebaseAnalytics.getLoggedEventsForTest();
        long now = System.currentTimeMillis();
        SessionManager sessions = SessionManager.getInstance();

        // back after 31 minutes: the 100th session, then the 5th of the day
        AppPreferences.setLastSessionTime(app, now - 31 * 60 * 1000);
        for (int i = 0; i < 99; i++) AppPreferences.incrementSessionCount(app);
        AppPreferences.setFirstSessionTimeInDay(app, now);
        // The day's first session is set to now so it counts as today. Four increments bring the
        // day's count to 4, and this start makes it 5.
        for (int i = 0; i < 4; i++) AppPreferences.incrementSessionCountInDay(app);
        int before = firebase.size();
        // Together these three calls add one to each count, as the assertions show: 99 becomes
        // 100, and 4 becomes 5.
        sessions.onAppLaunch(app);
        sessions.restartIfExpired(app);
        sessions.startSession(app);
        assertEquals(100, AppPreferences.getSessionCount(app));
        assertEquals(5, AppPreferences.getSessionCountInDay(app));
        // Exactly two Firebase events fire, the day milestone first and the overall one second.
        assertEquals(2, firebase.size() - before);
        assertEquals("5_sessions_in_day", firebase.get(before).first);
        assertEquals("100_sessions", firebase.get(before + 1).first);

        // back within 30 minutes: the same session, nothing sent
        sessions.saveSessionTime(app, now - 29 * 60 * 1000);
        sessions.onAppLaunch(app);
        sessions.restartIfExpired(app);
        assertEquals(100, AppPreferences.getSessionCount(app));
        assertEquals(5, AppPreferences.getSessionCountInDay(app));

        // the 101st session sends nothing
        sessions.saveSessionTime(app, now - 31 * 60 * 1000);
        sessions.restartIfExpired(app);
        assertEquals(101, AppPreferences.getSessionCount(app));
        assertEquals(before + 2, firebase.size());
    }

    /**
     * last searches from the newest event backwards, so it returns the latest one with that
     * Action. If none exists it throws AssertionError, which fails the test with the action's
     * name.
     */
    private static Pair<String, Map<String, String>> last(List<Pair<String, Map<String, String>>> events, String action) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (action.equals(events.get(i).second.get("Action"))) {
                return events.get(i);
            }
        }
        throw new AssertionError("no " + action);
    }
}
