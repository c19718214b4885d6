/*
 * Drives a RecyclerView news feed from one list of AdapterItem rows that mixes posts, native
 * dialog cards and ad rows. getItemViewType turns each row's item type, post type and post state
 * into a numeric view type; onCreateViewHolder inflates a matching layout for that code and
 * onBindViewHolder fills it. Loaders reshape the list through initializeWithData, addNewPosts,
 * prependPost or updateOldPosts, and refreshAds then strips and re-inserts feed ads from adMap.
 * openedPosition marks the single expanded post that openArticle, closeArticle and the collapse
 * methods switch between states. Several methods read recyclerView, which is only set once the
 * adapter is attached.
 */
package news.briefly.newbriefly.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import news.briefly.newbriefly.advertising.AdvertisingHelper;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.items.FacebookNativeAdItem;
import news.briefly.newbriefly.advertising.items.NativeExpressAdItem;
import news.briefly.newbriefly.advertising.items.PublisherAdItem;
import news.briefly.newbriefly.adapters.viewholders.AdmobNativeViewHolder;
import news.briefly.newbriefly.adapters.viewholders.BannerAdViewHolder;
import news.briefly.newbriefly.adapters.viewholders.BasePostViewHolder;
import news.briefly.newbriefly.adapters.viewholders.FeedItemArticleCollapsed;
import news.briefly.newbriefly.adapters.viewholders.FeedItemArticleSimple;
import news.briefly.newbriefly.adapters.viewholders.FeedItemArticleVideo;
import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;
import news.briefly.newbriefly.adapters.viewholders.SimpleNativeAdViewHolder;
import news.briefly.newbriefly.adapters.viewholders.SimpleRootViewHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogAfterUpdateHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogAfterUpdateQuestionHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogNegativeHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogPositiveHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogQuestionHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogRecommendHolder;
import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogSubscription;
import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.api.list.SchedulingListCheckService;
import news.briefly.newbriefly.api.list.YoutubeRequestBuilder;
import news.briefly.newbriefly.components.ImageHierarchyConfig;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.AnalyticsTracker;
import news.briefly.newbriefly.controllers.EventLogger;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.listeners.PageListener;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.Image;
import news.briefly.newbriefly.models.NativeDialog;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.Statistic;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.models.media.MediaContent;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.activities.GalleryActivity;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

/**
 * onGalleryPageClick is the PageListener callback. Each gallery pager receives this adapter and
 * its row position when built, so taps on gallery pages come back here.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageListener{

    private final static String TAG = FeedAdapter.class.getSimpleName();

    private static final TagLogger logger = TagLogger.forTag(TAG);

    /**
     * Static, so the flag is shared by every FeedAdapter in the process. Once
     * setNativeDialogDismissed(true) runs, showNativeDialogs adds no dialog in any adapter until
     * the flag is set back.
     */
    private static boolean nativeDialogDismissed = false;
    /**
     * Null until onAttachedToRecyclerView runs. openArticle, closeArticle, prependPost,
     * collapseIfVisible and the 404 holder branch dereference it, so these calls need the adapter
     * attached first.
     */
    private RecyclerView recyclerView;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener secondaryClickListener;
    private View.OnClickListener tertiaryClickListener;
    private View.OnClickListener dialogClickListener;
    private View.OnClickListener headerClickListener;
    /**
     * The FEED list drives the ad rows that refreshAds inserts into the feed. The NEWS_BODY list
     * drives the banners that insertAds places inside an opened article. A null or empty map turns
     * both off.
     */
    private Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> adMap;
    private Context context;
    private List<AdapterItem> items;
    /**
     * Index into items of the expanded post, or -1 when nothing is open. It is a plain index: it
     * is set to 0 when a post is placed at the top, set by openArticle, and reset to -1 by
     * closeArticle and collapseIfVisible.
     */
    public int openedPosition;
    /**
     * Chooses which native dialog showNativeDialogs inserts (cases 1, 3, 4, 8 and 9) and which
     * question text bindNativeDialog shows (cases 3 and 8).
     */
    private int feedType;
    /**
     * Starts at 0 and is only incremented, in insertAds. A NEWS_BODY ad with position n therefore
     * matches only on the n-th insertion that passes the guards. Position -1 matches every time.
     */
    private int feedAdCounter;
    private boolean previousPush;
    /**
     * Holds the id of the post most recently put at the top by initializeWithData or prependPost.
     */
    private long lastPostId;
    /**
     * Counts openArticle calls over the adapter's life. The milestone event fires when the count
     * equals exactly 3, so it fires at most once per adapter.
     */
    private int screenViewCount;
    private final String source;



    private AnalyticsTracker tracker;

    /**
     * Starts with an empty list, nothing opened and no ads. adMap and all click listeners stay
     * null until their setters run.
     */
    public FeedAdapter(int feedType, String source, Context context, AdvertisingHelper ahelper) {
        openedPosition = -1;
        feedAdCounter = 0;
        previousPush = false;
        lastPostId = -1;
        screenViewCount = 0;
        this.context = context;
        this.items = new ArrayList<>();
        this.feedType = feedType;
        this.source = source;
        tracker = AnalyticsTracker.getInstance();
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setNativeDialogDismissed(boolean nativeDialogDismissed) {
        FeedAdapter.nativeDialogDismissed = nativeDialogDismissed;
    }

    public boolean getPreviousPush() {
        return previousPush;
    }

    public void setPreviousPush(boolean previousPush) {
        this.previousPush = previousPush;
    }

    public void clearItems() {
        items.clear();
    }

    public void removeItem(int position){
        items.remove(position);
    }

    public AdapterItem.ItemType getAdapterItemType(int position) {
        return items.get(position).getItemType();
    }

    public List<AdapterItem> getItems(){
        return items;
    }

    /**
     * The loop returns on its first pass, so only items[0] decides the result. For example, a
     * first row holding post 7 checked against post 9 sets the flag true. A non-post first row, or
     * the same id, sets it false. An empty list returns false and leaves the flag unchanged.
     */
    public boolean updatePreviousPush(Post post){
        for (AdapterItem item : items) {
            if(item.getItemType() == AdapterItem.ItemType.POST && item.getPostContent().getId() != post.getId()) {
                setPreviousPush(true);
                return true;
            } else {
                setPreviousPush(false);
                return false;
            }
        }
        return false;
    }


    /**
     * An empty adapter is filled through initializeWithData with no push, and the progress bar is
     * not hidden on that path. Otherwise the merge runs on the main thread, which alone changes
     * items, and each emitted index is passed to notifyItemChanged. The progress bar is hidden
     * both on error and on completion.
     */
    public void updateOldPosts(List<Post> posts, RelativeLayout progressbar) {
        if (items.size() == 0) {
            initializeWithData(posts, null);
        } else {
            rx.Observable.<Integer>create(subscriber -> applyUpdatedPosts(posts, subscriber))
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::notifyItemChanged,
                            error -> onUpdateError(progressbar, error),
                            () -> onUpdateSuccess(progressbar));
        }
    }

    // emits the position of every item whose post was refreshed
    void applyUpdatedPosts(List posts, Subscriber subscriber) {
        // Each incoming post is compared with every row through Post.equals. A post found in two
        // rows refreshes both rows and emits both indexes. The work grows as posts times rows.
        for (Post post : (List<Post>) posts) {
            for (int i = 0; i < items.size(); i++) {
                AdapterItem item = items.get(i);

                if (item.getPostContent() == null) {
                    continue;
                }

                // Only comment count, images, content and title are copied. The local state,
                // viewed flag, views and bookmark stay as they were, so an article that is open
                // stays open after the refresh.
                if (item.getPostContent().equals(post)) {
                    final Post currentPost = items.get(i).getPostContent();
                    currentPost.setCommentCount(post.getCommentCount());
                    currentPost.setImages(post.getImages());
                    currentPost.setContent(post.getContent());
                    currentPost.setTitle(post.getTitle());
                    subscriber.onNext(i);
                }

            }
        }
        subscriber.onCompleted();
    }

    @SuppressWarnings("unused")
    static void onUpdateError(RelativeLayout progressBar, Throwable err) {
        logger.debug("Error while updating old posts in feed with new ones");
        progressBar.setVisibility(View.GONE);
    }

    @SuppressWarnings("UnusedParameters")
    static void onUpdateSuccess(RelativeLayout progressBar) {
        logger.verbose("All old posts in feed updated");
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A null list returns at once and leaves items and the view unchanged. Otherwise the whole
     * list is rebuilt, with duplicates skipped through AdapterItem equality, and ends with a full
     * notifyDataSetChanged.
     */
    public void initializeWithData(List<Post> posts, Post push) {
        if (posts == null) {
            logger.debug("No posts passed to method initializeWithData#FeedAdapter");
            return;
        }
        items.clear();
        for (Post post : posts) {
            AdapterItem item = new AdapterItem(post);
            // The state is set before the contains check, so the post of a skipped duplicate is
            // still marked collapsed.
            item.getPostContent().setState(Post.State.ARTICLE_COLLAPSED);
            if (!items.contains(item)) {
                items.add(item);
            }
        }

        // Dialogs go in before the push, so a push inserted at index 0 ends up above the dialog.
        showNativeDialogs(context);

        if (push != null) {
            // A push of type 1 enters in the video state and any other type enters in the simple
            // state. Either way it is the opened row.
            items.add(0, new AdapterItem(push, push.getType() == 1 ?
                    Post.State.ARTICLE_VIDEO : Post.State.ARTICLE_SIMPLE, true));
            openedPosition = 0;
            lastPostId = push.getId();

            // Type 2 also launches GalleryActivity at once. openGallery increments the local view
            // count of the post.
            if (push.getType() == 2) {
                openGallery(push.getId());
            }
        }
        // Ads are inserted after the push and the dialog, so configured ad positions count those
        // rows. addPlaceholder runs last, so its row stays at the end.
        refreshAds();
        addPlaceholder();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. Posts are appended collapsed with no duplicate check. refreshAds
     * only notifies when an ad map is set, so without one the caller must notify the view.
     */
    public void addPosts(List<Post> posts) {
        if (posts == null) return;
        for (Post post : posts) {
            AdapterItem item = new AdapterItem(post);
            item.getPostContent().setState(Post.State.ARTICLE_COLLAPSED);
            items.add(item);
        }
        refreshAds();
    }

    /**
     * Every case inserts at index 0, and feed types not listed add nothing. Only case 8 turns the
     * update-dialog preference off, so the after-update question appears once there. Case 3 adds
     * it again on each call while the preference stays on.
     */
    private void showNativeDialogs(Context context) {
        if (nativeDialogDismissed) {
            logger.debug("Native dialog dismissed, not showing again");
            return;
        }

        final boolean isJustUpdated = AppPreferences.isUpdateDialogsEnabled(context);
        int previousVersion = AppPreferences.getPreviousAppVersion(context);
        AppPreferences.getOrInstalledVersion(context);

        switch (feedType) {
            case 1:
                if (isJustUpdated) {
                    // A stored previous version of -1 selects the not-installed variant of the
                    // after-update dialog. Any other version selects the installed variant.
                    if (previousVersion == -1) {
                        items.add(0, new AdapterItem(NativeDialog.NativeDialogType.AFTER_UPDATE_APP_WAS_NOT_INSTALLED));
                    } else {
                        items.add(0, new AdapterItem(NativeDialog.NativeDialogType.AFTER_UPDATE_APP_WAS_INSTALLED));
                    }
                }
                break;
            case 3:
                if (isJustUpdated) {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.QUESTION_LIKE_AFTER_UPD));
                } else {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.QUESTION_LIKE));
                }
                break;
            case 4:
                if  (!TextUtils.isEmpty("https://app.example/recommend")
                        && AppPreferences.getDialogImpression(context) == 1) {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.RECOMMEND_FRIEND));
                }
                break;
            case 8:
                if (isJustUpdated) {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.QUESTION_LIKE_AFTER_UPD));
                    AppPreferences.setUpdateDialogsEnabled(context, false);
                } else {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.QUESTION_LIKE));
                }
                break;
            case 9:
                if  (!TextUtils.isEmpty("https://app.example/recommend")
                        && AppPreferences.getDialogImpression(context) == 1) {
                    items.add(0, new AdapterItem(NativeDialog.NativeDialogType.RECOMMEND_FRIEND));
                }
                break;
        }
    }

    /**
     * Rows with no post, such as ads or dialogs, do nothing. The order matters: collapseOpenedPost
     * reads the old openedPosition, so it must run before setOpenedPosition records the new one.
     * Reopening the row that is already open collapses it and then expands it again.
     */
    public void openArticle(int position) {
        Post post = this.items.get(position).getPostContent();
        if (post != null) {
            markPostOpened(post.getId());
            collapseOpenedPost();
            post.setState(post.getType() == 1 ? Post.State.ARTICLE_VIDEO :
                    Post.State.ARTICLE_SIMPLE);
            notifyItemChanged(position);
            setOpenedPosition(position);

            // The counter goes up once per call, including repeated opens of the same post.
            screenViewCount++;
            if(screenViewCount == 3){
                EventLogger.getInstance(recyclerView.getContext()).logEvent("Screenviews >=3");
            }

            AnalyticsManager.getInstance().logCategoryEvent(TAG, "NewsBody", "open_news");
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * The row's post must not be null. The video player is released only for ARTICLE_SIMPLE posts,
     * and the holder is looked up at openedPosition rather than at position. A ClassCastException
     * from a holder that is not a post holder is caught, and the post is still collapsed.
     */
    public void closeArticle(int position) {
        Post post = this.items.get(position).getPostContent();
        if (post.getState() == Post.State.ARTICLE_SIMPLE) {
            try {
                BasePostViewHolder viewHolder = (BasePostViewHolder) recyclerView.findViewHolderForAdapterPosition(openedPosition);

                if (viewHolder != null && viewHolder.videoPlayerStandard != null) {
                    viewHolder.videoPlayerStandard.release();
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        post.setState(Post.State.ARTICLE_COLLAPSED);
        notifyItemChanged(position);
        setOpenedPosition(-1);
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "NewsBody", "close_card");
    }

    /**
     * Removes every native dialog, AdMob banner, AdMob native ad, earlier push item and any copy
     * of this post. It then re-adds the dialog and puts the post at index 0, opened. Facebook
     * native ads and progress rows survive this sweep, though refreshAds then clears all ad types
     * when an ad map is set. Besides the collapse of the article opened before, the only notify
     * comes from refreshAds, and only when an ad map is set. Needs attachment to a RecyclerView.
     */
    public void prependPost(Post post) {
        // the article opened so far is closed, since the post comes in opened
        collapseOpenedPost();
        Iterator<AdapterItem> iteratorInsertedPush = items.iterator();
        while (iteratorInsertedPush.hasNext()) {
            AdapterItem item = iteratorInsertedPush.next();

            if(item.getItemType() == AdapterItem.ItemType.NATIVE_DIALOG ||
                    item.getItemType() == AdapterItem.ItemType.ADMOB_BANNER ||
                    item.getItemType() == AdapterItem.ItemType.ADMOB_NATIVE_AD ||
                    item.isPreviousPush()){
                iteratorInsertedPush.remove();
                continue;
            }

            // Every existing row that holds a post with the same id is removed, so the post
            // appears only once, at the top.
            if (item.getPostContent() != null && item.getPostContent().getId() ==post.getId()) {
                iteratorInsertedPush.remove();
            }
        }

        // Uses the RecyclerView's context, which is why this method needs the adapter attached.
        showNativeDialogs(recyclerView.getContext());
        items.add(0, new AdapterItem(post,
                post.getType() == 1 ? Post.State.ARTICLE_VIDEO :
                        Post.State.ARTICLE_SIMPLE, true));
        // openedPosition is pointed at the new top row so that a later collapse targets it.
        openedPosition = 0;
        refreshAds();
        recyclerView.scrollToPosition(0);
        lastPostId = post.getId();
        if (post.getType() == 2) {
            openGallery(post.getId());
        }
    }

    /**
     * Increments the local database view count before launching GalleryActivity with the post id
     * from the adapter's context.
     */
    private void openGallery(long id) {
        loadPostViews(id);
        context.startActivity(GalleryActivity.newIntent(context, id));
    }

    /**
     * Replaces the list with collapsed posts only. No dialogs, ads or trailing row are added, no
     * duplicates are removed and nothing is notified.
     */
    public void setPosts(List<Post> posts){
        items.clear();
        for (Post post : posts) {
            AdapterItem item = new AdapterItem(post);
            item.getPostContent().setState(Post.State.ARTICLE_COLLAPSED);
            items.add(item);
        }
    }

    public void addNewPosts(List<Post> posts) {
        // Progress rows are removed first, so the new posts follow the last existing row.
        removeProgressBars();
        for (Post post : posts) {
            post.setState(Post.State.ARTICLE_COLLAPSED);
            AdapterItem item = new AdapterItem(post);

            if (!items.contains(item)) items.add(item);
        }
        // The row count is appended to the action name. For example, 42 rows log the action
        // "news_loaded42".
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Newsfeed", "news_loaded" + items.size());
        refreshAds();
        addPlaceholder();
    }

    /**
     * Returns the dialog of the first dialog row only, or null when the list has none.
     */
    private NativeDialog findNativeDialog() {
        for (AdapterItem item : items) {
            if (item.getItemType() == AdapterItem.ItemType.NATIVE_DIALOG) {
                return item.getNativeDialog();
            }
        }
        return null;
    }

    public int getNativeDialogPosition(){
        for (int i = 0; i < getItemCount(); i++) {
            if(items.get(i).getItemType() == AdapterItem.ItemType.NATIVE_DIALOG){
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes the dialog's type in place and does not notify. After the caller refreshes the row,
     * getItemViewType maps LIKE to 7 and DO_NOT_LIKE to 8, so the row is rebuilt with the positive
     * or negative holder.
     */
    public void setDialogLiked(boolean isLiked) {
        if (findNativeDialog() == null) {
            return;
        }
        if(isLiked){
            findNativeDialog().changeDialogTypeTo(NativeDialog.NativeDialogType.LIKE);
        }else{
            findNativeDialog().changeDialogTypeTo(NativeDialog.NativeDialogType.DO_NOT_LIKE);
        }

    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
    }

    public void setTertiaryClickListener(View.OnClickListener tertiaryClickListener) {
        this.tertiaryClickListener = tertiaryClickListener;
    }

    public void setDialogClickListener(View.OnClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setOpenedPosition(int openedPosition) {
        this.openedPosition = openedPosition;
    }

    /**
     * Registration lets onEvent receive COLLAPSE_THE_ARTICLE events. Each call should be paired
     * with unregisterBus.
     */
    public void registerBus(){
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void unregisterBus(){
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The codes returned here must match the cases in onCreateViewHolder, and the holder classes
     * must match the casts in the bind methods. Video posts (type 1) always map to 1, whatever
     * their state. Other posts map to 0 when collapsed, 3 when simple, and -1 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        AdapterItem.ItemType viewType = items.get(position).getItemType();
        switch (viewType) {
            case POST:
                if (items.get(position).getPostContent().getType() == 1) {
                    return 1;
                } else {
                    switch (items.get(position).getPostContent().getState()) {
                        case ARTICLE_COLLAPSED:
                            return 0;
                        case ARTICLE_SIMPLE:
                            return 3;
                        default:
                            return -1;
                    }

                }
            // The dialog's current type picks the layout, so changing the type through
            // setDialogLiked swaps the layout on the next rebind.
            case NATIVE_DIALOG:
                NativeDialog dialog = items.get(position).getNativeDialog();
                switch (dialog.getDialogType()) {
                    case QUESTION_LIKE:
                        return 6;
                    case LIKE:
                        return 7;
                    case DO_NOT_LIKE:
                        return 8;
                    case RECOMMEND_FRIEND:
                        return 9;
                    case AFTER_UPDATE_APP_WAS_INSTALLED:
                        return 22;
                    case AFTER_UPDATE_APP_WAS_NOT_INSTALLED:
                        return 23;
                    case QUESTION_LIKE_AFTER_UPD:
                        return 11;
                    case SUBSCRIPTION:
                        return 50;
                    default:
                        return -1;
                }
            case PROGRESSBAR:
                return 5;
            case ADMOB_NATIVE_AD:
                return 203;
            case ADMOB_BANNER:
                return 13;
            case FB_NATIVE_AD:
                return 204;
            default:
                // Item types not listed here map to 404, which onCreateViewHolder turns into a
                // bare empty View.
                return 404;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Holders read the listeners in this order: item, secondary, tertiary, header. The array
        // is filled when the holder is created, so listeners set later only reach holders created
        // after that.
        final View.OnClickListener[] listeners = new View.OnClickListener[4];
        listeners[0] = itemClickListener;
        listeners[1] = secondaryClickListener;
        listeners[2] = tertiaryClickListener;
        listeners[3] = headerClickListener;
        switch (viewType) {
            case 0:
                View collapsedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_article_collapsed, parent, false);
                // Post rows also get the item listener on their root view, so a tap anywhere on
                // the card reaches it.
                collapsedView.setOnClickListener(itemClickListener);
                holder = new FeedItemArticleCollapsed(collapsedView, listeners);
                break;
            case 1:
                View videoView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_article_video, parent, false);
                videoView.setOnClickListener(itemClickListener);
                holder = new FeedItemArticleVideo(videoView, listeners);
                break;
            case 3:
                View simpleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_article_simple, parent, false);
                simpleView.setOnClickListener(itemClickListener);
                holder = new FeedItemArticleSimple(simpleView, listeners);
                break;
            case 13:
                View bannerAd = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_banner, parent, false);
                holder = new BannerAdViewHolder(bannerAd);
                break;
            case 5:
                View progressView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feed_progressbar, parent, false);
                holder = new SimpleRootViewHolder(progressView);
                break;
            case 203:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_admob_native_container, parent, false);
                holder = new AdmobNativeViewHolder(adView);
                break;
            case 204:
                View nativeAdView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_native_ad_fb, parent, false);
                holder = new SimpleNativeAdViewHolder(nativeAdView);
                break;
            case 6:
                View nativeDialogQuestionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_question_like, parent, false);
                holder = new NativeDialogQuestionHolder(nativeDialogQuestionView, dialogClickListener);
                break;
            case 7:
                View nativeDialogLikeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_like, parent, false);
                holder = new NativeDialogPositiveHolder(nativeDialogLikeView, dialogClickListener);
                break;
            case 8:
                View nativeDialogDNLView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_do_not_like, parent, false);
                holder = new NativeDialogNegativeHolder(nativeDialogDNLView, dialogClickListener);
                break;
            case 9:
                View nativeDialogRecommendView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_recommend_friend, parent, false);
                holder = new NativeDialogRecommendHolder(nativeDialogRecommendView, dialogClickListener);
                break;
            case 10:
                View nativeDialogAfterUpdateView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_after_update, parent, false);
                holder = new NativeDialogAfterUpdateHolder(nativeDialogAfterUpdateView, dialogClickListener);
                break;
            case 11:
                View nativeDialogQuestionAfterUpdateView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_question_like_after_update, parent, false);
                holder = new NativeDialogAfterUpdateQuestionHolder(nativeDialogQuestionAfterUpdateView, dialogClickListener);
                break;
            case 22:
                View nativeDialogAfterUpdateAvailableUserView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_after_update_availible_user, parent, false);
                holder = new NativeDialogAfterUpdateHolder(nativeDialogAfterUpdateAvailableUserView, dialogClickListener);
                break;
            case 23:
                View nativeDialogAfterUpdateNewUserView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_after_update_new_user, parent, false);
                holder = new NativeDialogAfterUpdateHolder(nativeDialogAfterUpdateNewUserView, dialogClickListener);
                break;
            case 50:
                View nativeDialogSubscriptionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_dialog_subscription, parent, false);
                holder = new NativeDialogSubscription(nativeDialogSubscriptionView, dialogClickListener);
                break;
            case 404:
                View v = new View(recyclerView.getContext());
                holder = new RecyclerView.ViewHolder(v) {};
                break;
            // Codes with no case here, such as -1, reach this branch and get no holder.
            default:
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows with no item or no item type are skipped without binding.
        if (items.get(position) == null || items.get(position).getItemType() == null) {
            return;
        }
        // Logs every bind's item type at error level.
        logger.error(items.get(position).getItemType().toString());
        switch (items.get(position).getItemType()) {
            case POST:
                if (items.get(position).getPostContent() != null) {
                    bindPost(position, items.get(position).getPostContent(), holder);
                }
                break;
            case NATIVE_DIALOG:
                // Binds the first dialog in the list rather than this row's own item. The two are
                // the same when the list has a single dialog row.
                if (findNativeDialog() != null) {
                    bindNativeDialog(findNativeDialog().getDialogType(), holder);
                }
                break;
            case ADMOB_NATIVE_AD:
                bindAdmobNativeAd(holder, position);
                break;
            case ADMOB_BANNER:
                bindBannerAd(position, holder);
                break;
            case FB_NATIVE_AD:
                bindFacebookAd(position, holder);
                break;
        }
    }

    /**
     * The holder's root view must be a CardView. The banner View is reused across binds. A View
     * can have only one parent, so it is detached from any earlier container before it is added
     * here.
     */
    private void bindBannerAd(int position, RecyclerView.ViewHolder holder) {
        BannerAdViewHolder bannerHolder = ((BannerAdViewHolder) holder);
        AdapterItem item = items.get(position);
        CardView layout = (CardView) (bannerHolder.itemView);

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        View adContent = item.getPublisherAdView();
        if (adContent.getParent() != null) {
            ((ViewGroup) adContent.getParent()).removeAllViews();
        }

        layout.addView(adContent);
    }

    private void bindAdmobNativeAd(RecyclerView.ViewHolder holder, int position) {
        AdmobNativeViewHolder admobHolder = (AdmobNativeViewHolder) holder;
        AdapterItem item = items.get(position);

        // With no ad view the container is left as it was, and a message goes to the debug
        // console.
        if (item.getAdView() == null) {
            logger.debug("No admob adview for position: " + position);
            ConsoleLauncher.sendMessage(context, null, "AdmobNative");
        } else {
            NativeExpressAdView adContent = items.get(position).getAdView();
            FrameLayout frameLayout = admobHolder.mFlNativeAdContainer;
            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
            }

            // The same native ad view may still sit in a recycled holder's container, so that
            // parent is emptied first.
            if (adContent.getParent() != null) {
                ((ViewGroup) adContent.getParent()).removeAllViews();
            }

            admobHolder.mFlNativeAdContainer.addView(adContent);
        }
    }

    private void bindPost(int position, Post post, RecyclerView.ViewHolder holder) {
        RootViewHolder h = (RootViewHolder) holder;
        // mTvFake holds the row position as text on every post holder.
        h.mTvFake.setText(String.valueOf(position));
        // Video posts take the video path whatever their state. Other posts bind by state, and the
        // casts rely on getItemViewType having chosen the matching holder.
        if (post.getType() == 1) {
            bindPostDetails((FeedItemArticleVideo) holder, post);
            bindVideoPreview((FeedItemArticleVideo) holder, post);
        } else {
            switch (post.getState()) {
                case ARTICLE_COLLAPSED:
                    bindCollapsed((FeedItemArticleCollapsed) holder, post, position);
                    bindPostDetails((FeedItemArticleCollapsed) holder, post);
                    break;
                case ARTICLE_SIMPLE:
                    bindArticleSimple((FeedItemArticleSimple) holder, post);
                    bindPostDetails((BasePostViewHolder) holder, post);
                    bindGallery((FeedItemArticleSimple) holder,
                            items.get(position).getPostContent(), position);

                    // Ads go in after the gallery binds, using the row position of the opened
                    // article.
                    insertAds((FeedItemArticleSimple) holder, position);
                    break;

            }
        }

    }

    private void bindFacebookAd(int position, RecyclerView.ViewHolder holder) {
        RootViewHolder h = (RootViewHolder) holder;
        h.mTvFake.setText(String.valueOf(position));
        AdapterItem item = items.get(position);

        // A missing or unloaded ad hides the whole ad root, so the row stays in the list but shows
        // nothing.
        if (item.getAdContent() == null || !item.getAdContent().isAdLoaded()) {
            SimpleNativeAdViewHolder nativeAdHolder = (SimpleNativeAdViewHolder) holder;
            nativeAdHolder.mFlNativeAdRoot.setVisibility(View.GONE);

            logger.debug("Fb native ad is canceled by user or manager is not loaded");
        } else {

            com.facebook.ads.NativeAd adContent = item.getAdContent();
            // a recycled holder may have been hidden for an unloaded ad
            ((SimpleNativeAdViewHolder) holder).mFlNativeAdRoot.setVisibility(View.VISIBLE);
            if(adContent != null)
                bindFacebookAdContent((SimpleNativeAdViewHolder)holder, adContent, position);
            logger.verbose("Inserted native ad NativeAdsPresenter");
        }

    }

    private void bindNativeDialog(NativeDialog.NativeDialogType dialogType, RecyclerView.ViewHolder holder) {
        RootViewHolder h = (RootViewHolder) holder;
        // Dialog rows always show "0" in mTvFake, whatever their position.
        h.mTvFake.setText(String.valueOf(0));
        Context context;

        switch (dialogType) {
            case QUESTION_LIKE:
                NativeDialogQuestionHolder dialogQuestionHolder = (NativeDialogQuestionHolder) holder;
                context = dialogQuestionHolder.mTvText.getContext();
                // Only feed types 3 and 8 replace the question text. Other feeds keep the text the
                // layout already has.
                switch (feedType) {
                    case 3:
                        dialogQuestionHolder.mTvText.setText(context.getString(R.string.do_you_like_header));
                        break;
                    case 8:
                        dialogQuestionHolder.mTvText.setText(context.getString(R.string.glad_to_see_you));
                }
                break;
            case QUESTION_LIKE_AFTER_UPD:
                NativeDialogAfterUpdateQuestionHolder dialogQuestionAfterUpdateHolder = (NativeDialogAfterUpdateQuestionHolder) holder;
                // Changelog links are added only while the container is empty, so rebinding a
                // recycled holder does not add them twice.
                if (dialogQuestionAfterUpdateHolder.mLlChangelogRoot.getChildCount() == 0) {
                    AppUtils.addLinksToLayout(dialogQuestionAfterUpdateHolder.mLlChangelogRoot);
                }
                break;
            case AFTER_UPDATE_APP_WAS_INSTALLED:
                NativeDialogAfterUpdateHolder dialogAfterUpdateHolder = (NativeDialogAfterUpdateHolder) holder;
                if (dialogAfterUpdateHolder.mLlChangelogRoot.getChildCount() == 0) {
                    AppUtils.addLinksToLayout(dialogAfterUpdateHolder.mLlChangelogRoot);
                }

                break;
            case AFTER_UPDATE_APP_WAS_NOT_INSTALLED:
                NativeDialogAfterUpdateHolder dialogAfterUpdateAvailableUserHolder = (NativeDialogAfterUpdateHolder) holder;
                if (dialogAfterUpdateAvailableUserHolder.mLlChangelogRoot.getChildCount() == 0) {
                    AppUtils.addLinksToLayout(dialogAfterUpdateAvailableUserHolder.mLlChangelogRoot);
                }
                break;
        }
    }

    /**
     * This method increments post views on the backend
     *
     * @param id the id that represents a post
     */
    public void markPostOpened(long id) {
        incrementViewCount(id);
        loadPostViews(id);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Event event){
        // Only COLLAPSE_THE_ARTICLE events are handled. Other event types are ignored.
        if(event.getType() == Event.Type.COLLAPSE_THE_ARTICLE){
            collapseOpenedPost();
        }
    }

    /**
     * All videos are released on every call. Because of &&, collapseIfVisible only runs when a
     * post is open. The result is true only when an open post was visible and got collapsed.
     */
    public boolean tryCollapseOpened() {
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
        return openedPosition != -1 && collapseIfVisible();
    }

    /**
     * Touches only the first matching post, and redraws its row.
     */
    public void incrementCommentCount(long postId){
        for (AdapterItem item : items) {
            if(item.getItemType() == AdapterItem.ItemType.POST){
                if(item.getPostContent().getId() == postId){
                    item.getPostContent().setCommentCount(item.getPostContent().getCommentCount()+1);
                    notifyItemChanged(items.indexOf(item));
                    break;
                }
            }
        }
    }

    /**
     * A position of -1, or one past the end, does nothing. openedPosition is left unchanged, so a
     * later call collapses the same row again.
     */
    public void collapseOpenedPost() {
        if(items.size() > openedPosition && openedPosition != -1){
            Post post = items.get(openedPosition).getPostContent();
            if (post == null) return;
            post.setState(Post.State.ARTICLE_COLLAPSED);
            notifyItemChanged(openedPosition);
        }
    }

    /**
     * Changes only the post's state and does not notify, so the row looks the same until something
     * rebinds it.
     */
    public void collapseItem(int position){
        if(position < items.size() && position >= 0){
            if(getAdapterItemType(position) == AdapterItem.ItemType.POST){
                Post post = items.get(position).getPostContent();
                if (post.getState() != Post.State.ARTICLE_COLLAPSED) {
                    post.setState(Post.State.ARTICLE_COLLAPSED);
                }
            }
        }
    }

    /**
     * The viewed flag keeps this adapter from reporting the same post twice. The shown view count
     * goes up by one locally at the same time. A view that fails to send is queued, and
     * NetworkReceiver has StatisticsService send the queue on the next connection.
     */
    private void incrementViewCount(long id) {
        // The loop stops at the first row holding a post with this id, whether or not that post
        // was already viewed.
        for (AdapterItem item : items) {
            if (item.getItemType() == AdapterItem.ItemType.POST && item.getPostContent().getId() == id) {
                boolean viewed = item.getPostContent().isViewed();
                if (!viewed) {
                    item.getPostContent().setViews(item.getPostContent().getViews() + 1);
                    item.getPostContent().setViewed(true);
                    NewsApi.getInstance()
                            .postStatistics(Collections.singletonList(String.valueOf(id)),
                                    new ArrayList<>(),
                                    new ArrayList<>())
                            .doOnError(Throwable::printStackTrace)
                            .subscribe(FeedAdapter::logViewStatistic, error -> {
                                // On failure the post id is stored in the preferences and the
                                // statistics service flag is turned on.
                                AppPreferences.addListViewsId(context, String.valueOf(id));
                                AppPreferences.setStatisticsServiceEnabled(context, true);
                            });

                }

                break;
            }
        }

    }

    @SuppressWarnings("UnusedParameters")
    static void logViewStatistic(Statistic stats) {
        logger.info("successfully sent post view statistic");
    }

    /**
     * Uses the LinearLayoutManager's visible range. For example, with rows 4 to 9 visible and
     * openedPosition 6, the post collapses, openedPosition becomes -1 and the method returns true.
     * With openedPosition 12 it returns false and the post stays open.
     */
    private boolean collapseIfVisible() {
        if (items == null || items.isEmpty()) return false;
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (items.size() <= openedPosition) {
            return false;
        }
        if (openedPosition <= last && openedPosition >= first) {
            Post post = items.get(openedPosition).getPostContent();
            if (post != null) {
                post.setState(Post.State.ARTICLE_COLLAPSED);
            }
            notifyItemChanged(openedPosition);
            openedPosition = -1;
            return true;
        }
        return false;
    }

    @SuppressLint("StringFormatMatches")
    private void bindPostDetails(BasePostViewHolder holder, Post post) {
        Context context = holder.mTvFake.getContext();

        // The series row is hidden first, so a recycled holder never keeps the previous post's
        // series. bindSeries shows it again when this post has a series title.
        holder.mLlSeriesHolder.setVisibility(View.GONE);
        holder.mTvPostTitle.setText(post.getTitle());

        // displayed views are scaled by a factor from 3 to 7 taken from the post id
        long id = post.getId();
        // The cast applies before %, so the id is narrowed to int first. Examples with 50 stored
        // views: id 1234 gives lastDigit 4 and shows 200; id 1239 clamps to 7 and shows 350; id
        // 1230 clamps to 3 and shows 150. A negative narrowed id gives a negative lastDigit, which
        // also clamps to 3.
        int lastDigit = (int) id % 10;
        int factor = 3;
        if (lastDigit < 3) {
            factor = 3;
        } else if (lastDigit > 7) {
            factor = 7;
        } else {
            factor = lastDigit;
        }

        holder.mTvPostViews.setText(context.getString(R.string.pattern_item_feed_views,
                factor * post.getViews()));

        // A zero comment count hides both the count and the dot separator that goes with it.
        if (post.getCommentCount() == 0) {
            holder.mTvPostCommentsCount.setVisibility(View.GONE);
            holder.dotSeparator.setVisibility(View.GONE);
        } else {
            holder.mTvPostCommentsCount.setText(context.getString(R.string.pattern_item_feed_comments_pattern, post.getCommentCount()));
            holder.mTvPostCommentsCount.setVisibility(View.VISIBLE);
            holder.dotSeparator.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(post.getPublicDate())) {
            holder.mTvPostDate.setText(AppUtils.getRelativeTime(post.getPublicDate()));
        }
        // A bookmarked value of exactly 1 counts as bookmarked. Any other value shows the plain
        // icon and the normal text color.
        final boolean isBookmarked = post.getBookmarked() == 1;
        holder.mIvActionBookmark.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                isBookmarked ? R.drawable.icon_bookmark_selected : R.drawable.icon_bookmark, null));
        holder.mTvActionBookmark.setTextColor(context.getResources().getColor(isBookmarked ?
                R.color.colorAccent : R.color.text_color));

        bindSeries(post, holder);
    }

    /**
     * Ads insertion starts.
     * Call method insertAds(FeedItemArticleSimple, int)
     * to insert ads into opened news
     **/
    private void insertAds(FeedItemArticleSimple holder, int position) {
        // Checks the row after the article, so the body banner is skipped when an ad row already
        // follows it.
        if (!canInsertAdAt(position))
            return;

        if (adMap == null || adMap.isEmpty()) {
            return;
        }

        // The counter goes up before the NEWS_BODY list is checked. A bind that finds no body ads
        // still uses up a number.
        ++feedAdCounter;

        List<AdItem> ads = adMap.get(AdvertisingModel.AdvertisingTarget.NEWS_BODY);
        if (ads == null || ads.isEmpty()) {
            return;
        }

        // Each matching ad is bound in turn. bindPublisherAd empties the container first, so when
        // several ads match, the last one stays.
        for (AdItem ad : ads) {
            boolean appliesToTime = false;
            if (ad.getPosition() == feedAdCounter) {
                appliesToTime = true;
            }

            if (ad.getPosition() == -1) {
                appliesToTime = true;
            }

            if (appliesToTime) {
                // Only AdMob banners in the two banner sizes are placed. Other formats and
                // networks match silently and show nothing.
                switch (ad.getFormat()) {
                    case BANNER320X50:
                    case BANNER300X250:
                        switch (ad.getNetwork()) {
                            case admob:
                                bindPublisherAd(holder, (PublisherAdView) ad.getAd(), position);
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Looks one row ahead. For example, an article at row 4 in a list of 10 where row 5 is a
     * banner returns false. An article on the last row also returns false, because row i+1 does
     * not exist.
     */
    private boolean canInsertAdAt(int i) {
        ++i;
        return items.size() > i && getAdapterItemType(i) != AdapterItem.ItemType.FB_NATIVE_AD
                && getAdapterItemType(i) != AdapterItem.ItemType.ADMOB_BANNER
                && getAdapterItemType(i) != AdapterItem.ItemType.ADMOB_NATIVE_AD;
    }

    private void bindPublisherAd(FeedItemArticleSimple holder, PublisherAdView ad, int position) {
        FrameLayout adHolder = holder.bannerContainer;

        if (adHolder.getChildCount() > 0) {
            adHolder.removeAllViews();
        }

        // A body banner view can still be attached to another article's container, so it is
        // detached there first.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeAllViews();
        }

        holder.bannerContainer.addView(ad);
        holder.bannerContainer.setVisibility(View.VISIBLE);
        logger.info("Inserted publisher admob ads");
    }

    private void bindFacebookAdContent(SimpleNativeAdViewHolder holder, final com.facebook.ads.NativeAd content, int position) {
        // A null ad, or one with an empty title, leaves the holder's previous content as it was.
        if(content == null || AppUtils.isNullOrEmpty(content.getAdTitle())) return;

        holder.mTvAdTitle.setText(content.getAdTitle());
        holder.mTvAdCallToAction.setText(content.getAdCallToAction());
        holder.mTvFake.setText(String.valueOf(position));
        holder.mTvAdDescription.setText(content.getAdBody());
        holder.mMediaView.setAutoplay(true);
        holder.mMediaView.setNativeAd(content);

        holder.mSdvBrandIcon.setImageURI(Uri.parse(content.getAdIcon().getUrl()));

        View clickableArea = holder.mLlInteraction;
        // Registers the interaction layout with the ad SDK so taps there count as ad clicks.
        content.registerViewForInteraction(clickableArea);

        // The display event is logged on every bind, including rebinds of the same row.
        AnalyticsManager.getInstance().logEvent(TAG, "Advertisement", "native_intext_displayed", "fb");
    }


    private void bindArticleSimple(FeedItemArticleSimple holder, Post post) {
        // The read timer is keyed by the adapter position. onArticleDetached compares that
        // position with the tracker's page id before it stops the timer.
        tracker.startTimer(post.getTitle(), holder.getAdapterPosition());
        tracker.trackPageView(post.getTitle(), post.getAuthor());

        // Banner, image count and video container are reset for a recycled holder before the
        // content decides what to show again.
        holder.bannerContainer.setVisibility(View.GONE);
        holder.tvImagesCount.setVisibility(View.GONE);
        holder.flYoutubeContainer.setVisibility(View.GONE);
        holder.pbYoutubeProgress.setVisibility(View.VISIBLE);
        holder.mLlCirclesHolder.removeAllViews();
        // A post with empty content keeps all these views reset and skips the text, video, gallery
        // icon and read tracking.
        if (!AppUtils.isNullOrEmpty(post.getContent())) {
            holder.mTvPostTextContent.setText(Html.fromHtml(AppUtils.cleanHtml(post.getContent())));
            final Resources resources = holder.mTvFake.getContext().getResources();
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            // getDimension returns pixels, and dividing by density gives a dp value that is then
            // applied as sp. For example, a 16dp dimension at density 2 is 32px, which becomes
            // 16sp. Font size setting 0 is small, 1 normal and 2 large. Other values leave the
            // text size unchanged.
            float sp = resources.getDimension(R.dimen.article_text_size_normal) / metrics.density;
            switch (AppPreferences.getNewsFontSize(holder.mTvFake.getContext())){
                case 0:
                    sp = resources.getDimension(R.dimen.article_text_size_small) / metrics.density;
                    holder.mTvPostTextContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                    break;
                case 1:
                    sp = resources.getDimension(R.dimen.article_text_size_normal) / metrics.density;
                    holder.mTvPostTextContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                    break;
                case 2:
                    sp = resources.getDimension(R.dimen.article_text_size_large) / metrics.density;
                    holder.mTvPostTextContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                    break;
            }
            holder.mTvPostTextContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mFlInfeedAdRoot.setVisibility(View.GONE);

            // Only the first video entry plays, and only when the list is not empty and the entry
            // is not an empty string.
            if (post.getVideos().size() >= 1 && !TextUtils.isEmpty(post.getVideos().get(0))) {
                playYoutubeVideo(holder, post.getVideos().get(0), false);
            }
            // The full-screen gallery icon needs more than one image and a non-empty first URL.
            if (post.getImages().size() > 1 && !TextUtils.isEmpty(post.getImages().get(0).getImageUrl())) {
                holder.ivFullScreenGallery.setVisibility(View.VISIBLE);
            } else {
                holder.ivFullScreenGallery.setVisibility(View.GONE);
            }

            tracker.trackReadFinished(post.getTitle(), post.getAuthor());
        }
    }

    /**
     * Начало часть отвечающая за воспроизведение видео
     **/

    private void bindVideoPreview(BasePostViewHolder holder, Post post) {
        FeedItemArticleVideo videoHolder = (FeedItemArticleVideo) holder;
        videoHolder.flPreviewContent.setVisibility(View.VISIBLE);
        holder.flYoutubeContainer.setVisibility(View.GONE);
        if (post.getImages() != null && post.getImages().size() > 0) {
            videoHolder.imagePreview.setImageURI(post.getImages().get(0).getImageUrl());
        }

        videoHolder.flPreviewContent.setOnClickListener(view -> onVideoPreviewClick(videoHolder, holder, post, view));
    }

    void onVideoPreviewClick(FeedItemArticleVideo videoHolder, BasePostViewHolder holder, Post post, View view) {
        videoHolder.flPreviewContent.setVisibility(View.GONE);
        playYoutubeVideo(holder, post.getVideos().get(0), true);
    }

    /**
     * Offline, the player is hidden and a retry row is shown; tapping it runs this whole check
     * again. Online, a new service is built on every call, and the request is signed with the MD5
     * hex of the video id followed by the app id string.
     */
    private void playYoutubeVideo(BasePostViewHolder holder, String video, boolean isAutoplay) {

        boolean isNetwork = AppUtils.isNetworkConnected(context);
        if (!isNetwork) {
            holder.flYoutubeContainer.setVisibility(View.VISIBLE);
            holder.videoPlayerStandard.setVisibility(View.GONE);
            holder.ll_youtube_connection.setVisibility(View.VISIBLE);
            holder.ll_youtube_connection.setOnClickListener(view -> onYoutubeClick(holder, video, isAutoplay, view));
        } else {
            holder.flYoutubeContainer.setVisibility(View.VISIBLE);
            holder.ll_youtube_connection.setVisibility(View.GONE);

            SchedulingListCheckService service = new SchedulingListCheckService(
                    new YoutubeRequestBuilder(context).build()
            );
            service.checkList(video, "YOUR_APP_ID", AppUtils.md5Hex(video + "YOUR_APP_ID"), "urlencode")
                    .subscribe(media -> playMedia(holder, media), err -> onYoutubeError(holder, err));
        }
    }

    @SuppressWarnings("UnusedParameters")
    void onYoutubeClick(BasePostViewHolder holder, String video, boolean isAutoplay, View view) {
        playYoutubeVideo(holder, video, isAutoplay);
    }

    /**
     * mediaMap holds the checkList result. It must have at least one entry, and only the first
     * entry's value is played.
     */
    void playMedia(BasePostViewHolder holder, Map mediaMap) {
        holder.videoPlayerStandard.setVisibility(View.VISIBLE);
        // Takes the value of whichever entry the map's iterator returns first.
        MediaContent content = (MediaContent) ((Map.Entry) mediaMap.entrySet().iterator().next()).getValue();
        holder.videoPlayerStandard.setUp(content.getVideoMainUrl(), 1, "");
        if (!TextUtils.isEmpty("")) {
            loadInstreamAd(holder.flInstreamAds, holder.videoPlayerStandard);
        } else {
            holder.videoPlayerStandard.startVideo();
        }
    }

    @SuppressWarnings("UnusedParameters")
    static void onYoutubeError(BasePostViewHolder holder, Throwable err) {
        err.printStackTrace();
        holder.ll_youtube_connection.setVisibility(View.VISIBLE);
        holder.videoPlayerStandard.setVisibility(View.GONE);
    }

    /**
     * The ad size comes from the container's measured size converted to dp, so a container not yet
     * laid out gives a size of zero.
     */
    private void loadInstreamAd(final FrameLayout container, final JCVideoPlayerStandard player) {
        final com.facebook.ads.InstreamVideoAdView fbAdView = new com.facebook.ads.InstreamVideoAdView(context,
                "",
                new com.facebook.ads.AdSize(AppUtils.pxToDp(context, container.getMeasuredWidth()),
                        AppUtils.pxToDp(context, container.getMeasuredHeight())));

        // The main video starts only from onAdVideoComplete. An ad click hides the container, and
        // an error is only logged.
        fbAdView.setAdListener(new com.facebook.ads.InstreamVideoAdListener() {
            @Override
            public void onAdVideoComplete(com.facebook.ads.Ad ad) {
                container.setVisibility(View.GONE);
                player.startVideo();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                logger.debug(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                container.addView(fbAdView);
                fbAdView.show();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                container.setVisibility(View.GONE);
            }
        });

        fbAdView.loadAd();
    }

    /**
     * Окончание часть отвечающая за воспроизведение видео
     **/

    private void bindCollapsed(FeedItemArticleCollapsed holder, Post post, int position) {

        List<Image> images = post.getImages();

        // The condition reduces to "not exactly one image, or an empty first URL". For example, 0
        // or 3 images take the gallery branch, and one image with a URL takes the single-image
        // branch.
        if (images.size() == 0 || images.size() != 1 || TextUtils.isEmpty(images.get(0).getImageUrl())) {
            holder.mIvPostMainImage.setVisibility(View.GONE);
            holder.mRlGalleryRoot.setVisibility(View.VISIBLE);
            bindCollapsedGallery(holder, post, position);
        } else {
            holder.mRlGalleryRoot.setVisibility(View.GONE);
            holder.mIvPostMainImage.setVisibility(View.VISIBLE);
            // The GIF overlay is hidden up front, so a recycled holder does not show it over a
            // still image. onFinalImageSet shows it again for an animated image.
            holder.flGifContainer.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(post.getImages().get(0).getImageUrl())) {

                com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder requestBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                requestBuilder.setUri(post.getImages().get(0).getImageUrl());

                requestBuilder.setControllerListener(new com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                        // animated images wait for a tap on the gif overlay before playing
                        if (anim != null) {
                            holder.flGifContainer.setVisibility(View.VISIBLE);
                            holder.flGifContainer.setOnClickListener(view -> onGifContainerClick(anim, holder, view));
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }
                });

                // Passing the old controller lets the image library reuse it instead of building a
                // new one for each bind.
                requestBuilder.setOldController(holder.mIvPostMainImage.getController());
                com.facebook.imagepipeline.request.ImageRequest request = requestBuilder.getImageRequest();

                if (request != null) {
                    // The request is rebuilt from the same URL with progressive rendering on, so
                    // large images can draw before they finish loading.
                    com.facebook.imagepipeline.request.ImageRequest repeatedRequest =
                            com.facebook.imagepipeline.request.ImageRequestBuilder.fromRequest(requestBuilder.getImageRequest())
                                    .setProgressiveRenderingEnabled(true)
                                    .build();
                    requestBuilder.setImageRequest(repeatedRequest);
                }
                holder.mIvPostMainImage.setController(requestBuilder.build());
                holder.mIvPostMainImage.getHierarchy().setActualImageScaleType(new ImageHierarchyConfig());
            }
            holder.mLlCirclesHolder.removeAllViews();

            if(post.getVideos() != null ){
                // The play icon appears only when the post has no text and at least one video.
                // Otherwise the background is cleared for a recycled holder.
                if(TextUtils.isEmpty(post.getContent()) && post.getVideos().size() != 0){
                    holder.mFlPlayHolder.setBackgroundResource(R.drawable.ic_play);
                }else{
                    holder.mFlPlayHolder.setBackgroundDrawable(null);
                }
            }
        }
        // Applies on both branches, so the gallery icon shows whenever the post has more than one
        // image.
        if (post.getImages().size() > 1) {
            holder.ivFullScreenGallery.setVisibility(View.VISIBLE);
        } else {
            holder.ivFullScreenGallery.setVisibility(View.GONE);
        }
    }

    private void bindGallery(FeedItemArticleSimple holder, final Post post, int postPosition) {

        if (post.getImages() == null) return;

        final Context context = holder.mTvFake.getContext();
        List<String> list = new ArrayList<>();

        // When the first URL is empty, no pages are used at all, even if later images have URLs.
        if (post.getImages().size() == 0 || TextUtils.isEmpty(post.getImages().get(0).getImageUrl())) {

        } else {
            for (Image image : post.getImages()) {
                list.add(image.getImageUrl());
            }
        }

        // Dots and the image count appear only for more than one image. The dots were already
        // cleared in bindArticleSimple.
        if (list.size() > 1) {
            drawPageCircles(list.size(), holder.mLlCirclesHolder, 0);
        }


        if (list.size() > 1) {
            bindImagesCount(post, holder);
        }

        // The adapter gets the row position and this adapter, so page taps come back through
        // onGalleryPageClick.
        ImageGalleryAdapter pagerAdapter = new ImageGalleryAdapter(context, list, postPosition, this);
        holder.mVpGallery.setAdapter(pagerAdapter);


        // A rebound holder drops the listener of the post it showed before
        holder.mVpGallery.clearOnPageChangeListeners();
        holder.mVpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                drawPageCircles(post.getImages().size(), holder.mLlCirclesHolder, position);
                post.setGalleryPageOpened(position);
                AnalyticsManager.getInstance().logCategoryEvent(TAG, "NewsBody", "gallery_scroll");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        holder.mVpGallery.setOnClickListener(view -> onGalleryClick(post, view));


        // Restores the page the reader last selected, which onPageSelected saved in the post.
        if (post.getGalleryPageOpened() != 0) {
            holder.mVpGallery.setCurrentItem(post.getGalleryPageOpened());
            drawPageCircles(post.getImages().size(), holder.mLlCirclesHolder, post.getGalleryPageOpened());
        }

    }

    @SuppressWarnings("UnusedParameters")
    void onGalleryClick(Post post, View view) {
        openGalleryFromPost(post);
    }

    /**
     * Unlike bindGallery, every image URL is used, including empty ones, and dots and count are
     * drawn for any number of images. Zero images draw no dots.
     */
    private void bindCollapsedGallery(final FeedItemArticleCollapsed holder, final Post post, int postPosition) {



        final Context context = holder.mTvFake.getContext();
        holder.mLlCirclesHolder.removeAllViews();
        List<String> urls = new ArrayList<>();

        for (Image image : post.getImages()) {
            urls.add(image.getImageUrl());
        }

        drawPageCircles(urls.size(), holder.mLlCirclesHolder, 0);

        bindImagesCount(post, holder);

        ImageGalleryAdapter adapter = new ImageGalleryAdapter(context, urls, postPosition, this);
        holder.mVpGallery.setAdapter(adapter);
        // The saved page is set before and again after the listener is attached. The second call
        // also redraws the dots on that page.
        holder.mVpGallery.setCurrentItem(post.getGalleryPageOpened());

        holder.mVpGallery.clearOnPageChangeListeners();
        holder.mVpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                drawPageCircles(post.getImages().size(), holder.mLlCirclesHolder, position);
                post.setGalleryPageOpened(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        holder.mVpGallery.setOnClickListener(view -> onGalleryImageClick(post, view));

        if (post.getGalleryPageOpened() != 0) {
            holder.mVpGallery.setCurrentItem(post.getGalleryPageOpened());
            drawPageCircles(post.getImages().size(), holder.mLlCirclesHolder, post.getGalleryPageOpened());
        }

    }

    @SuppressWarnings("UnusedParameters")
    void onGalleryImageClick(Post post, View view) {
        openGalleryFromPost(post);
    }

    private void openGalleryFromPost(Post post) {

        AnalyticsManager.getInstance().logCategoryEvent("FeedAdapter", "Gallery", "gallery_open");
        openGallery(post.getId());
        // The opened article collapses after the gallery activity is launched.
        collapseOpenedPost();
    }

    private void bindImagesCount(Post post, FeedItemArticleCollapsed holder) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tvImagesCount.getLayoutParams();
        int marginLeft = 0;

        float scale = context.getResources().getDisplayMetrics().density;
        // Up to 8 images get a 19dp left margin and 9 or more get 15dp; the bottom margin is 14dp
        // in both cases. Values are multiplied by density and truncated. For example, at density
        // 1.5 the bottom margin is 21px and a 19dp margin is 28px.
        if (post.getImages().size() + 1 <= 9) {
            marginLeft = (int) (19 * scale);
            lp.setMargins(marginLeft, 0, 0, (int) (14 * scale));
        } else {
            marginLeft = (int) (15 * scale);
            lp.setMargins(marginLeft, 0, 0, (int) (14 * scale));
        }
        holder.tvImagesCount.setLayoutParams(lp);
        holder.tvImagesCount.setVisibility(View.VISIBLE);
        holder.tvImagesCount.setText(String.valueOf(
                post.getImages().size()
        ));
    }

    /**
     * Same placement rule as the collapsed overload, applied to the opened article's count view.
     */
    private void bindImagesCount(Post post, FeedItemArticleSimple holder) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.tvImagesCount.getLayoutParams();
        int marginLeft = 0;
        float scale = context.getResources().getDisplayMetrics().density;
        if (post.getImages().size() + 1 <= 9) {
            marginLeft = (int) (19 * scale);
            lp.setMargins(marginLeft, 0, 0, (int) (14 * scale));
        } else {
            marginLeft = (int) (15 * scale);
            lp.setMargins(marginLeft, 0, 0, (int) (14 * scale));
        }
        holder.tvImagesCount.setLayoutParams(lp);
        holder.tvImagesCount.setVisibility(View.VISIBLE);
        holder.tvImagesCount.setText(String.valueOf(
                post.getImages().size()
        ));
    }

    /**
     * Clears the dot row and draws one dot per page. For example, number 4 with activePoint 1
     * draws a large second dot and three small ones. An activePoint outside the range draws only
     * small dots.
     */
    private void drawPageCircles(int number, LinearLayout holder, int activePoint) {
        holder.removeAllViews();

        final Context context = holder.getContext();

        for (int i = 0; i < number; i++) {
            LinearLayout.LayoutParams lp;
            if (i == activePoint) {
                lp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.gallery_circles_big_size),
                        (int) context.getResources().getDimension(R.dimen.gallery_circles_big_size));
            } else {
                lp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.gallery_circles_small_size),
                        (int) context.getResources().getDimension(R.dimen.gallery_circles_small_size));
            }
            lp.setMargins((int) context.getResources().getDimension(R.dimen.gallery_circle_margin), 0,
                    (int) context.getResources().getDimension(R.dimen.gallery_circle_margin), 0);

            View circle = new View(context);
            circle.setLayoutParams(lp);

            // Context.getDrawable needs API level 21 (Lollipop). Older devices use the Resources
            // getDrawable call instead.
            if (AppUtils.isSdkAbove(Build.VERSION_CODES.LOLLIPOP)) {
                circle.setBackground(context.getDrawable(R.drawable.circle));
            } else {
                circle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle));
            }
            holder.addView(circle);
        }
    }

    /**
     * The database update runs on the io scheduler, and the result is delivered on the main
     * thread. Success does nothing and failure is only logged.
     */
    public void loadPostViews(long id) {
        PostDatabase.getInstance()
                .incrementViews(id)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FeedAdapter::onViewsIncremented, FeedAdapter::onViewsError);
    }

    @SuppressWarnings("UnusedParameters")
    static void onViewsIncremented(Void nothing) {
        //views are successfully incremented
    }

    static void onViewsError(Throwable e) {
        logger.errorWithCause("Error while incrementing posts views", e);
    }

    private boolean isAdItem(int i){
        AdapterItem.ItemType itemType = items.get(i).getItemType();

        if(items.size() < i) return false;

        // Three types count as ads: AdMob native, AdMob banner and Facebook native rows.
        return itemType == AdapterItem.ItemType.ADMOB_NATIVE_AD ||
                itemType == AdapterItem.ItemType.ADMOB_BANNER ||
                itemType == AdapterItem.ItemType.FB_NATIVE_AD;
    }

    /**
     * Ends with a full notifyDataSetChanged, even when no row was removed.
     */
    public void removeAdItems(){
        Iterator<AdapterItem> i = items.iterator();
        while (i.hasNext()) {
            AdapterItem item = i.next();
            if (item.getItemType() == AdapterItem.ItemType.ADMOB_NATIVE_AD ||
                    item.getItemType() == AdapterItem.ItemType.ADMOB_BANNER ||
                    item.getItemType() == AdapterItem.ItemType.FB_NATIVE_AD) {
                i.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void setAdMap(Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> adMap) {
        this.adMap = adMap;
    }

    /**
     * Positions in the FEED list are 1-based, and each insert shifts later rows. For example, ads
     * at positions 3 and 8 go to indexes 2 and 7. Then j starts at 12 and steps by 5, and each
     * pass adds a random ad from the list. The list grows with each insert, so the bound keeps
     * moving.
     */
    public void refreshAds(){
        if (adMap == null || adMap.isEmpty())
            return;

        removeAdItems();
        List<AdItem> ads = adMap.get(AdvertisingModel.AdvertisingTarget.FEED);

        if (ads == null || ads.isEmpty()) {
            return;
        }

        for (int i = 0; i < ads.size(); i++) {
            AdItem ad = ads.get(i);
            insertAdAt(ad.getPosition() - 1, ad);
            // after the last configured ad, random ads fill every fifth slot
            if(i == ads.size() - 1){
                for(int j = ads.get(i).getPosition() + 4; j < items.size(); j+=5){
                    // The random index comes from AppUtils.randomInRange between 0 and ads.size()
                    // - 1.
                    insertAdAt(j, ads.get(AppUtils.randomInRange(0, ads.size() - 1)));
                }
            }
        }
    }

    private void insertAdAt(int index, AdItem ad) {
        int sizeBefore = items.size();
        // Skips an index past the end or one already holding an ad. The notify then reports zero
        // inserted rows, because the size has not changed.
        if(items.size() <= index || isAdItem(index)){ }else {
            switch (ad.getFormat()) {
                case NATIVE:
                    switch (ad.getNetwork()) {
                        case admob:
                            items.add(index, new AdapterItem());
                            items.get(index)
                                    .setAdView(((NativeExpressAdItem) ad).getAd());
                            logger.warn("admob native inserted to position " + index);
                            break;
                        case facebook:
                            com.facebook.ads.NativeAd nativeContent = ((FacebookNativeAdItem) ad).getAd();

                            // Facebook native content is inserted only when isAdLoaded() returns true;
                            // otherwise the slot gets no item.
                            if (nativeContent.isAdLoaded()) {
                                items.add(index, new AdapterItem());
                                items.get(index)
                                        .setAdView(((FacebookNativeAdItem) ad).getAd());
                                logger.warn("facebook native inserted to position " + index);
                            }
                            break;
                    }
                    break;
                case BANNER300X250:
                case BANNER320X50:
                    items.add(index, new AdapterItem());
                    items.get(index)
                            .setAdView(((PublisherAdItem) ad).getAd());
                    logger.warn("admob publisher inserted to position " + index);
                    break;
            }
        }

        notifyItemRangeInserted(index, items.size() - sizeBefore);
    }

    @Override
    public void onGalleryPageClick(int position) {
        Post post = items.get(position).getPostContent();
        if (post.getImages() == null) return;

        if (post.getImages().size() > 1 && !post.getImages().get(0).getImageUrl().isEmpty()) {
            openGalleryFromPost(post);
        } else if (post.getState() == Post.State.ARTICLE_COLLAPSED) {
            openArticle(position);
        } else {
            closeArticle(position);
        }
    }

    /**
     * Removes every progress row without notifying. addNewPosts relies on refreshAds, or the
     * caller, to refresh the view.
     */
    private void removeProgressBars() {
        Iterator<AdapterItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            AdapterItem item = iterator.next();
            if (item.getItemType() == AdapterItem.ItemType.PROGRESSBAR) {
                iterator.remove();
            }
        }
    }

    private void bindSeries(final Post post, BasePostViewHolder holder) {
        // With no series or an empty title the row stays hidden, as bindPostDetails left it.
        if (post.getSeries() == null || TextUtils.isEmpty(post.getSeries().getTitle())) {
            return;
        }

        holder.mTvSeriesLabel.setText(post.getSeries().getTitle());
        holder.mLlSeriesHolder.setVisibility(View.VISIBLE);
    }

    private void addPlaceholder() {
       // Wraps a plain Object in an AdapterItem and appends it to the end of the list.
       items.add(new AdapterItem(new Object()));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        onArticleDetached(holder);

        // The layout position can be -1 or stale once a row is removed, so it is bounds-checked
        // before items is read.
        if (items == null || items.size() <= 0 || holder.getLayoutPosition() < 0 || holder.getLayoutPosition() >= items.size()) {
            return;
        }

        if (items.get(holder.getLayoutPosition()).getItemType() != AdapterItem.ItemType.POST) {
            return;
        }

        // A ClassCastException from a post row whose holder is not a BasePostViewHolder is caught.
        // The holder is then left as is.
        try {
            if(((BasePostViewHolder) holder).flInstreamAds.getChildCount() > 0){
                ((BasePostViewHolder) holder).flInstreamAds.removeAllViews();
            }
            JCVideoPlayerStandard player = ((BasePostViewHolder) holder).videoPlayerStandard;
            // Releases all videos only when this holder has a player, the shared media player
            // exists and the duration is positive.
            if (player != null && fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer != null && player.getDuration() > 0) {
                fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void releaseVideo() {
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    private void onArticleDetached(RecyclerView.ViewHolder holder) {
        // The timer stops only for the row whose adapter position equals the tracker's page id,
        // and only when that row's post is collapsed and has a title.
        if (holder.getAdapterPosition() != AnalyticsTracker.getInstance().getPageId() || holder.getAdapterPosition() < 0
                || items.get(holder.getAdapterPosition()).getPostContent() == null) {
            return;
        }
        Post post = items.get(holder.getAdapterPosition()).getPostContent();
        Post.State state = items.get(holder.getAdapterPosition()).getPostContent().getState();
        if (TextUtils.isEmpty(post.getTitle()) || state != Post.State.ARTICLE_COLLAPSED) {
            return;
        }
        tracker.stopTimer();
    }

    public long getLastPostId() {
        if(items != null) {
            // Works on a reversed copy, so the live list is not reordered. Returns the id of the
            // last post row, or -1 when there is none. Ad and dialog rows are skipped.
            List<AdapterItem> itemList = new ArrayList<>(items);
            Collections.reverse(itemList);
            for (AdapterItem item : itemList) {
                if(item.getItemType() == AdapterItem.ItemType.POST) {
                    return item.getPostContent().getId();
                }
            }
        }
        return -1;
    }

    @SuppressWarnings("UnusedParameters")
    static void onGifContainerClick(Animatable animatable, FeedItemArticleCollapsed holder, View view) {
        animatable.start();
        holder.flGifContainer.setVisibility(View.GONE);
    }
}
