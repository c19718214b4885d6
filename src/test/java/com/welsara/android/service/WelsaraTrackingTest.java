/*
 * Drives MainActivity's lifecycle through one test against a local TrackingServer and checks the
 * requests it records. Robolectric does not run started services by itself, so runTrackingService
 * executes each queued intent by hand after every step, and FeedScreen.await polls for the
 * outcome. Stopping the server before the activity stops makes the session end fail, so it must
 * land in UserStorage's cache and be delivered once the server is back.
 */
package com.welsara.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.EventDispatcher;
import com.welsara.android.EventType;
import com.welsara.android.data.UserStorage;
import com.welsara.android.model.User;
import com.welsara.android.state.Analytics;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.controllers.GrandCentralTracker;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;

import stubs.welsara.TrackingServer;

/**
 * The tracker as the app's start drives it: MainActivity tracks the install on create, a session start on
 * start and a session end on stop; ad clicks come through GrandCentralTracker. Its own tracking server, so
 * that a stop makes a session end fail.
 */
@RunWith(RobolectricTestRunner.class)
public class WelsaraTrackingTest {

    private static final String BUNDLE_ID = "ua.insomnia.venezuela.newsi";
    private static final TrackingServer server = new TrackingServer();
    /**
     * Kept so the server can restart on the same port as before.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the real one is read back from the returned
        // URL.
        String baseUrl = server.start(0);
        port = URI.create(baseUrl).getPort();
        System.setProperty("news.api.url", baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theStartTracksInstallAndSessionsAndAFailedSessionEndIsSentAtTheNextStart() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Analytics analytics = Analytics.getInstance();

        // Create only: onCreate's tracking runs, while onStart and its session start wait for
        // main.start below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        runTrackingService();
        FeedScreen.await("install tracked", () -> analytics.isTracking(context));
        Map<String, String> install = server.requests("install").get(0);
        assertEquals(BUNDLE_ID, install.get("bundle_id"));
        assertEquals("1", install.get("is_new"));
        assertEquals(AnalyticsUtils.getHardwareId(context), install.get("hardware_id"));
        User user = analytics.getUser(context);
        // Kept to show below that starting the activity opens a session with a different id.
        final long installSession = analytics.getSessionInfo(context).getSessionId();

        main.start();
        runTrackingService();
        FeedScreen.await("session start sent", () -> server.requests("session_start").size() == 1);
        Map<String, String> start = server.requests("session_start").get(0);
        assertEquals(String.valueOf(user.getUserId()), start.get("user_id"));
        assertEquals(String.valueOf(user.getCohortId()), start.get("cohort_id"));
        FeedScreen.await("new session", () -> analytics.getSessionInfo(context).getSessionId() != installSession);
        String session = String.valueOf(analytics.getSessionInfo(context).getSessionId());

        GrandCentralTracker.getInstance(context).trackAdClick("creative-7", "admob", 101);
        runTrackingService();
        FeedScreen.await("ad click sent", () -> server.requests("ad_click").size() == 1);
        assertEquals("creative-7", server.requests("ad_click").get(0).get("creative_id"));
        assertEquals(String.valueOf(user.getUserId()), server.requests("ad_click").get(0).get("user_id"));

        // The server goes down before the stop, so the session end request fails and is cached
        // under the bundle id instead of being sent.
        server.stop();
        main.stop();
        runTrackingService();
        FeedScreen.await("session end cached", () -> UserStorage.getInstance().readEvents(context, BUNDLE_ID).size() == 1);
        // a session start while still offline replays it, and it stays cached
        EventDispatcher.getInstance().dispatch(context, EventType.SESSION_START, Collections.singletonMap("bundle_id", BUNDLE_ID));
        runTrackingService();
        // There is no request to wait for here, so a fixed sleep plus FeedScreen.settle give the
        // replay time to run before the cache size is checked.
        Thread.sleep(500);
        FeedScreen.settle();
        assertEquals(1, UserStorage.getInstance().readEvents(context, BUNDLE_ID).size());

        // Same port as before, so the address already in use still reaches the server; restart
        // runs onRestart and onStart, and a second session start goes out along with the cached
        // end.
        server.start(port);
        main.restart();
        runTrackingService();
        FeedScreen.await("cached session end sent", () -> server.requests("session_end").size() == 1 && server.requests("session_start").size() == 2);
        List<Map<String, String>> ends = server.requests("session_end");
        // The delivered end carries the session id read after the first start, not a new one.
        assertEquals(session, ends.get(0).get("session_id"));
        FeedScreen.await("cache emptied", () -> UserStorage.getInstance().readEvents(context, BUNDLE_ID).isEmpty());
        main.stop().destroy();
    }

    /** Runs the tracking service for the intents started so far, as the platform would. */
    private static void runTrackingService() {
        Intent intent;
        // Drains the queue of started service intents until it is empty; intents for other
        // services are taken off and skipped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && GrandTrackingService.class.getName().equals(intent.getComponent().getClassName())) {
                // A fresh service per intent has its onHandleIntent called directly on the test
                // thread, so the work is done when this returns.
                Robolectric.buildIntentService(GrandTrackingService.class, intent).create().get().onHandleIntent(intent);
            }
        }
    }
}
