/*
 * Runs a feed screen: onCreate creates the AdvertisingHelper with this fragment as its callback,
 * and onCreateView inflates and binds the layout, lets the subclass build the adapter, registers
 * with MainActivity and starts loadContent. Each ad callback copies the helper's whole ad map into
 * the adapter, and only FEED ads refresh the visible list. Item clicks find their row by climbing
 * a fixed number of parent views, so the handlers depend on the nesting of the item layouts.
 * Bookmark writes run on the io scheduler; when a write completes, a reload event is posted and a
 * removal offers an undo snackbar. Read-more clicks go through showInterstitial before the article
 * opens in a Chrome tab.
 */
package news.briefly.newbriefly.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;

import java.util.List;

import news.briefly.newbriefly.advertising.AdvertisingHelper;
import news.briefly.newbriefly.advertising.AdvertisingLoaderCallback;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.items.FacebookNativeAdItem;
import news.briefly.newbriefly.advertising.items.InterstitialAdItem;
import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.AnalyticsTracker;
import news.briefly.newbriefly.controllers.EventLogger;
import news.briefly.newbriefly.controllers.FirebaseTracker;
import news.briefly.newbriefly.controllers.GrandCentralTracker;
import news.briefly.newbriefly.controllers.ShareManager;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.activities.CommentsActivity;
import news.briefly.newbriefly.ui.activities.GalleryActivity;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.dialogs.NativeInterstitialDialog;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

/**
 * Base for feed screens. Subclasses supply the adapter, the content loading, the dialog clicks
 * and the bookmark clicks, and this class routes item clicks, ads and bookmark writes. It registers
 * with MainActivity so back presses can collapse an opened item.
 */
public abstract class AbsFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdvertisingLoaderCallback, MainActivity.FragmentRegistrar {

    /**
     * getClass() gives the runtime subclass, so logs and the category of analytics events carry
     * the concrete fragment's name, for example BookmarksFragment.
     */
    protected final String logTag = getClass().getSimpleName();

    protected final TagLogger logger = TagLogger.forTag(logTag);

    /**
     * Static, so all feed fragment instances share one value; in this class it is only read, for
     * the verbose log in onInterstitialClick.
     */
    protected static int interstitialCounter = 0;
    /**
     * Per instance and pre-incremented on each read-more click, so the first click asks
     * showInterstitial for position 1, the second for 2; nothing here resets it.
     */
    protected int interstitialIndex = 0;

    /**
     * Set by the generated ViewBinder during ButterKnife.bind in onCreateView and set to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.rv_main_feed)
    RecyclerView mRecyclerView;

    @Bind(R.id.srl_feed)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.rl_pb_holder)
    RelativeLayout mRlPbHolder;

    /**
     * Assigned by the subclass in createAdapter. onDestroy, handleBackPress and the ad callbacks
     * use it without a null check, so it must exist once the view is created.
     */
    protected FeedAdapter adapter;
    protected boolean isLoaded = false;
    /**
     * Fixed category for the gallery and interstitial-click analytics, unlike logTag, which varies
     * with the subclass.
     */
    private String fragmentName = "AbsFeedFragment";

    /**
     * Each listener forwards to the method its name shows; onMoreClickListener, the read-more
     * click, calls onInterstitialClick. Subclasses hand these fields to the adapter, whose slot
     * names differ, so check the target before rewiring.
     */
    protected View.OnClickListener onDialogClickListener = this::onDialogClick;
    protected View.OnClickListener onFeedItemClickListener = this::onFeedItemClick;
    protected View.OnClickListener onFooterClickListener = this::onFooterClick;
    protected View.OnClickListener onCardClickListener = this::onCardClick;
    protected View.OnClickListener onMoreClickListener = this::onInterstitialClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before onCreateView, so createAdapter can already hand it to the
        // adapter. It loads no ads here; that happens only when initAdvertising is called.
        advertisingManager = new AdvertisingHelper(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        // Must come before setupRecyclerView and the listener setup, which dereference the bound
        // fields.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        ((MainActivity) getActivity()).registerFragment(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Called last, so the adapter and the listeners already exist when results come back.
        loadContent();
        return rootView;
    }

    /**
     * Requests the feed ads, then the FEED, NEWS_BODY and INTERSTITIAL targets; results arrive
     * through the AdvertisingLoaderCallback methods below.
     */
    protected void initAdvertising() {
        advertisingManager.loadFeedAds();
        advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.FEED);
        advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.NEWS_BODY);
        advertisingManager.loadAds(AdvertisingModel.AdvertisingTarget.INTERSTITIAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (advertisingManager != null) {
            advertisingManager.resumeAds();
        }
        // The subclass hook runs after the ads have resumed.
        onFeedResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (advertisingManager != null) {
            advertisingManager.destroyAds();
        }
        // Balances the registerBus done in createAdapter; the views are unbound only after
        // super.onDestroy.
        adapter.unregisterBus();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPress() {
        // True means the adapter collapsed an opened item and the back press is used up; false
        // lets the activity handle it.
        return adapter.tryCollapseOpened();
    }

    @Override
    public void onFacebookNativeLoaded(AdvertisingModel.AdvertisingTarget advertisingTarget) {
        // Each load replaces the adapter's ad map as a whole; only the FEED target refreshes the
        // ad rows, and other targets just keep the new map for later use. The two callbacks below
        // follow the same pattern.
        adapter.setAdMap(advertisingManager.getAdViews());
        if (advertisingTarget.equals(AdvertisingModel.AdvertisingTarget.FEED)) {
            adapter.refreshAds();
        }
    }

    @Override
    public void onAdmobNativeLoaded(AdvertisingModel.AdvertisingTarget advertisingTarget) {
        adapter.setAdMap(advertisingManager.getAdViews());
        if (advertisingTarget.equals(AdvertisingModel.AdvertisingTarget.FEED)) {
            adapter.refreshAds();
        }
    }

    @Override
    public void onAdmobBannerLoaded(AdvertisingModel.AdvertisingTarget advertisingTarget) {
        adapter.setAdMap(advertisingManager.getAdViews());
        if (advertisingTarget.equals(AdvertisingModel.AdvertisingTarget.FEED)) {
            adapter.refreshAds();
        }
    }

    @Override
    public void onNewsBodyLoaded() {
        // News-body ads only update the map; no rows are refreshed.
        adapter.setAdMap(advertisingManager.getAdViews());
    }

    @Override
    public void onNewsBodyNativeLoaded(AdvertisingModel.AdvertisingTarget target) {
        adapter.setAdMap(advertisingManager.getAdViews());
    }


    @Override
    public void onBannerLoaded(AdvertisingModel.AdvertisingTarget target) {
        adapter.setAdMap(advertisingManager.getAdViews());
    }

    /**
     * Nothing is done here, since interstitials are looked up from the ad map at click time in
     * showInterstitial.
     */
    @Override
    public void onInterstitialLoaded() {
    }

    @Override
    public void onAdFailed(int errorCode, AdvertisingModel.AdvertisingTarget target) {
        logger.warn("Admob fetching error with: " + errorCode);
        ConsoleLauncher.sendLog(getContext(), errorCode, "Admob" + target.name());
        // The failed target is requested again right away from this callback, so each failure
        // leads to another load.
        advertisingManager.loadAds(target);
    }

    /**
     * Package-private, so subclasses in this package, such as BookmarksFragment in createAdapter,
     * pass it on.
     */
    AdvertisingHelper advertisingManager;

    protected abstract void onDialogClick(View view);

    protected abstract void onPostsLoaded(List<Post> posts);

    /**
     * Called once from onCreateView, after the adapter has been set.
     */
    protected abstract void loadContent();

    protected abstract void onBookmarkClicked(Post post, int position);

    /**
     * Must assign adapter; setupRecyclerView calls it just before setAdapter.
     */
    protected abstract void createAdapter();

    protected void saveBookmark(boolean bookmarked, final RecyclerView rec, final long postId) {
        // setBookmark runs on the io scheduler and its callbacks on the main thread. Emitted items
        // are ignored, an error only prints the stack trace, and onBookmarkToggled runs only on
        // completion, so a failed write posts no reload event and shows no snackbar.
        PostDatabase.getInstance().setBookmark(bookmarked, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AbsFeedFragment::ignoreResult,
                        Throwable::printStackTrace,
                        () -> onBookmarkToggled(postId, bookmarked, rec)
                );
    }

    /**
     * No-op consumer for the Void items of the bookmark write.
     */
    static void ignoreResult(final Void result) {

    }

    void onBookmarkToggled(long id, boolean bookmarked, RecyclerView recyclerView) {
        logger.info("Post bookmarked, id: " + id);
        // Posted after each completed write, whether the post was added or removed;
        // BookmarksFragment reloads its list on it.
        EventBus.getDefault().post(new Event(Event.Type.TRIGGER_BOOKMARK_RELOAD));
        // Only a removal (bookmarked false) gets the snackbar, whose undo action calls
        // restoreBookmark.
        if (!bookmarked) {
            Snackbar snackbar = Snackbar.make(recyclerView, R.string.bookmark_removed, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, v -> restoreBookmark(recyclerView, id, v));
            View snackBarView = snackbar.getView();
            // snackbar_text is the id of the message view inside the support Snackbar layout; its
            // text is made white here.
            TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    void restoreBookmark(RecyclerView recyclerView, long id, View view) {
        // Writes the flag back to true; once that write completes, another reload event is posted,
        // but no snackbar appears because bookmarked is true.
        saveBookmark(true, recyclerView, id);
        AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "bookmark_restored_by_'undo'_dialog");
        // The id goes out as its decimal string in the event details.
        EventBus.getDefault().post(new Event(Event.Type.BOOKMARK_UNDO, String.valueOf(id)));
    }

    protected void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // createAdapter must run before setAdapter, or a null adapter would be set.
        createAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * On each scroll event it collapses the rows two above the first visible and two below the
     * last visible. For example, visible rows 5 to 9 collapse 3 and 11. The values reach the
     * adapter without range checks, so near the ends they can be negative or past the last item.
     */
    protected class FeedScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            adapter.collapseItem(manager.findFirstVisibleItemPosition() - 2);
            adapter.collapseItem(manager.findLastVisibleItemPosition() + 2);
        }
    }

    /**
     * The parent hops match how deep each clickable view sits in its row: three for the title
     * rows, four for the main image, six for the gallery button, none for a view that is itself
     * the row. getChildLayoutPosition gives -1 if the climbed view is not a direct child of the
     * list.
     */
    protected void onFeedItemClick(View view) {
        int index;
        if (view.getId() == R.id.ll_complex_title || view.getId() == R.id.ll_complex_title_collapsed) {
            index = mRecyclerView.getChildLayoutPosition((View) view.getParent().getParent().getParent());
        } else if (view.getId() == R.id.sdv_item_feed_main_image) {
            index = mRecyclerView.getChildLayoutPosition((View) view.getParent().getParent().getParent().getParent());
        } else if (view.getId() == R.id.iv_fullscreen_gallery) {
            index = mRecyclerView.getChildLayoutPosition((View) view.getParent().getParent().getParent().getParent().getParent().getParent());
        } else {
            index = mRecyclerView.getChildLayoutPosition(view);
        }
        List<AdapterItem> items = adapter.getItems();
        Post post = items.get(index).getPostContent();
        // Rows without post content, such as ad rows, return null and stop here with a warning.
        if (post == null) {
            logger.warn("Clicked post is null!");
            return;
        }
        // Title row and video root always close, the main image and collapsed title toggle by the
        // post's state, the collapsed root always opens, and the gallery button opens the gallery.
        // Other ids do nothing after the lookup.
        switch (view.getId()) {
            case R.id.ll_complex_title:
            case R.id.fl_item_feed_article_video_root:
                adapter.closeArticle(index);
                break;
            case R.id.sdv_item_feed_main_image:
            case R.id.ll_complex_title_collapsed:
                if (post.getState() == Post.State.ARTICLE_COLLAPSED)
                    adapter.openArticle(index);
                else
                    adapter.closeArticle(index);
                break;
            case R.id.fl_item_feed_article_collapsed_root:
                adapter.openArticle(index);
                break;
            case R.id.iv_fullscreen_gallery:
                openGallery(post);
                break;
        }
    }

    private void openGallery(Post post) {
        AnalyticsManager.getInstance().logCategoryEvent(fragmentName, "Gallery", "gallery_open");
        FirebaseTracker.getInstance(getContext()).trackEvent("Gallery", "gallery_open");
        EventLogger.getInstance(getContext()).logEvent("gallery_open");
        // The gallery gets only the post id; the opened post is collapsed after the activity
        // starts.
        startActivity(GalleryActivity.newIntent(getActivity(), post.getId()));
        adapter.collapseOpenedPost();
    }

    protected void onFooterClick(View view) {
        // Footer buttons sit five levels below the row view.
        View parent = (View) view.getParent().getParent().getParent().getParent().getParent();
        int index = mRecyclerView.getChildLayoutPosition(parent);
        // An index at or beyond the item count is only logged.
        if (index < adapter.getItems().size()) {
            Post post = adapter.getItems().get(index).getPostContent();
            if (post != null) {
                switch (view.getId()) {
                    case R.id.ll_item_feed_comment_container:
                        // Without a network connection the comments click does nothing.
                        if (AppUtils.hasNetworkConnection(getActivity())) {
                            AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "comments_clicked");
                            startActivity(CommentsActivity.createIntent(getActivity(), post.getId()));
                        }
                        break;
                    case R.id.ll_item_feed_share_container:
                        AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "share_news");
                        EventLogger.getInstance(mRecyclerView.getContext()).logEvent("Facebook Share");
                        ShareManager.getInstance().share(getActivity(), post);
                        break;
                    case R.id.ll_item_feed_bookmark_container:
                        // The icon is updated from the current flag before onBookmarkClicked performs
                        // the write.
                        updateBookmarkState(post, view);
                        onBookmarkClicked(post, index);
                        break;
                    default:
                        break;
                }
            }
        } else {
            logger.warn("Index is out of bounds! AbsFeedFragment#handleFooterClick");
        }
    }


    /**
     * bNewState is the state after the toggle: getBookmarked() == 0 means the post is not
     * bookmarked yet, so the click adds it. For example, with getBookmarked() of 1, bNewState is
     * false, giving the plain icon, text_color and an unbookmark_news event. The post's own flag
     * is only read here; the write happens in onBookmarkClicked.
     */
    protected void updateBookmarkState(Post post, View view) {
        // Both views are looked up inside the clicked bookmark container, not the whole row.
        ImageView ivBookmarkIcon = (ImageView) view.findViewById(R.id.iv_item_feed_action_icon_bookmark);
        TextView tvBookmark = (TextView) view.findViewById(R.id.tv_item_feed_action_bookmark);
        boolean bNewState = (post.getBookmarked() == 0);
        ivBookmarkIcon.setImageDrawable(getResources().getDrawable(bNewState ? R.drawable.icon_bookmark_selected : R.drawable.icon_bookmark));
        tvBookmark.setTextColor((getResources().getColor(bNewState ? R.color.colorAccent : R.color.text_color)));
        if (bNewState) {
            AnalyticsManager.getInstance().logAppsFlyerEvent(getContext(), "bookmark_news", "");
            FirebaseTracker.getInstance(getContext()).trackEvent("Newsfeed", "bookmark_news");
            EventLogger.getInstance(getContext()).logEvent("bookmark_news");
            AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "bookmark_news");
        } else {
            AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "unbookmark_news");
        }
    }

    protected void onCardClick(View view) {
        // Cards use the same position lookup and click dispatch as the feed item views.
        onFeedItemClick(view);
    }

    protected void onInterstitialClick(View v) {
        // The read-more button sits four levels below the row.
        int index = mRecyclerView.getChildLayoutPosition((View) v.getParent().getParent().getParent().getParent());
        List<AdapterItem> items = adapter.getItems();
        Post post = items.get(index).getPostContent();
        if (post == null) {
            logger.warn("Clicked post is null!");
        } else {
            AppLog.verbose(logTag, "Interstitial counter is: " + interstitialCounter);
            // Pre-increment: the first click on this fragment asks for position 1, the next for 2.
            showInterstitial(++interstitialIndex, post.getUrl());
        }
    }

    /**
     * With no interstitial ads the full text opens directly. Otherwise the first ad whose position
     * equals the argument, or is -1 for any position, and that can show is shown. If none shows,
     * the full text opens directly.
     */
    protected void showInterstitial(int position, String postUrl) {
        List<AdItem> ads;
        // Ads are taken from the map at click time, so an interstitial loaded after earlier clicks
        // is seen on the next one.
        ads = advertisingManager.getAdViews().get(AdvertisingModel.AdvertisingTarget.INTERSTITIAL);
        if (ads == null || ads.isEmpty()) {
            openFullText(postUrl);
        } else {
            for (AdItem ad : ads) {
                // For example, with position 3 an ad at position 3 or at -1 matches; an ad at 2 is
                // skipped.
                if (ad.getPosition() == position || ad.getPosition() == -1) {
                    switch (ad.getNetwork()) {
                        // One ad is shown. The listener is set before show so that closing the ad
                        // opens the full text.
                        case admob:
                            ((InterstitialAdItem) ad).getAd().setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Empties the list that getAdViews returned for the
                                    // INTERSTITIAL target.
                                    ads.clear();
                                    // Unlike the direct path through openFullText, this path
                                    // checks the URL and opens nothing when it is null or empty.
                                    if (!AppUtils.isNullOrEmpty(postUrl))
                                        openFullText(postUrl);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    // Sends the placement id and error code to the debug console;
                                    // no other path is taken.
                                    ConsoleLauncher.sendTaggedLog(getContext(), ad.getPlacementId(), errorCode, "AdmobInterstitial");
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // The user leaving the app through the ad counts as a click in
                                    // all four trackers.
                                    super.onAdLeftApplication();
                                    EventLogger.getInstance(getContext()).logEvent("ads_clicked");
                                    AnalyticsManager.getInstance().logEvent(fragmentName, "Advertisement", "interstitial_clicked", "admob");
                                    GrandCentralTracker.getInstance(getContext()).trackAdClick(ad.getPlacementId(), "admob", 0);
                                    FirebaseTracker.getInstance(getContext()).trackEventWithLabel("Advertisement", "interstitial_clicked", "admob");
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }
                            });
                            ((InterstitialAdItem) ad).getAd().show();
                            return;
                        // Shows the native ad as a dialog only when it is loaded; an unloaded ad
                        // leaves the choice to the next matching ad or the full text.
                        case facebook:
                            if (((FacebookNativeAdItem) ad).getAd().isAdLoaded()) {
                                NativeInterstitialDialog dialog = NativeInterstitialDialog.newInstance(((FacebookNativeAdItem) ad).getAd(), postUrl);
                                // commitAllowingStateLoss lets the dialog be added even after the
                                // activity's state has been saved; the dialog receives the post
                                // URL.
                                getFragmentManager().beginTransaction().add(dialog, "loading").commitAllowingStateLoss();
                                return;
                            }
                            break;
                    }
                }
            }
            // Reached when no matching ad was shown, for example when each matching Facebook ad
            // was not yet loaded.
            openFullText(postUrl);
        }
    }

    protected void openFullText(String url) {
        AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "open_reed_full_text");
        // EventLogger gets the application context, not the activity.
        EventLogger.getInstance(getContext().getApplicationContext()).logEvent("Read full text clicked");
        // The URL goes to the tab without a null or empty check.
        AppUtils.openInChromeTab(getActivity(), url);
    }

    /**
     * Not annotated for the EventBus here; BookmarksFragment forwards COLLAPSE_THE_ARTICLE to it.
     * Other event types are ignored.
     */
    protected void onEvent(Event event) {
        switch (event.getType()) {
            case COLLAPSE_THE_ARTICLE:
                int position = adapter.openedPosition;
                // openedPosition is -1 when nothing is open, so the range check also covers that
                // case.
                if (position < adapter.getItems().size() && position >= 0) {
                    adapter.getItems().get(position).getPostContent().setState(Post.State.ARTICLE_COLLAPSED);
                    adapter.notifyItemChanged(position);
                    // Reset to -1 so that nothing counts as opened anymore.
                    adapter.setOpenedPosition(-1);
                    AnalyticsManager.getInstance().logCategoryEvent(logTag, "NewsBody", "close_card");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advertisingManager != null) {
            advertisingManager.pauseAds();
        }
        // Stops the AnalyticsTracker timer on each pause.
        AnalyticsTracker.getInstance().stopTimer();
        // adapter can be null if the fragment pauses before its view was created.
        if (adapter != null) {
            adapter.releaseVideo();
        }
    }

    /**
     * Called at the end of onResume, after the ads have resumed.
     */
    protected abstract void onFeedResume();
}
