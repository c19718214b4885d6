/*
 * Follows one post's bookmark state across both screens. The feed card's toggle adds the post to
 * the bookmarks tab, and removing it shows a snackbar whose undo brings it back. Removing it from
 * the bookmarks tab turns the feed card's bookmark off. assertBookmarkIcon judges the state from
 * the icon's drawable resource and the label's text colour.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/** Bookmarking a card, the undo of an un-bookmark, the bookmarks tab and the feed in step. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void aBookmarkShowsInTheBookmarksTabAndItsRemovalInTheFeed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            BookmarksFragment bookmarks = screen.bookmarks();
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).contains(104L));

            // bookmark: the icon turns on and the bookmarks tab lists the post
            screen.card(feed, 104).findViewById(R.id.ll_item_feed_bookmark_container).performClick();
            // Checked without waiting, so the card's icon must change on the click itself; the
            // tab's updates are awaited.
            assertBookmarkIcon(true, screen.card(feed, 104));
            FeedScreen.await("bookmarks tab lists it", () -> FeedScreen.postIds(bookmarks).contains(104L));

            // un-bookmark: the tab empties, and the snackbar's undo brings it back
            screen.card(feed, 104).findViewById(R.id.ll_item_feed_bookmark_container).performClick();
            assertBookmarkIcon(false, screen.card(feed, 104));
            // An empty tab is detected by mTvNoBookmarks becoming visible, not by an empty id
            // list.
            FeedScreen.await("bookmarks tab empty", () -> bookmarks.mTvNoBookmarks.getVisibility() == View.VISIBLE);
            // The snackbar's action is found by the design library's snackbar_action id in the
            // activity, and its text must be the undo string.
            View undo = screen.activity().findViewById(R.id.snackbar_action);
            assertEquals(context.getString(R.string.undo), ((TextView) undo).getText().toString());
            undo.performClick();
            FeedScreen.await("bookmarks tab lists it again", () -> FeedScreen.postIds(bookmarks).contains(104L));
            assertBookmarkIcon(true, screen.card(feed, 104));

            // removing it in the bookmarks tab turns the feed's icon off
            screen.showTab(1);
            // Tab 1 is shown first so the bookmarks tab's card is the one clicked.
            screen.card(bookmarks, 104).findViewById(R.id.ll_item_feed_bookmark_container).performClick();
            FeedScreen.await("bookmarks tab empty", () -> bookmarks.mTvNoBookmarks.getVisibility() == View.VISIBLE);
            screen.showTab(0);
            // The feed card is checked right after switching back, with no await.
            assertBookmarkIcon(false, screen.card(feed, 104));
        }
    }

    private static void assertBookmarkIcon(boolean on, View card) {
        ImageView icon = (ImageView) card.findViewById(R.id.iv_item_feed_action_icon_bookmark);
        // getCreatedFromResId gives the resource the drawable was loaded from:
        // icon_bookmark_selected when on, icon_bookmark when off.
        assertEquals(on ? R.drawable.icon_bookmark_selected : R.drawable.icon_bookmark,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        TextView label = (TextView) card.findViewById(R.id.tv_item_feed_action_bookmark);
        // The label's colour is colorAccent when on and text_color when off, compared as resolved
        // colour values.
        assertEquals(card.getResources().getColor(on ? R.color.colorAccent : R.color.text_color), label.getCurrentTextColor());
    }
}
