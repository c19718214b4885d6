/*
 * Keeps a foreground notification showing one recent post and lets the user step through posts.
 * The "update_or_create_service" action starts an hourly network fetch on first use and reloads
 * the 15 newest stored posts on later calls. Each result replaces the list, resets the index to
 * zero and shows the first post. The "next_intent_action" action advances the index cyclically.
 * Every post uses notification id 404, so each replaces the last; onDestroy cancels it and shuts
 * the fetch executor down.
 */
package news.briefly.newbriefly.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.NewsNotificationManager;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.startup.PostDatabase;

import rx.schedulers.Schedulers;

public class ImmortalNotificationService extends Service {
    /**
     * Position in posts of the post on screen; kept below posts.size() whenever posts is
     * non-empty.
     */
    private int currentIndex = 0;
    /**
     * Starts empty in onCreate, so a "next" action before any load shows nothing; each load
     * replaces the whole list.
     */
    private List<Post> posts;
    /**
     * Null until the first refresh; whether it is set decides if refreshNotification schedules the
     * hourly fetch or just reloads from the database.
     */
    private ScheduledExecutorService executor;
    NotificationManager notificationManager;

    public ImmortalNotificationService() {
    }

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, ImmortalNotificationService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, ImmortalNotificationService.class);
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        posts = new ArrayList<>( );
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service with a null intent, which is skipped
        // here. The recreated service then has an empty list until a refresh action arrives.
        if (intent != null) {
            switch (intent.getAction()) {
                case "next_intent_action":
                    // Example with 3 posts: index 2 becomes 3, which is not below 3, so it wraps
                    // to 0. With no posts the index also wraps to 0 and nothing is shown.
                    setCurrentIndex(++currentIndex);
                    if (currentIndex >= posts.size()) {
                        setCurrentIndex(0);
                    }
                    if (!posts.isEmpty()) {
                        showPost(posts.get(currentIndex));
                    }
                    break;
                case "update_or_create_service":
                    refreshNotification();
                    break;
            }
        }
        return START_STICKY;
    }

    private void refreshNotification() {
        AnalyticsManager.getInstance().logCategoryEvent("ImmortalNotificationService",
                "Dialogs/communication", "sticked_push_updated");
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
            // Fetch fresh posts right away and then once an hour
            executor.scheduleAtFixedRate(this::fetchPosts, 0L, 3600L, TimeUnit.SECONDS);
        } else {
            // Later refreshes read the database instead of the network, so no second scheduled
            // task is added.
            loadPosts();
        }
    }

    public void stopUpdates() {
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }

    public void showPost(Post post) {
        // Running in the foreground under id 404 keeps the service alive, and each call replaces
        // the post shown before.
        startForeground(404, NewsNotificationManager.getInstance(this).buildNewsNotification(post));
    }

    private void loadPosts() {
        PostDatabase.getInstance().observeRecentPosts(15)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPostsLoaded, this::logError);
    }

    final void fetchPosts() {
        // Network results are saved to the database first. On a network error the 15 newest cached
        // posts are emitted instead, so the notification still changes while offline.
        NewsApi.getInstance().getPosts(AppUtils.initAppState(getApplicationContext()), 0L)
                .doOnNext(ImmortalNotificationService::savePosts)
                .onErrorResumeNext(ImmortalNotificationService::loadCachedPosts)
                // the list and index are only touched on the main thread
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPostsLoaded, this::logError);
    }

    private static void savePosts(List posts) {
        PostDatabase.getInstance().savePosts(posts);
    }

    private static rx.Observable<List<Post>> loadCachedPosts(Throwable throwable) {
        return PostDatabase.getInstance().observeRecentPosts(15);
    }

    private void logError(Throwable error) {
        error.printStackTrace();
    }

    private void onPostsLoaded(List<Post> posts) {
        // The index is reset before the list is swapped, so it never points past the end of a
        // shorter new list.
        setCurrentIndex(0);
        this.posts = posts;
        if (!this.posts.isEmpty()) {
            showPost(this.posts.get(currentIndex));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification, then stops the hourly fetch; a later refresh
        // creates a new executor.
        notificationManager.cancel(404);
        stopUpdates();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
