/*
 * Checks that a post opens and closes inside its feed card. The font size is set before launch,
 * then the test taps the collapsed title, the opened title, the image, another card, the read-full
 * link and finally back. After each step it reads the Post state the adapter holds and, where it
 * shows, the text, its size, the image count or the started activity. The server's views statistic
 * for post 101 is counted before and after the first opening.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/** A tap opens a post in place in the feed, a second tap or back collapses it. */
@RunWith(RobolectricTestRunner.class)
public class OpenPostTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void aTapOpensThePostInPlaceAndASecondTapOrBackClosesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the activity is built so the size is in place when the article is bound;
        // the assertion below expects 2 to give article_text_size_large.
        AppPreferences.setNewsFontSize(context, 2);
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            // Taken before the feed loads, so any view sent during the test raises the count above
            // this baseline.
            int viewsBefore = views();
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).contains(103L));

            // the title opens the article: its text at the chosen (large) size
            screen.card(feed, 101).findViewById(R.id.ll_complex_title_collapsed).performClick();
            // Settling lets the adapter rebind the card in its new state; card() is called again
            // afterwards because the rebind may hand back a different view.
            FeedScreen.settle();
            assertEquals(Post.State.ARTICLE_SIMPLE, FeedScreen.post(feed, 101).getState());
            TextView text = (TextView) screen.card(feed, 101).findViewById(R.id.tv_item_feed_post_text);
            assertTrue(text.getText().toString().contains("The council voted 9 to 2 for the park."));
            // Compared in pixels with half a pixel of tolerance, since the dimension resource is a
            // float.
            assertEquals(context.getResources().getDimension(R.dimen.article_text_size_large), text.getTextSize(), 0.5f);
            // Awaited rather than asserted, because the statistic reaches the server over the
            // network after the tap.
            FeedScreen.await("views statistic sent", () -> views() > viewsBefore);

            // a second tap on the title closes it
            screen.card(feed, 101).findViewById(R.id.ll_complex_title).performClick();
            FeedScreen.settle();
            // The opened card has its own title view, ll_complex_title, distinct from the
            // collapsed one tapped first, and a tap on it returns the post to ARTICLE_COLLAPSED.
            assertEquals(Post.State.ARTICLE_COLLAPSED, FeedScreen.post(feed, 101).getState());

            // the image opens it again; a tap on another card opens that one (a gallery post, with
            // its image count) and closes the first
            screen.card(feed, 101).findViewById(R.id.sdv_item_feed_main_image).performClick();
            FeedScreen.settle();
            assertEquals(Post.State.ARTICLE_SIMPLE, FeedScreen.post(feed, 101).getState());
            screen.card(feed, 103).performClick();
            FeedScreen.settle();
            assertEquals(Post.State.ARTICLE_SIMPLE, FeedScreen.post(feed, 103).getState());
            // One post open at a time: opening 103 collapsed 101 in the same adapter.
            assertEquals(Post.State.ARTICLE_COLLAPSED, FeedScreen.post(feed, 101).getState());
            assertEquals("4", ((TextView) screen.card(feed, 103).findViewById(R.id.tv_images_count)).getText().toString());

            // read-full-text opens the article's page (after the interstitial ad, when one is loaded)
            screen.card(feed, 103).findViewById(R.id.ll_read_full).performClick();
            FeedScreen.settle();
            // Looked up by the tag "loading" in the fragment's manager; null means no ad was
            // shown.
            DialogFragment ad = (DialogFragment) feed.getFragmentManager().findFragmentByTag("loading");
            if (ad != null) {
                ad.getDialog().findViewById(R.id.tv_close).performClick();
                FeedScreen.settle();
            }
            // getNextStartedActivity takes the oldest started intent not yet read.
            assertEquals("https://news.app.example/articles/103", shadowOf(screen.activity()).getNextStartedActivity().getDataString());

            // back closes the opened post and leaves the app running
            screen.activity().onBackPressed();
            FeedScreen.settle();
            assertEquals(Post.State.ARTICLE_COLLAPSED, FeedScreen.post(feed, 103).getState());
            // Back is consumed by the open post, so the activity does not finish.
            assertFalse(screen.activity().isFinishing());
        }
    }

    /**
     * Counts the server's "views:101" entries, so each view of the post adds one.
     */
    private static int views() {
        return Collections.frequency(TestServers.news().getStatistics(), "views:101");
    }
}
