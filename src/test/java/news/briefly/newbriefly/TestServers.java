/*
 * Starts one loopback HTTP server lazily, mounts the news and tracking servers on it, and
 * publishes its base URL in the news.api.url system property. Later calls reuse that server and
 * only set the property again. await pumps the paused main looper while polling a condition.
 * startedService builds on await, draining Robolectric's queue of started services until the
 * wanted one appears.
 */
package news.briefly.newbriefly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.newsserver.NewsServer;
import stubs.welsara.TrackingServer;

/**
 * The stand-in servers for tests and the start: one HTTP server on 127.0.0.1 per JVM with the news
 * server and the welsara tracking server, and news.api.url pointed at it. Call start() from
 * @BeforeClass, before Robolectric creates MyApplication (NewsApi.initialize reads the setting).
 */
public final class TestServers {
    private static NewsServer news;
    private static TrackingServer tracking;
    private static String baseUrl;

    private TestServers() {
    }

    public static synchronized String start() throws IOException {
        // The null check runs under the class lock, so test classes that each call start share a
        // single server. Nothing here stops it, so it lives until the JVM exits.
        if (baseUrl == null) {
            // Port 0 lets the system choose a free port, read back after start. A backlog of 0
            // leaves the default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            news = new NewsServer();
            news.mount(server);
            tracking = new TrackingServer();
            tracking.mount(server);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        // This runs on every call, not just the first, so a test that pointed news.api.url
        // elsewhere has it restored when the next class starts.
        System.setProperty("news.api.url", baseUrl);
        return baseUrl;
    }

    public static NewsServer news() {
        return news;
    }

    public static TrackingServer tracking() {
        return tracking;
    }

    /**
     * Runs the main looper's tasks until done holds or timeoutMillis pass: network answers come on
     * background threads and are delivered through the (paused) main looper.
     */
    public static boolean await(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // The order is idle, check, then the deadline test. A timeout of 0 therefore still gets
        // one full check. A timeout of 10000 allows roughly 500 rounds of 20 ms sleeps.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // idle runs every task due on the main looper, which is how background answers posted
            // to it reach the code under test before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits for the app to start the service and returns the intent, for the test to run the
     * service as the platform would (Robolectric runs none); the app's other starts are passed over.
     */
    public static Intent startedService(Class<?> service) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda store the match, since it may only capture effectively
        // final locals.
        Intent[] started = new Intent[1];
        assertTrue(service.getSimpleName() + " started", await(() -> {
            Intent intent;
            // getNextStartedService removes each intent it returns, so non-matching starts are
            // dropped for good. The loop stops at the first match, which leaves later starts
            // queued for the next call.
            while (started[0] == null && (intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        }, 10000));
        return started[0];
    }
}
