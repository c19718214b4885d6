/*
 * Drives MainActivity's feed through FeedScreen against the shared servers, taps video cards, and
 * checks which file was handed to JCVideoPlayer's MediaPlayer. device registers both expected URLs
 * with ShadowMediaPlayer so that preparing them succeeds. playing compares the player's data
 * source with a URL. The retry test changes the shadow network state and news.api.url so the video
 * check fails, then restores both in finally. Both are shared with every later test in the JVM.
 */
package news.briefly.newbriefly.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;

import ua.insomnia.venezuela.newsi.R;

/** A video post plays the file that the video check service names for it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /** stubs/news-data.json: a video post (video-102), and an article with a video (video-105) */
    private static final long POST = 102;
    /**
     * These must equal the URLs the check service returns. playing matches them by a DataSource
     * built from the same string.
     */
    private static final String MAIN_URL = "https://media.app.example/video/102-eclipse.mp4";
    private static final long ARTICLE = 105;
    private static final String ARTICLE_URL = "https://media.app.example/video/105-final-goal.mp4";

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Before
    public void device() {
        // the framework player plays only files that a test registers
        for (String url : new String[] {MAIN_URL, ARTICLE_URL}) {
            // MediaInfo(60000, 0) gives each file a 60000 ms duration and no preparation delay, so
            // prepare completes as soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @After
    public void stopVideo() {
        // the player's singleton outlives the test
        JCVideoPlayer.releaseAllVideos();
    }

    @Test
    public void aPreviewTapAndAnOpenedArticlePlayTheCheckedVideo() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            // The test waits for both posts because it clicks both cards later. Waiting for only
            // one could leave the second card missing.
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).containsAll(Arrays.asList(POST, ARTICLE)));
            // Tapping the preview starts the video check. The player only gets its file once the
            // check's answer reaches the main looper, hence the await that follows.
            screen.card(feed, POST).findViewById(R.id.fl_preview_content).performClick();
            FeedScreen.await("video playing", () -> playing(MAIN_URL));
            assertTrue(screen.card(feed, POST).findViewById(R.id.custom_videoplayer_standard).isShown());

            // Tapping an article's collapsed title opens it. The expected file is the article's
            // own video, not the post's.
            screen.card(feed, ARTICLE).findViewById(R.id.ll_complex_title_collapsed).performClick();
            FeedScreen.await("article's video playing", () -> playing(ARTICLE_URL));
            assertTrue(screen.card(feed, ARTICLE).findViewById(R.id.custom_videoplayer_standard).isShown());
        }
    }

    @Test
    public void offlineOrUnreachableTheRetryViewShowsAndATapOnItRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the online state can be put back before the retry
        // and again in finally.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        String url = System.getProperty("news.api.url");
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).contains(POST));

            // A null active network makes the app treat the device as offline, so the tap shows
            // the retry view and never starts the player.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            screen.card(feed, POST).findViewById(R.id.fl_preview_content).performClick();
            FeedScreen.settle();
            View retry = screen.card(feed, POST).findViewById(R.id.ll_youtube_connection);
            assertTrue(retry.isShown());
            assertFalse(screen.card(feed, POST).findViewById(R.id.custom_videoplayer_standard).isShown());

            // online, but the check service does not answer
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Opening a socket on port 0 and closing it right away yields a loopback port with no
            // listener. Requests to it are refused even though the device counts as online.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("news.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
            retry.performClick();
            // After the failed check the retry view is still shown and the player stays hidden.
            FeedScreen.await("check failed", () -> retry.isShown());
            assertFalse(screen.card(feed, POST).findViewById(R.id.custom_videoplayer_standard).isShown());

            // The URL is restored before the second tap so the check reaches the shared server and
            // returns the playable file.
            System.setProperty("news.api.url", url);
            retry.performClick();
            FeedScreen.await("video playing", () -> playing(MAIN_URL));
            assertFalse(retry.isShown());
        } finally {
            // finally restores both even if an assertion fails. Otherwise every later test would
            // see a dead URL or an offline device.
            System.setProperty("news.api.url", url);
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    private static boolean playing(String url) {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        // A null player means no video was started. Otherwise both sides are DataSources built
        // from the same Uri and context, so equality means exactly that URL was set.
        return player != null && DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)).equals(shadowOf(player).getDataSource());
    }
}
