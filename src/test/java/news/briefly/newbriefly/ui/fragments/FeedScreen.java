/*
 * Drives MainActivity under Robolectric the way a user would. The constructor builds and sets up
 * the activity from an intent, the instance methods reach its tabs and cards, and the static
 * helpers read adapter items and view trees. Nearly every step that changes the UI ends in
 * settle(), so posted work and layout finish before anything is read. await() repeats settle() and
 * a condition until the condition holds, so results that arrive over the network are seen as they
 * land. close() ends the activity, so a try-with-resources block bounds one launch.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * MainActivity on the stand-in servers as a user sees it: the feed and bookmarks tabs and their
 * cards. Closing it ends the activity (the app's singletons outlive a test).
 */
public class FeedScreen implements AutoCloseable {
    /**
     * Left public so tests can drive lifecycle steps themselves, such as pause().resume() to
     * trigger the fragment's resume path.
     */
    public final ActivityController<MainActivity> controller;

    public FeedScreen(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen already shows
        // its tabs; loads started during setup may still be in flight.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public MainActivity activity() {
        return controller.get();
    }

    public MainFeedFragment feed() {
        return tab(MainFeedFragment.class);
    }

    public BookmarksFragment bookmarks() {
        return tab(BookmarksFragment.class);
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // Searches the fragments the support fragment manager currently holds and returns the
        // first of the type, so a pager page is found only once it has been added.
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Failing here makes a missing tab fail at the call, not later as a NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps tab 0 (feed), 1 (bookmarks) or 2 (settings). */
    public void showTab(int position) {
        ((ViewPager) activity().findViewById(R.id.vp_main)).setCurrentItem(position, false);
        // setCurrentItem without smooth scrolling switches at once; settling lets the pager attach
        // and lay out the new page before the caller reads it.
        settle();
    }

    /** The ids of the posts a tab lists, top first. */
    public static List<Long> postIds(AbsFeedFragment tab) {
        // Only POST items count, so ads, prompts and other rows are skipped, and an index in this
        // list is not an adapter position.
        List<Long> ids = new ArrayList<>();
        for (AdapterItem item : tab.adapter.getItems()) {
            if (item.getItemType() == AdapterItem.ItemType.POST) {
                ids.add(item.getPostContent().getId());
            }
        }
        return ids;
    }

    /**
     * Returns the very Post object the adapter holds, so state the app sets on it is visible to
     * the caller; null when no POST item has the id.
     */
    public static Post post(AbsFeedFragment tab, long id) {
        for (AdapterItem item : tab.adapter.getItems()) {
            if (item.getItemType() == AdapterItem.ItemType.POST && item.getPostContent().getId() == id) {
                return item.getPostContent();
            }
        }
        return null;
    }

    /** Scrolls the tab's list to the post and returns its card. */
    public View card(AbsFeedFragment tab, long id) {
        Post post = post(tab, id);
        assertTrue("post " + id + " listed", post != null);
        RecyclerView list = tab.mRecyclerView;
        int index = 0;
        // Compares by reference with the Post found above, so the index is that item's adapter
        // position; the assertion above guarantees the loop stops inside the list.
        while (tab.adapter.getItems().get(index).getPostContent() != post) {
            index++;
        }
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        settle();
        // Only attached children are searched, and child order need not match adapter order, so
        // each holder is matched again by reference; a negative position marks a holder without a
        // current adapter position and is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            int position = holder.getAdapterPosition();
            if (position >= 0 && tab.adapter.getItems().get(position).getPostContent() == post) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no card for post " + id);
    }

    /** Scrolls the tab's list to the row at the position and returns it. */
    public static View row(AbsFeedFragment tab, int position) {
        ((LinearLayoutManager) tab.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        settle();
        // findViewHolderForAdapterPosition returns null when the row is not laid out, which would
        // surface here as a NullPointerException.
        return tab.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only when isShown(), meaning it and all its ancestors are visible and
        // attached, so hidden labels drop out; groups are walked depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of the type in the view and its children, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth first, parent before children; for a view that is not a ViewGroup the loop
        // condition is false at once.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs what the main thread has to do, frames included. */
    public static void settle() {
        // idleFor advances the paused main looper's clock by 50 ms and runs everything due by
        // then, delayed posts and frame callbacks included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Each round settles the main thread before checking, and the test fails with the given
        // message if TestServers.await reports the condition unmet within its 10000 limit.
        assertTrue(what, TestServers.await(() -> {
            settle();
            return done.getAsBoolean();
        }, 10000));
    }

    @Override
    public void close() {
        // Pause, stop and destroy run in the lifecycle's own order.
        controller.pause().stop().destroy();
    }
}
