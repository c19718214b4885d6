/*
 * Follows a post view from a failed send to its later upload. The test waits for the main feed to
 * fill, then points NewsApi at an unreachable address while post 102 is marked opened. The app
 * must keep the id and turn its statistics service flag on. A connectivity broadcast then makes a
 * receiver start StatisticsService, which the test runs by hand because Robolectric only records
 * started services. The stub server must then hold one more "views:102", and the flag and the kept
 * ids must be cleared.
 */
package news.briefly.newbriefly.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.services.StatisticsService;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/** A view that could not be sent reaches v2/statistics once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void aViewMadeOfflineIsUploadedWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_main_feed);
            // Waits until the adapter holds more than four items before post 102 is marked.
            assertTrue(TestServers.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4, 10000));
            // Counted first, since the shared server may already hold earlier views of 102.
            long before = Collections.frequency(TestServers.news().getStatistics(), "views:102");

            // the server can't be reached while the post is read
            String url = System.getProperty("news.api.url");
            // Port 1 on the loopback address is not expected to accept connections, so the send
            // fails.
            System.setProperty("news.api.url", "http://127.0.0.1:1/");
            // NewsApi is initialised again after every URL change, so that the new property takes
            // effect.
            NewsApi.initialize(app);
            try {
                ((FeedAdapter) list.getAdapter()).markPostOpened(102);
            } finally {
                // Restored in finally, so that a failed mark still leaves NewsApi on the working
                // server.
                System.setProperty("news.api.url", url);
                NewsApi.initialize(app);
            }
            // the answer comes on a network thread
            assertTrue(TestServers.await(() -> AppPreferences.isStatisticsServiceEnabled(app), 10000));
            // The kept ids are a set of strings, and the one failed view leaves exactly "102".
            assertEquals(Collections.singleton("102"), AppPreferences.getListViewsIds(app));

            // the network is back: the receiver starts the upload, which the platform runs
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent started = TestServers.startedService(StatisticsService.class);
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(StatisticsService.class, started).create().startCommand(0, 1);
            assertTrue(TestServers.await(() -> Collections.frequency(TestServers.news().getStatistics(), "views:102") == before + 1, 10000));
            assertTrue(TestServers.await(() -> !AppPreferences.isStatisticsServiceEnabled(app), 10000));
            // Null, not an empty set, once the upload has cleared the kept ids.
            assertNull(AppPreferences.getListViewsIds(app));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
