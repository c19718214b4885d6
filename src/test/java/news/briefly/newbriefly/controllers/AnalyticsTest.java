package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.b.a.b_2;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.MyApplication;
import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void openingTheAppAndAPostReachesTheAnalytics() throws Exception {
        List<AnalyticsEvent> pagestats = b_2.a().getTrackedEventsForTest();
        int pagestatsBefore = pagestats.size();
        int flurrySessionsBefore = FlurryAgent.getSessionsForTest();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            Application app = RuntimeEnvironment.getApplication();
            assertEquals(1, AppPreferences.getSessionCount(app));
            assertEquals(1, AppPreferences.getSessionCountInDay(app));
            assertEquals(flurrySessionsBefore + 1, FlurryAgent.getSessionsForTest());
            assertEquals(AnalyticsFields.EventName.UNIQUES, pagestats.get(pagestatsBefore).eventName);

            RecyclerView feed = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainFeedFragment) {
                    feed = (RecyclerView) fragment.getView().findViewById(R.id.rv_main_feed);
                }
            }
            RecyclerView list = feed;
            FeedAdapter adapter = (FeedAdapter) list.getAdapter();
            View[] card = new View[1];
            assertTrue(TestServers.await(() -> {
                for (int i = 0; i < list.getChildCount() && card[0] == null; i++) {
                    if (list.getChildAt(i).getId() == R.id.fl_item_feed_article_collapsed_root) card[0] = list.getChildAt(i);
                }
                return card[0] != null;
            }, 10000));
            Post post = adapter.getItems().get(list.getChildLayoutPosition(card[0])).getPostContent();
            card[0].performClick();

            assertTrue(TestServers.await(() -> {
                for (AnalyticsEvent event : new ArrayList<>(pagestats.subList(pagestatsBefore, pagestats.size()))) {
                    if (event.eventName == AnalyticsFields.EventName.PAGE_VIEWS && post.getTitle().equals(event.screen)
                            && post.getAuthor().equals(event.category)) {
                        return true;
                    }
                }
                return false;
            }, 5000));
            boolean gaHit = false;
            for (Map<String, String> hit : MyApplication.getTracker().getSentHitsForTest()) {
                gaHit |= "NewsBody".equals(hit.get("&ec")) && "open_news".equals(hit.get("&ea"));
            }
            assertTrue(gaHit);
            Pair<String, Map<String, String>> flurry = last(FlurryAgent.getLoggedEventsForTest(), "open_news");
            assertEquals("NewsBody", flurry.second.get("Category"));
        } finally {
            controller.pause().stop().destroy();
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
        for (int i = 0; i < 4; i++) AppPreferences.incrementSessionCountInDay(app);
        int before = firebase.size();
        sessions.onAppLaunch(app);
        sessions.restartIfExpired(app);
        sessions.startSession(app);
        assertEquals(100, AppPreferences.getSessionCount(app));
        assertEquals(5, AppPreferences.getSessionCountInDay(app));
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

    private static Pair<String, Map<String, String>> last(List<Pair<String, Map<String, String>>> events, String action) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (action.equals(events.get(i).second.get("Action"))) {
                return events.get(i);
            }
        }
        throw new AssertionError("no " + action);
    }
}
