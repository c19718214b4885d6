package com.welsara.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.EventDispatcher;
import com.welsara.android.EventType;
import com.welsara.android.data.SessionTracker;
import com.welsara.android.data.UserStorage;
import com.welsara.android.model.User;
import com.welsara.android.state.Analytics;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.welsara.TrackingServer;

@RunWith(RobolectricTestRunner.class)
// Drives SessionTracker and EventDispatcher as GrandCentralTracker does, until AppUtils (which it needs) compiles.
public class WelsaraTrackingTest {

    private static final String BUNDLE_ID = "ua.insomnia.venezuela.newsi";
    private static final TrackingServer server = new TrackingServer();
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        String baseUrl = server.start(0);
        port = URI.create(baseUrl).getPort();
        System.setProperty("news.api.url", baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void installThenSessionsAndAdClickReachTheServerAndAFailedSessionEndIsSentAtTheNextStart() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Analytics analytics = Analytics.getInstance();
        SessionTracker sessions = SessionTracker.getInstance();

        EventDispatcher.getInstance().dispatch(context, EventType.INSTALL, params("af_status", "Non-organic"));
        runTrackingService();
        await(() -> analytics.isTracking(context));
        Map<String, String> install = server.requests("install").get(0);
        assertEquals(BUNDLE_ID, install.get("bundle_id"));
        assertEquals("1", install.get("is_new"));
        assertEquals("adv", install.get("network"));
        assertEquals(AnalyticsUtils.getHardwareId(context), install.get("hardware_id"));
        final long installSession = analytics.getSessionInfo(context).getSessionId();
        User user = analytics.getUser(context);

        sessions.startSession(context, params("token", "reg-id"));
        runTrackingService();
        await(() -> analytics.getSessionInfo(context).getSessionId() != installSession);
        Map<String, String> start = server.requests("session_start").get(0);
        assertEquals(String.valueOf(user.getUserId()), start.get("user_id"));
        assertEquals(String.valueOf(user.getCohortId()), start.get("cohort_id"));
        assertEquals("0", start.get("is_new"));
        String session = String.valueOf(analytics.getSessionInfo(context).getSessionId());

        EventDispatcher.getInstance().dispatch(context, EventType.AD_CLICK, params("creative_id", "creative-7", "ad_type", "admob"));
        runTrackingService();
        await(() -> ShadowLog.getLogsForTag("Sqw").size() == 1); // AdClickHandler logs the answer
        assertEquals("creative-7", server.requests("ad_click").get(0).get("creative_id"));
        assertEquals(String.valueOf(user.getUserId()), server.requests("ad_click").get(0).get("user_id"));

        server.stop();
        sessions.endSession(context, params());
        runTrackingService();
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) { // until the failure callback is posted
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UserStorage.getInstance().readEvents(context, BUNDLE_ID).size());

        server.start(port);
        sessions.startSession(context, params("token", "reg-id"));
        runTrackingService();
        await(() -> server.requests("session_end").size() == 1 && server.requests("session_start").size() == 2);
        List<Map<String, String>> ends = server.requests("session_end");
        assertEquals(session, ends.get(0).get("session_id"));
        assertEquals("0", ends.get(0).get("is_new"));
        assertTrue(UserStorage.getInstance().readEvents(context, BUNDLE_ID).isEmpty());
    }

    // what GrandCentralTracker adds to each event
    private static Map<String, String> params(String... extra) {
        Map<String, String> params = new HashMap<>();
        params.put("bundle_id", BUNDLE_ID);
        params.put("app_build", "1.0.1build32");
        for (int i = 0; i < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        return params;
    }

    // runs the started service's intent without idling the main looper, where the network callbacks land
    private static void runTrackingService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GrandTrackingService.class, intent).create().get().onHandleIntent(intent);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
