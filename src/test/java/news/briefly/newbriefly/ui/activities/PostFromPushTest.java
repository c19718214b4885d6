/*
 * Checks that a post named in the launch intent, from MainActivity.createIntent or from a share
 * link, comes first in the feed. It must be in the ARTICLE_SIMPLE state with its text shown, and
 * it must make three kinds of push statistics grow on the server. A first screen runs only to load
 * and store the feed. The second test checks that looking up a saved post by id completes instead
 * of hanging.
 */
package news.briefly.newbriefly.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;

import ua.insomnia.venezuela.newsi.R;

/** A post opened from a notification or a shared link comes on top of the feed, opened. */
@RunWith(RobolectricTestRunner.class)
public class PostFromPushTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void aPostFromANotificationOrALinkOpensOnTopOfTheFeed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            // This screen closes before each targeted launch opens its own screen.
            FeedScreen.await("feed stored", () -> FeedScreen.postIds(screen.feed()).contains(105L));
        }
        assertOpensOnTop(MainActivity.createIntent(context, 104, false), 104);
        // The share link names post 103 in its path.
        assertOpensOnTop(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.news.example/103?pl=android")), 103);
    }

    @Test
    public void thePostsLookupByIdEnds() {
        Post post = new Post();
        post.setId(7);
        post.setTitle("Stored story");
        PostDatabase.getInstance().savePost(post);
        // toList only emits once the source completes, so single() returning means the lookup
        // ended; timeout turns a lookup that never completes into a failure after 5 seconds.
        List<Post> found = PostDatabase.getInstance().observePostById(7).timeout(5, TimeUnit.SECONDS).toList().toBlocking().single();
        assertEquals(1, found.size());
        assertEquals("Stored story", found.get(0).getTitle());
    }

    private static void assertOpensOnTop(Intent intent, long id) throws Exception {
        // Statistics are read before the launch because earlier launches in the same run have
        // already added entries; only increases are checked.
        List<String> before = TestServers.news().getStatistics();
        try (FeedScreen screen = new FeedScreen(intent)) {
            MainFeedFragment feed = screen.feed();
            // Checks for an empty list first, so get(0) cannot throw while the feed is still
            // loading.
            FeedScreen.await("post " + id + " on top", () -> !FeedScreen.postIds(feed).isEmpty() && FeedScreen.postIds(feed).get(0) == id);
            assertEquals(Post.State.ARTICLE_SIMPLE, FeedScreen.post(feed, id).getState());
            assertTrue(screen.card(feed, id).findViewById(R.id.tv_item_feed_post_text).isShown());
            // the push statistics: pushOpened[] of v2/statistics, statistic/add and increase-opened
            FeedScreen.await("push statistics sent", () -> {
                List<String> sent = TestServers.news().getStatistics();
                // Each of the three counts must rise above its baseline; for post 104 a first
                // launch takes pushOpened:104 from 0 to 1.
                return count(sent, "pushOpened:" + id) > count(before, "pushOpened:" + id)
                        && count(sent, "push:" + id) > count(before, "push:" + id)
                        && count(sent, "opened:" + id) > count(before, "opened:" + id);
            });
        }
    }

    private static int count(List<String> statistics, String statistic) {
        // Counts exact matches only, so an entry for one post id never counts for another.
        return Collections.frequency(statistics, statistic);
    }
}
