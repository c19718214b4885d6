/*
 * Runs one long scenario against the news server across two launches of MainActivity. Posts 201 to
 * 206 are added with older dates so the feed needs a second page, and the first launch scrolls
 * until 206 arrives. Between launches one post is deleted and a newer one added; the second launch
 * checks the stored list, the new-stories button, an in-place update on resume, pull to refresh
 * and a refresh against a closed port. The finally block restarts the servers, re-initialises the
 * API and deletes every added post.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * The feed from the store, paged by scrolling; on the next start the stored posts without the
 * deleted ones and the "new stories" button; in-place updates on resume; pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // Started once for the class, before the activity is built and begins loading.
        TestServers.start();
    }

    @Test
    public void theFeedPagesKeepsItsPostsAndTakesNewOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(context, MainActivity.class);
        // older posts than the data file's, so that the server serves two pages
        for (long id = 201; id <= 206; id++) {
            // The day is 9 minus the id's last part: 201 gets 2024-04-08 and 206 gets 2024-04-03,
            // so a higher id is older and the day always stays one digit.
            TestServers.news().putPost(post(id, "2024-04-0" + (9 - (id - 200)) + "T10:00:00+0000", "Older story " + id));
        }
        try {
            try (FeedScreen screen = new FeedScreen(launch)) {
                MainFeedFragment feed = screen.feed();
                RecyclerView list = feed.mRecyclerView;
                // 205 on the first page and 206 not yet shows the page boundary falls between
                // them.
                FeedScreen.await("first page", () -> FeedScreen.postIds(feed).contains(205L));
                assertFalse(FeedScreen.postIds(feed).contains(206L));
                FeedScreen.await("next page on scrolling", () -> {
                    // Every round scrolls half a screen further, bringing the list toward its end
                    // so the next page is asked for; the rounds repeat until 206 is listed.
                    list.scrollBy(0, list.getHeight() / 2);
                    return FeedScreen.postIds(feed).contains(206L);
                });
            }

            // Changed while no activity runs, so the second launch meets both a deletion and a
            // post newer than anything stored.
            TestServers.news().deletePost(201);
            TestServers.news().putPost(post(301, "2024-05-04T08:00:00+0000", "Newest story"));
            try (FeedScreen screen = new FeedScreen(launch)) {
                MainFeedFragment feed = screen.feed();
                // the stored posts (206 is only on the server's second page), less the deleted one
                FeedScreen.await("new stories button, the deleted post gone", () -> feed.mTvShowNew.getVisibility() == View.VISIBLE
                        && !FeedScreen.postIds(feed).contains(201L));
                assertTrue(FeedScreen.postIds(feed).contains(206L));
                // The new post waits behind the button; the click is what brings 301 to the top
                // and hides the button.
                feed.mTvShowNew.performClick();
                FeedScreen.await("new story on top", () -> FeedScreen.postIds(feed).get(0) == 301L
                        && feed.mTvShowNew.getVisibility() == View.GONE);

                // a change to a shown post arrives in place on resume
                // (the progress bar shown meanwhile goes when the update ends)
                TestServers.news().putPost(post(301, "2024-05-04T08:00:00+0000", "Newest story, updated"));
                feed.mRlPbHolder.setVisibility(View.VISIBLE);
                // Pausing and resuming the same instance runs the resume path without recreating
                // the fragment, so the list and the card for 301 stay in place.
                screen.controller.pause().resume();
                FeedScreen.await("title updated", () -> "Newest story, updated".equals(
                        ((TextView) screen.card(feed, 301).findViewById(R.id.tv_item_feed_title)).getText().toString())
                        && feed.mRlPbHolder.getVisibility() == View.GONE);
                // The update replaces the post where it stands: 301 is still first.
                assertEquals(301L, (long) FeedScreen.postIds(feed).get(0));

                // pull to refresh shows the newest posts at once
                TestServers.news().putPost(post(302, "2024-05-05T08:00:00+0000", "Breaking story"));
                // Called directly instead of by a swipe; the wait also needs isRefreshing() false,
                // so the spinner must stop once the newest posts are in.
                feed.onRefresh();
                FeedScreen.await("refreshed", () -> FeedScreen.postIds(feed).get(0) == 302L
                        && !feed.mSwipeRefreshLayout.isRefreshing());

                // with the server out of reach, pull to refresh gives up and its spinner stops
                int closedPort;
                // Binds a free port and closes it at once, so nothing listens there after the
                // block.
                try (ServerSocket socket = new ServerSocket(0)) {
                    closedPort = socket.getLocalPort();
                }
                System.setProperty("news.api.url", "http://127.0.0.1:" + closedPort + "/");
                // initialize follows setProperty so that the API is set up with the unreachable
                // address.
                NewsApi.initialize(context);
                feed.onRefresh();
                FeedScreen.await("refresh given up", () -> !feed.mSwipeRefreshLayout.isRefreshing());
            }
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit the closed port or
            // the added posts; 201 is listed again though already deleted, and 301 covers its
            // updated version too.
            TestServers.start();
            NewsApi.initialize(context);
            for (long id : new long[]{201, 202, 203, 204, 205, 206, 301, 302}) {
                TestServers.news().deletePost(id);
            }
        }
    }

    /**
     * Builds the JSON by concatenation, so the title must hold no quote or backslash; url, content
     * and image derive from id and title, and the three dates all take the given date.
     */
    private static JsonObject post(long id, String date, String title) {
        return new JsonParser().parse("{\"id\": " + id + ", \"type\": 0, \"title\": \"" + title + "\","
                + " \"url\": \"https://news.app.example/articles/" + id + "\", \"full_content\": \"<p>" + title + ".</p>\","
                + " \"views\": 1, \"public_date\": \"" + date + "\", \"modify_date\": \"" + date + "\", \"create_date\": \"" + date + "\","
                + " \"images\": [{\"image_url\": \"https://media.app.example/img/" + id + ".jpg\", \"label\": \"\"}], \"videos\": []}")
                .getAsJsonObject();
    }
}
