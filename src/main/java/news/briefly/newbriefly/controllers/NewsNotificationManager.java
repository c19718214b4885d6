/*
 * Builds the persistent latest-news notification and controls ImmortalNotificationService. The
 * service is started only while the immortal-notification preference is on, and stopService turns
 * the preference off before stopping the service. buildNewsNotification returns a notification
 * with a placeholder image at once, then loads the post's first image with Fresco and, once it
 * arrives, reposts the notification with that bitmap under id 404. The singleton keeps the first
 * Context it was given.
 */
package news.briefly.newbriefly.controllers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.services.ImmortalNotificationService;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

public class NewsNotificationManager {

    private static final String TAG = NewsNotificationManager.class.getSimpleName();

    private Context context;

    static NewsNotificationManager instance;

    private NewsNotificationManager(Context context) {
        this.context = context;
    }

    public static NewsNotificationManager getInstance(Context context){
        if (instance == null) {
            instance = new NewsNotificationManager(context);
        }
        return instance;
    }

    public void ensureService(){
        if (AppPreferences.isImmortalNotification(context)) {
            // Uses a fixed action; startService lets the caller choose the action under the same
            // preference check.
            ImmortalNotificationService.start(context, "update_or_create_service");
        }
    }

    public void startService(String action) {
        if (AppPreferences.isImmortalNotification(context)) {
            ImmortalNotificationService.start(context, action);
        }
    }

    public void stopService(){
        // The preference is cleared first, so a later ensureService or startService does not
        // restart the service.
        AppPreferences.setImmortalNotification(context, false);
        ImmortalNotificationService.stop(context);
    }

    public Notification buildNewsNotification(Post post) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_last_news);

        remoteViews.setTextViewText(R.id.tv_news_title, post.getTitle());

        Intent refreshIntent = new Intent(context, ImmortalNotificationService.class);
        // The refresh button starts the service with action "next_intent_action" and extra 101;
        // flags 0 reuse an existing matching PendingIntent as it is.
        refreshIntent.putExtra("next_intent_action", 101);
        refreshIntent.setAction("next_intent_action");
        PendingIntent retryPendingIntent = PendingIntent.getService(context, 101,
                refreshIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_refresh_container, retryPendingIntent);

        remoteViews.setImageViewResource(R.id.iv_news_image, R.drawable.notification_placeholder);

        Intent switchIntent = MainActivity.createIntent(context, post.getId(),
                true);
        // The post id, cast to int, is the request code, so each post gets its own PendingIntent
        // and FLAG_UPDATE_CURRENT refreshes its extras; ids beyond int range wrap, for example
        // 4294967297 becomes 1.
        PendingIntent pendingSwitchIntent = PendingIntent.getActivity(context,
                (int)post.getId(), switchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                ua.insomnia.venezuela.newsi.R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(icon)
                .setSmallIcon(R.drawable.logo_push)
                .setContent(remoteViews)
                .setContentIntent(pendingSwitchIntent);

        // Maximum priority is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        final Notification notification = builder.build();

        // the placeholder is replaced by the post image once it has been loaded
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(
                        post.getImages().get(0).getImageUrl()))
                                .setImageDecodeOptions(com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().build()).build(), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber () {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {

                if (bitmap != null && !bitmap.isRecycled()) {
                    remoteViews.setImageViewBitmap(R.id.iv_news_image, bitmap);

                    ((NotificationManager) context.getSystemService(
                            Context.NOTIFICATION_SERVICE)).notify(
                            404, builder.build());
                }
            }

            // On failure the placeholder image stays in place.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }

        } , com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());

        return notification;
    }


}
