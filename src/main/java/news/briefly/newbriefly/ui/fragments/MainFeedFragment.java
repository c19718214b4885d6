/*
 * Shows the main news feed. It first fills the adapter with up to 15 posts from PostDatabase, then
 * asks NewsApi for deleted ids and fresh pages. Each network result is saved to the database, and
 * the 15 newest stored posts are read back before they are shown. A post opened from a
 * notification or deep link, whose id MainActivity holds, is given to the adapter apart from the
 * others; it also sends statistics and may queue a delayed interstitial ad. EventBus events, the
 * connectivity receiver, swipe refresh and the inner scroll listener all change the same adapter,
 * and canLoadMore gates paging between the fragment and that listener.
 */
package news.briefly.newbriefly.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.InviteManager;
import news.briefly.newbriefly.controllers.NewsNotificationManager;
import news.briefly.newbriefly.listeners.VoidCallback;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.receivers.NetworkReceiver;
import news.briefly.newbriefly.ui.SubscriptionLauncher;
import news.briefly.newbriefly.ui.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

public class MainFeedFragment extends AbsFeedFragment implements VoidCallback {
    private final static String TAG = MainFeedFragment.class.getSimpleName();
    /**
     * Static so the static deleteAndReload and the inner listener can log through it as well.
     */
    static final TagLogger feedLogger = TagLogger.forTag(TAG);
    /**
     * Screen name passed to AnalyticsManager for events in this class; onRefresh logs with TAG
     * instead.
     */
    private static String screenName = "MainFeedFragment";
    protected int feedPage = 0;
    /**
     * Paging gate used by EndlessScrollListener: it goes false when a page request starts, and
     * back to true when that request completes or when resetThreshold is called.
     */
    protected boolean canLoadMore = true;
    protected boolean isLoadingMore = false;
    /**
     * Created in onCreateView; onShowNewPostsClicked and stopRefreshing call its resetThreshold,
     * so they depend on the view having been created first.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Registered in onCreate for CONNECTIVITY_ACTION broadcasts with this fragment as its
     * listener, so it can call onDone; unregistered in onDestroy.
     */
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * The post whose opening onPostsLoaded reported. Its id stays set while the posts load more
     * than once, and the statistics and the interstitial go once.
     */
    private long reportedPostId = -1;
    /**
     * Bound by MainFeedFragment$$ViewBinder and set to null on unbind, which is why the hide
     * animation's end callback checks it for null.
     */
    @Bind(R.id.tv_main_feed_show_new_btn)
    TextView mTvShowNew;
    /**
     * Receives the delayed message 505505 queued by showInterstitialAd. It shows the interstitial
     * only if the fragment still has a context and a network connection, and then stores the
     * current time as the first push open time, which makes showInterstitialAd skip for the rest
     * of that day. If showInterstitial throws IllegalStateException, the trace is printed and the
     * time is not stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() != null && AppUtils.isNetworkConnected(getContext())) {
                try {
                    showInterstitial(-1, "");
                    AppPreferences.setFirstPushOpenTime(getContext(), System.currentTimeMillis());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Registers for EventBus events and the connectivity broadcast before any view exists;
     * onDestroy undoes both, so the two methods must stay paired or the registrations outlive the
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initAdvertising();

        networkReceiver.addListener(this);
        getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        feedLogger.debug("onCreate");
    }

    /**
     * Adds the paging listener after the base class has created mRecyclerView; each view creation
     * gets a new listener that starts from the threshold of 6.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        scrollListener = new EndlessScrollListener();
        mRecyclerView.addOnScrollListener(scrollListener);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches deleted post ids on a new thread and handles them on the main thread. deletePosts
     * removes them from the database and lets the list through only when that succeeded and the
     * adapter exists. deleteAndReload then re-reads the 15 newest stored posts, which displayPosts
     * hands to onPostsLoaded. Errors are only printed, and the feed stays as it was.
     */
    protected void loadNewPosts() {
        NewsApi.getInstance().getDeletedPostIds(3)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::deletePosts)
                .map(MainFeedFragment::deleteAndReload)
                .subscribe(this::displayPosts, Throwable::printStackTrace);
    }

    /**
     * The database delete runs first and always; a null adapter only drops the emission, not the
     * deletion.
     */
    Boolean deletePosts(List<Integer> list) {
        return PostDatabase.getInstance().deletePosts(list) && adapter != null;
    }

    /**
     * Posts TRIGGER_BOOKMARK_RELOAD so any bookmark list re-reads the database after the delete,
     * then returns an unchecked List of posts from the database.
     */
    static List deleteAndReload(List<Integer> successfullyRemoved) {
        feedLogger.info("Posts " + successfullyRemoved + "removed from db");
        EventBus.getDefault().post(new Event(Event.Type.TRIGGER_BOOKMARK_RELOAD));
        return PostDatabase.getInstance().queryRecentPosts(15);
    }

    void displayPosts(List<Post> freshPosts) {
        onPostsLoaded(freshPosts);
    }

    /**
     * Each emission of the 15 newest stored posts goes through handleDbPosts, so every database
     * update also starts a loadNewPosts request. finishInitialLoad runs only when the stream
     * completes; after an error, isLoaded is unchanged and the progress holder stays visible.
     */
    @Override
    protected void loadContent() {
        PostDatabase.getInstance().observeRecentPosts(15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDbPosts,
                        e -> feedLogger.errorWithCause("Error while loading posts from db!", e),
                        this::finishInitialLoad);
    }

    /**
     * Shows the stored posts first and only then asks the server for deletions, so the reload
     * after deletion replaces what is already on screen.
     */
    void handleDbPosts(List<Post> posts) {
        onPostsLoaded(posts);
        loadNewPosts();
        feedLogger.verbose("Posts loaded from database");
    }

    final void finishInitialLoad() {
        isLoaded = true;
        mRlPbHolder.setVisibility(View.GONE);
    }

    /**
     * Drops a pending interstitial message so it cannot fire while paused; a later
     * showInterstitialAd call has to queue it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(505505);
    }

    /**
     * Passes 0 where paging passes the adapter's last post id. map follows observeOn, so
     * saveFeedPosts runs on the main thread, and retryWhen re-runs both the request and the save
     * after any error. The retry has no attempt limit, so onNewPostsArrived runs once a request
     * and save succeed.
     */
    @Override
    protected void onFeedResume() {
        NewsApi.getInstance().getPosts(AppUtils.initAppState(getContext()), 0).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::saveFeedPosts)
                // Retry after a 2 second delay
                .retryWhen(errors -> errors.flatMap(error -> Observable.timer(2L, TimeUnit.SECONDS)))
                .subscribe(this::onNewPostsArrived,
                        e -> feedLogger.errorWithCause("Error while loading posts from network", e));
    }

    /**
     * Saves the network posts, restarts the notification service when that preference is on, and
     * returns the 15 newest posts read back from the database rather than the network list itself.
     */
    final List<Post> saveFeedPosts(List<Post> posts) {
        PostDatabase.getInstance().savePosts(posts);
        if (AppPreferences.isImmortalNotification(getContext())) {
            NewsNotificationManager.getInstance(getContext().getApplicationContext())
                    .startService("update_or_create_service");
        }
        return PostDatabase.getInstance().queryRecentPosts(15);
    }

    /**
     * Reads posts.get(0), so the list must not be empty. When adapter.updatePreviousPush returns
     * true for that first post, the fresh list waits behind the show-new button; otherwise the
     * adapter updates its old posts in place. A pending deep link id from MainActivity is loaded
     * afterwards.
     */
    final void onNewPostsArrived(List<Post> posts) {
        if (adapter.updatePreviousPush(posts.get(0))) {
            showNewPostsButton(posts);
        } else {
            adapter.updateOldPosts(posts, mRlPbHolder);
        }
        if (((MainActivity) getActivity()).deepLinkPostId != -1) {
            loadPostById(((MainActivity) getActivity()).deepLinkPostId);
        }
    }

    /**
     * The click listener captures this posts list, so a later call replaces the listener, and a
     * click shows the newest list.
     */
    private void showNewPostsButton(List<Post> posts) {
        showNewButton();
        mTvShowNew.setOnClickListener(view -> onShowNewPostsClicked(posts, view));
    }

    /**
     * Replaces the adapter content with the held list and clears the previous push flag so
     * showNewButton stays hidden. It then jumps to the top and resets paging, because the list
     * starts from the first page again.
     */
    void onShowNewPostsClicked(List<Post> posts, View showNewButton) {
        adapter.initializeWithData(posts, null);
        hideNewButton();
        adapter.setPreviousPush(false);
        mRecyclerView.getLayoutManager().scrollToPosition(0);
        scrollListener.resetThreshold();
        AnalyticsManager.getInstance().logCategoryEvent(screenName, "Newsfeed", "news_stories_button_clicked");
    }

    /**
     * Does nothing unless the adapter's previous push flag is set; animates scale and alpha back
     * to 1 from whatever the hide animation left.
     */
    private void showNewButton() {
        if (adapter.getPreviousPush()) {
            mTvShowNew.setVisibility(View.VISIBLE);
            mTvShowNew.animate().scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(new FastOutSlowInInterpolator()).start();
        }
    }

    /**
     * Skips when the button is already GONE. The view has one ViewPropertyAnimator instance, so
     * the listener removes itself at the end; left attached, it would also fire after
     * showNewButton's animation and set the button GONE again.
     */
    private void hideNewButton() {
        if (mTvShowNew.getVisibility() != View.GONE) {
            ViewPropertyAnimator animator = mTvShowNew.animate();
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view may have been unbound by the time the animation ends.
                    if (mTvShowNew != null) {
                        mTvShowNew.setVisibility(View.GONE);
                    }
                    animator.setListener(null);
                }
            });
            animator.scaleX(0f).scaleY(0f).alpha(0f).setInterpolator(new FastOutSlowInInterpolator()).start();
        }
    }

    /**
     * Picks a featured post id: MainActivity's notification id, or its deep link id when the
     * notification id is -1. Example: notificationPostId -1, deepLinkPostId 42 and no post 42 in
     * posts. Statistics go once for 42, then post 42 is read from the database or the network and
     * added by insertPost.
     */
    @Override
    protected void onPostsLoaded(List<Post> posts) {
        if (posts == null) {
            feedLogger.debug("No posts returned from DB to " + toString());
            return;
        }

        if (getActivity() == null) {
            feedLogger.debug("Not attached to activity!");
            return;
        }

        // A one-element array, so the lambdas below can read the id after it is reassigned; a
        // plain local variable would not be effectively final.
        final long[] postId = {((MainActivity) getActivity()).notificationPostId};
        if (postId[0] == -1 && ((MainActivity) getActivity()).deepLinkPostId != -1) {
            postId[0] = ((MainActivity) getActivity()).deepLinkPostId;
        }
        // An id of 0 or less, including -1, means there is no featured post, and the list is shown
        // as it is.
        if (postId[0] > 0) {
            if (postId[0] != reportedPostId) {
                reportedPostId = postId[0];
                // Subscribing is what starts the statistics request; its result is ignored.
                NewsApi.getInstance().postStatistics(Collections.singletonList(String.valueOf(postId[0])),
                        new ArrayList<>(), Collections.singletonList(String.valueOf(postId[0]))).doOnError(Throwable::printStackTrace)
                        .subscribe(statistic -> {
                        });
                NewsApi.getInstance().sendPushStatistic(postId[0], AppPreferences.getBrieflyActiveToken(getContext()));
                NewsApi.getInstance().sendOpenedStatistic(postId[0], 3, AppPreferences.getBrieflyActiveToken(getContext()), getContext());
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "push_notification_has_been_opened");
                showInterstitialAd();
            }
            Post notificationPost = null;
            // Removes the featured post through the iterator, which allows changing the list while
            // walking it, and stops at the first match.
            for (Iterator<Post> it = posts.iterator(); it.hasNext(); ) {
                Post post = it.next();
                if (post.getId() == postId[0]) {
                    notificationPost = post;
                    it.remove();
                    break;
                }
            }

            if (notificationPost != null) {
                adapter.initializeWithData(posts, notificationPost);
            } else {
                // The featured post is not in the list, so it is read by id, and the progress
                // holder is hidden on completion; insertPost gets posts without it.
                PostDatabase.getInstance().observePostById(postId[0])
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // Fall back to the network when the post is not in the database
                        .onErrorResumeNext(throwable -> NewsApi.getInstance().getPost(postId[0]))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(post -> insertPost(posts, post),
                                e -> feedLogger.errorWithCause("Error while getting particular post from DB!", e),
                                this::hideProgress);
            }
        } else {
            adapter.initializeWithData(posts, null);
        }
    }

    /**
     * Called through networkReceiver. It loads every ad target only while the advertising manager
     * has no feed ads, so calls made after feed ads exist do nothing.
     */
    @Override
    public void onDone() {
        if (!advertisingManager.hasFeedAds()) {
            advertisingManager.loadFeedAds();
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.FEED);
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.NEWS_BODY);
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.INTERSTITIAL);
        }
    }

    /**
     * Example: with a first push open time stored earlier today, isToday is true and nothing
     * happens. Otherwise the ads are loaded now, and the handler shows the interstitial 20000 ms
     * (20 s) later unless onPause removes the message.
     */
    private void showInterstitialAd() {
        if (!DateUtils.isToday(AppPreferences.getFirstPushOpenTime(getContext()))) {
            this.advertisingManager.loadInterstitialAd();
            this.advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.INTERSTITIAL);
            handler.sendEmptyMessageDelayed(505505, 20000);
        }
    }

    /**
     * On error the deep link id is cleared, so onNewPostsArrived does not request the same id
     * again; on success storePost clears it only when the post has a title.
     */
    private void loadPostById(long postId) {
        PostDatabase.getInstance().observePostById(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Fall back to the network when the post is not in the database
                .onErrorResumeNext(throwable -> NewsApi.getInstance().getPost(postId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::storePost,
                        e -> {
                            ((MainActivity) getActivity()).deepLinkPostId = -1;
                            feedLogger.errorWithCause("Error while getting particular post from DB!", e);
                        });
    }

    /**
     * A post without a title is dropped, and the adapter keeps its previous content.
     */
    void insertPost(List<Post> posts, Post post) {
        if (!AppUtils.isNullOrEmpty(post.getTitle())) {
            adapter.initializeWithData(posts, post);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the post, then prepends it. A null post or one without a title leaves deepLinkPostId
     * set, so the next onNewPostsArrived loads it again.
     */
    void storePost(Post post) {
        if (post != null && !AppUtils.isNullOrEmpty(post.getTitle())) {
            PostDatabase.getInstance().savePost(post);
            adapter.prependPost(post);
            adapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).deepLinkPostId = -1;
        }
    }

    /**
     * Example of the retry: the first two failures pair with 1 and 2 and each waits 2 s before
     * resubscribing. The third pairs with 3 and is rethrown, so onRefreshError gets it after three
     * attempts in all. stopRefreshing runs only on success.
     */
    @Override
    public void onRefresh() {
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Newsfeed", "pull_to_refresh");
        AppUtils.hasNetworkConnection(mSwipeRefreshLayout.getContext());
        mSwipeRefreshLayout.setRefreshing(true);
        NewsApi.getInstance().getPosts(AppUtils.initAppState(getContext()), 0).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::saveRefreshedPosts)
                // Retry twice after a 2 second delay, then hand the error to onRefreshError
                .retryWhen(errors -> errors.zipWith(Observable.range(1, 3), (error, attempt) -> attempt < 3
                        ? Observable.timer(2L, TimeUnit.SECONDS) : Observable.<Long>error(error))
                        .flatMap(retry -> retry))
                .subscribe(this::showFeedAndAds,
                        this::onRefreshError,
                        this::stopRefreshing);
    }

    /**
     * Runs on the main thread, because map follows observeOn; it is the same save-and-reread step
     * as saveFeedPosts.
     */
    List saveRefreshedPosts(List freshPosts) {
        PostDatabase.getInstance().savePosts(freshPosts);
        if (AppPreferences.isImmortalNotification(getContext())) {
            NewsNotificationManager.getInstance(getContext().getApplicationContext())
                    .startService("update_or_create_service");
        }
        return PostDatabase.getInstance().queryRecentPosts(15);
    }

    /**
     * Only an UnknownHostException, raised when a host name cannot be resolved, gets a snackbar;
     * other errors are only logged.
     */
    void onRefreshError(Throwable throwable) {
        mSwipeRefreshLayout.setRefreshing(false);
        feedLogger.errorWithCause("Error while loading posts via Swipe To Refresh!", throwable);
        if (throwable instanceof UnknownHostException) {
            AppUtils.showSnackbar(mRecyclerView, getString(R.string.error_network_problems));
        }
    }

    /**
     * Replaces the whole feed with no featured post and loads all ad targets if no feed ads are
     * held yet, as onDone does.
     */
    void showFeedAndAds(List<Post> posts) {
        adapter.initializeWithData(posts, null);
        if (!advertisingManager.hasFeedAds()) {
            advertisingManager.loadFeedAds();
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.FEED);
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.NEWS_BODY);
            advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.INTERSTITIAL);
        }
    }

    /**
     * Completion action for the featured-post lookup in onPostsLoaded.
     */
    final void hideProgress() {
        mRlPbHolder.setVisibility(View.GONE);
    }

    /**
     * Runs after a successful refresh. It clears the previous push flag, hides the button if it is
     * on screen and restarts paging from threshold 6, because the adapter now holds just the first
     * page.
     */
    final void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setPreviousPush(false);
        if (mTvShowNew.isShown()) {
            hideNewButton();
        }
        scrollListener.resetThreshold();
    }

    @Override
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getType()) {
            case COLLAPSE_THE_ARTICLE:
                super.onEvent(event);
                break;
            case INCREMENT_COMMENTS_COUNT:
                // Details carry the post id as a string; Long.valueOf throws NumberFormatException
                // for a non-numeric value.
                adapter.incrementCommentCount(Long.valueOf(event.getDetails()));
                break;
            case BOOKMARK_REMOVED:
            case BOOKMARK_UNDO:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Bookmarks", "bookmarks_unbookmark");
                List<AdapterItem> items = adapter.getItems();
                // Stops at the first POST item with the id: BOOKMARK_UNDO sets its flag to 1 and
                // BOOKMARK_REMOVED to 0.
                for (AdapterItem item : items) {
                    if (item.getItemType() == AdapterItem.ItemType.POST) {
                        if (item.getPostContent().getId() == Integer.valueOf(event.getDetails())) {
                            item.getPostContent().setBookmarked(event.getType() != Event.Type.BOOKMARK_REMOVED ? 1 : 0);
                            adapter.notifyItemChanged(items.indexOf(item));
                            break;
                        }
                    }
                }
                break;
            case DEEPLINK_RECIEVED:
                loadPostById(event.getDetailsL());
                break;
            case PUSH_RECEIVED:
                // Shows the pushed post only if the database has it, with no network fallback as
                // loadPostById has; the statistics below are sent whether or not it is found.
                PostDatabase.getInstance().observePostById(event.getDetailsL()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showPushedPost,
                                e -> feedLogger.errorWithCause("Error while getting particular post from DB!", e));

                NewsApi.getInstance().postStatistics(Collections.singletonList(String.valueOf(event.getDetailsL())),
                        new ArrayList<>(), Collections.singletonList(String.valueOf(event.getDetailsL()))).doOnError(Throwable::printStackTrace)
                        .subscribe(statistic -> feedLogger.info("successfully sent push statistic"));
                NewsApi.getInstance().sendOpenedStatistic(event.getDetailsL(), 3, AppPreferences.getBrieflyActiveToken(getContext()), getContext());
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "push_notification_has_been_opened");
                break;
            case SCROLL_TO_START:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case SUBSCRIPTION_UPDATE:
                if (adapter != null) {
                    adapter.removeAdItems();
                }
                break;
            case LANGUAGE_CHANGED:
                // The database is emptied first, so the refresh's re-read of the 15 newest posts
                // returns only posts fetched after this point.
                PostDatabase.getInstance().clearPosts();
                onRefresh();
                break;
            case HIDE_POST_FROM_FEED:
                // i counts every adapter item, posts or not, so it is the position removeItem
                // needs. Example: items [ad, post 5, post 9] with details "9" give i = 2.
                int i = 0;
                for (AdapterItem item : adapter.getItems()) {
                    if (item.getItemType() == AdapterItem.ItemType.POST) {
                        if (item.getPostContent().getId() == Integer.valueOf(event.getDetails())) {
                            item.getPostContent().setHide(true);
                            adapter.removeItem(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    i++;
                }
                break;
        }
    }

    @Override
    protected void onBookmarkClicked(Post post, int position) {
        if (post != null) {
            // Holds the new state: true when the post was not bookmarked (0). The post's flag is
            // updated only after saveBookmark and the reload event.
            boolean bookmarked = post.getBookmarked() == 0;
            saveBookmark(bookmarked, mRecyclerView, post.getId());
            EventBus.getDefault().post(new Event(Event.Type.TRIGGER_BOOKMARK_RELOAD));
            post.setBookmarked(bookmarked ? 1 : 0);
        }
    }

    /**
     * Handles the in-feed native dialog's buttons. Most branches log an analytics event, then
     * either redraw the dialog item in place or remove it through refreshAdapterState.
     */
    @Override
    protected void onDialogClick(View v) {
        switch (v.getId()) {
            case R.id.tv_native_dialog_dont_like_send:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_no");
                // Reads the text from the first child on screen, so the dialog must be the top
                // visible item for the field to be found.
                EditText editText = (EditText) mRecyclerView.getChildAt(0).findViewById(R.id.et_native_dialog_dont_like_text);
                String text = editText.getText().toString();
                startActivity(AppUtils.createFeedbackIntent(getActivity(), text));
                break;
            case R.id.ll_native_dialog_question_like:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_yes");
            // Reached directly, or by falling through from the row case above, which has no break,
            // so the row click logs like_yes and is also marked as liked.
            case R.id.tv_native_dialog_like:
                adapter.setDialogLiked(true);
                AppPreferences.setDialogImpression(getActivity(), 1);
                adapter.notifyItemChanged(adapter.getNativeDialogPosition());
                break;
            case R.id.tv_native_dialog_invite:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "invite_invite");
                InviteManager.getInstance().sendInvite(getActivity());
                AppPreferences.markFriendsInvited(getActivity());
                AppPreferences.setDialogImpression(getActivity(), 0);
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_question_hide:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_yes_later");
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_dont_like_remind_later:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "not_like_later");
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_question_do_not_like:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_no");
                // Unlike the dismiss branches, this keeps the dialog and redraws it in its
                // not-liked state, recording impression -1.
                adapter.setDialogLiked(false);
                AppPreferences.setShouldStop(getActivity());
                AppPreferences.setDialogImpression(getActivity(), -1);
                adapter.notifyItemChanged(adapter.getNativeDialogPosition());
                break;
            case R.id.tv_native_dialog_subscription_later:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "remove_ads_ask_later");
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_like_rate:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_yes_rate");
                AppUtils.openPlayStorePage(getActivity());
                AppPreferences.setShouldStop(getActivity());
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_like_remind_later:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "like_yes_later");
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_after_update_ok:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "current_users_update_notification_ok");
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_subscription_yes:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "remove_ads_yes");
                SubscriptionLauncher.launch(v.getContext());
                refreshAdapterState();
                break;
            case R.id.tv_native_dialog_subscription_no:
                AnalyticsManager.getInstance().logCategoryEvent(screenName, "Dialogs/communication", "remove_ads_no");
                refreshAdapterState();
                break;
        }
    }

    /**
     * Removes the dialog item at its current position, redraws the whole list and marks the dialog
     * dismissed in the adapter.
     */
    private void refreshAdapterState() {
        adapter.removeItem(adapter.getNativeDialogPosition());
        adapter.notifyDataSetChanged();
        adapter.setNativeDialogDismissed(true);
    }

    /**
     * Without an activity, adapter stays unset; otherwise the new adapter gets the launch count
     * and the click listeners this fragment inherits.
     */
    @Override
    protected void createAdapter() {
        if (getActivity() == null) {
            feedLogger.debug("Will not init adapter in " + toString() + " - getActivity() returned null!");
        } else {
            adapter = new FeedAdapter(AppPreferences.getLaunchCount(getActivity()), TAG, getContext(), advertisingManager);
            adapter.setItemClickListener(onCardClickListener);
            adapter.setSecondaryClickListener(onFooterClickListener);
            adapter.setTertiaryClickListener(onMoreClickListener);
            adapter.setDialogClickListener(onDialogClickListener);
            adapter.setHeaderClickListener(onFeedItemClickListener);
        }
    }

    /**
     * A post without a title is ignored, and then no interstitial is queued either.
     */
    void showPushedPost(Post post) {
        if (!AppUtils.isNullOrEmpty(post.getTitle())) {
            adapter.prependPost(post);
            showInterstitialAd();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the next page when visible items reach loadThreshold, and shows or hides the
     * show-new button by scroll direction; it reads and writes the fragment's canLoadMore and
     * isLoadingMore.
     */
    protected class EndlessScrollListener extends FeedScrollListener {
        /**
         * First visible position from the previous onScrolled call, used to tell the scroll
         * direction.
         */
        private int lastFirstVisible = 0;
        private int visibleCount, firstVisible;

        // Sensitiveness to endless scroll in items.
        private int loadThreshold = 6;

        protected EndlessScrollListener() {
        }

        /**
         * Called when the adapter is reloaded from the first page, so paging is allowed again and
         * starts over at 6 items.
         */
        public void resetThreshold() {
            loadThreshold = 6;
            canLoadMore = true;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            visibleCount = layoutManager.getChildCount();
            firstVisible = layoutManager.findFirstVisibleItemPosition();

            // While a page is loading, canLoadMore is false, so both the paging check and the
            // button logic below are skipped.
            if (canLoadMore) {
                // Endless (paged loading)
                // Trigger to load more data when we reach the end of the list.
                if (visibleCount + firstVisible >= loadThreshold) {
                    // Example: 4 visible rows starting at position 2 give 6 ≥ 6, so a page is
                    // requested, and the next one needs 16.
                    loadThreshold += 10;
                    canLoadMore = false;
                    isLoadingMore = true;

                    // When the adapter returns -1, no request is made, and canLoadMore stays false
                    // until resetThreshold.
                    if (adapter.getLastPostId() != -1) {
                        NewsApi.getInstance().getPosts(AppUtils.initAppState(
                                        MainFeedFragment.this.getContext()), adapter.getLastPostId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(this::syncBookmarks)
                                // Retry after a 2 second delay
                                .retryWhen(errors -> errors.flatMap(error -> Observable.timer(2L, TimeUnit.SECONDS)))
                                .subscribe(this::updateAdapter,
                                        e -> feedLogger.errorWithCause("Error while loading posts via endless feed!", e),
                                        this::enableLoadMore);
                    }
                }

                // Top button
                if (firstVisible > lastFirstVisible) {
                    // Scrolling down hides the button; scrolling up shows it, except when position
                    // 0 is the first visible item.
                    hideNewButton();
                } else if (firstVisible < lastFirstVisible && firstVisible != 0) {
                    showNewButton();
                }
                lastFirstVisible = firstVisible;
            }
        }

        // Saves the loaded posts and keeps the bookmark state stored in the database.
        List<Post> syncBookmarks(List<Post> posts) {
            // Saved first so getPostById finds every post just received. The stored bookmark flag
            // then overrides the network value.
            PostDatabase.getInstance().savePosts(posts);
            for (Post post : posts) {
                if (post != null) {
                    post.setBookmarked(PostDatabase.getInstance().getPostById(post.getId()).getBookmarked());
                }
            }
            return posts;
        }

        /**
         * Appends the page; enableLoadMore follows when the request completes.
         */
        void updateAdapter(List<Post> posts) {
            adapter.addNewPosts(posts);
        }

        /**
         * Completion action of the page request, which reopens paging for the next threshold.
         */
        void enableLoadMore() {
            canLoadMore = true;
        }
    }
}
