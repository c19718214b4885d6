/*
 * Lists the user's bookmarked posts from PostDatabase and rebuilds the whole list whenever
 * TRIGGER_BOOKMARK_RELOAD comes over the EventBus. Pull-to-refresh and the progress holder are
 * turned off, and FeedScrollListener collapses rows that have left the screen. A bookmark click
 * removes the row at once and clears the flag; the base class posts the reload event when the
 * write completes, so the list is then rebuilt from the database. Other events update comment
 * counts, hide posts or drop ad rows.
 */
package news.briefly.newbriefly.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.startup.PostDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

public class BookmarksFragment extends AbsFeedFragment {

    private static final String TAG = BookmarksFragment.class.getSimpleName();
    private static final TagLogger bookmarkLogger = TagLogger.forTag(TAG);

    @Bind(R.id.tv_main_feed_no_bookmarks)
    TextView mTvNoBookmarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered after super.onDestroy, so events keep arriving
        // while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Disabling stops the swipe gesture; onRefresh only clears the spinner anyway.
        mSwipeRefreshLayout.setEnabled(false);
        mRlPbHolder.setVisibility(View.GONE);
        mRecyclerView.addOnScrollListener(new FeedScrollListener());
        return rootView;
    }

    @Override
    protected void loadContent() {
        // The query runs on the io scheduler and its result is handled on the main thread, so
        // refreshBookmarks can touch the views; errors are only logged.
        PostDatabase.getInstance().getBookmarkedPosts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshBookmarks, BookmarksFragment::logLoadError);
    }

    void refreshBookmarks(List<Post> bookmarks) {
        // Clears and refills the whole list on each load, so a reload after a bookmark change
        // shows the database's current state.
        adapter.clearItems();
        adapter.addPosts(bookmarks);
        adapter.notifyDataSetChanged();
        // The empty text depends on the adapter's item count after the posts are added.
        if (adapter.getItems().size() == 0) {
            mTvNoBookmarks.setVisibility(View.VISIBLE);
        } else {
            mTvNoBookmarks.setVisibility(View.GONE);
        }
    }

    static void logLoadError(Throwable throwable) {
        bookmarkLogger.errorWithCause("Error while getting bookmarked posts from db", throwable);
    }

    @Override
    protected void onPostsLoaded(List<Post> posts) {
        adapter.setPosts(posts);
    }

    @Override
    protected void onDialogClick(View view) {

    }

    @Override
    protected void createAdapter() {
        adapter = new FeedAdapter(-1, TAG, getContext(), advertisingManager);
        // Paired with unregisterBus in the base onDestroy.
        adapter.registerBus();
        // Wiring follows the base listener fields, whose names differ from the adapter's slots.
        adapter.setItemClickListener(onCardClickListener);
        adapter.setSecondaryClickListener(onFooterClickListener);
        adapter.setTertiaryClickListener(onMoreClickListener);
        adapter.setDialogClickListener(onDialogClickListener);
        adapter.setHeaderClickListener(onFeedItemClickListener);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onFeedResume() {

    }

    @Override
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getType()) {
            case TRIGGER_BOOKMARK_RELOAD:
                // Subscribe uses EventBus's default posting-thread delivery, so the reload is
                // moved to the UI thread.
                getActivity().runOnUiThread(this::loadContent);
                break;
            case COLLAPSE_THE_ARTICLE:
                super.onEvent(event);
                break;
            case SUBSCRIPTION_UPDATE:
                if (adapter != null) {
                    adapter.removeAdItems();
                }
                break;
            case INCREMENT_COMMENTS_COUNT:
                bookmarkLogger.info("Visually incrementing posts count in feed on post with id: " + event.getDetails());
                // The details must parse as a long, or Long.valueOf throws NumberFormatException.
                adapter.incrementCommentCount(Long.valueOf(event.getDetails()));
                break;
            case HIDE_POST_FROM_FEED:
                hidePost(event);
                break;
        }
    }

    /**
     * On this screen a post is normally bookmarked, so this writes false, and once the write
     * completes the undo snackbar appears. For example, a tap on the row at index 2 removes that
     * row at once, posts BOOKMARK_REMOVED with the id, and the later reload rebuilds the list from
     * the database.
     */
    @Override
    protected void onBookmarkClicked(Post post, int index) {
        saveBookmark(post.getBookmarked() == 0, mRecyclerView, post.getId());
        adapter.removeItem(index);
        adapter.notifyItemRemoved(index);
        EventBus.getDefault().post(new Event(Event.Type.BOOKMARK_REMOVED, Long.toString(post.getId())));
    }

    private void hidePost(Event event) {
        hidePostById(event);
        // After a post is hidden, a single remaining item is removed if it is an AdMob native ad.
        if (adapter.getItems().size() == 1) {
            removeTopAdItem();
        }
    }

    private void removeTopAdItem() {
        if (adapter.getItems().get(0).getItemType() == AdapterItem.ItemType.ADMOB_NATIVE_AD) {
            adapter.removeItem(0);
            adapter.notifyDataSetChanged();
        }
    }

    private void hidePostById(Event event) {
        int i = 0;
        for (AdapterItem item : adapter.getItems()) {
            // Integer.valueOf parses the details as an int, which is then widened to compare with
            // the post id; text outside the int range throws NumberFormatException.
            if (item.getItemType() == AdapterItem.ItemType.POST && item.getPostContent().getId() == Integer.valueOf(event.getDetails())) {
                item.getPostContent().setHide(true);
                // Only the first matching post is removed; the loop stops right after it.
                adapter.removeItem(i);
                adapter.notifyDataSetChanged();
                break;
            }
            i++;
        }
    }
}
