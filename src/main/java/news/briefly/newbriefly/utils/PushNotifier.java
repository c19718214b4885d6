/*
 * Turns an incoming push for a post into a device notification while also caching that post.
 * handlePush starts an asynchronous fetch of the post, which is filtered by title and saved to
 * PostDatabase. Without waiting for it, the push is logged to analytics, reported as delivered,
 * and shown as a notification; when the push has an image, Fresco loads it first. showNotification
 * picks a custom collapsed layout, a big-picture style, or custom layouts with the image,
 * depending on the bitmap and platform level. The post id is both the notification id and the
 * PendingIntent request code, so a later push for the same post replaces the earlier notification.
 */
package news.briefly.newbriefly.utils;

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
import android.text.Html;
import android.widget.RemoteViews;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.PushEntity;
import news.briefly.newbriefly.services.GcmIntentService;
import news.briefly.newbriefly.ui.activities.MainActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

/**
 * Analyzes GCM message and send notification if needed.
 */
public class PushNotifier {

    /**
     * Shared by all instances and locked whenever it formats. The HH:mm pattern uses the default
     * locale captured when the class loads.
     */
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Built from GcmIntentService's name, so analytics events logged here carry that service's
     * tag.
     */
    private static final String LOG_TAG = GcmIntentService.class.getSimpleName() + "_AppTag";
    private Context context;

    public PushNotifier(Context context) {
        this.context = context;
    }

    public void handlePush(PushEntity pushEntity) {
        // Nothing happens, neither the fetch nor the notification, when the user has turned
        // notifications off or the push carries no post id (-1).
        if (!AppPreferences.areNotificationsEnabled(context) || pushEntity.getPostId() == -1)
            return;

        //save post to data base
        NewsApi.getInstance()
                .getPost(pushEntity.getPostId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(PostTitleFilter.getInstance())
                .subscribe(PostSaveAction.getInstance(), StackTracePrinter.getInstance());

        // The fetch above runs on a new thread and saves on the main thread. This call starts
        // immediately, so the notification never waits for the save, and a failed fetch only
        // prints a stack trace.
        processPushEntity(pushEntity, context);
    }

    /**
     * Backs PostTitleFilter; returns a boxed Boolean as RxJava's Func1 requires.
     */
    static Boolean hasTitle(Post post) {
        return !AppUtils.isNullOrEmpty(post.getTitle());
    }

    /**
     * Backs PostSaveAction; it runs on the main thread because handlePush observes there.
     */
    static void savePost(Post post) {
        PostDatabase.getInstance().savePost(post);
    }

    /**
     * Logs and reports the received push, then shows its notification.
     */
    private void processPushEntity(final PushEntity pushEntity, final Context context) {

        // The analytics event, delivery report and console flag are each called before the
        // notification is shown or its image requested.
        AnalyticsManager.getInstance().logCategoryEvent(LOG_TAG,
                "Dialogs/communication",
                "push_notification_has_been_received");

        //Mark push as delivered
        NewsApi.getInstance().sendDeliveredStatistic(pushEntity.getPostId(), 3L,
                AppPreferences.getBrieflyActiveToken(context));

        ConsoleLauncher.sendWithFlag(context, pushEntity.getPostId(), true);
        // A push without an image is shown immediately; with an image, display waits for Fresco's
        // download and decode.
        if (!pushEntity.isImageExsist()) {
            buildAndShowNotification(context, pushEntity, null);
        } else {
            loadImageAndNotify(pushEntity, context);
        }
    }

    private void buildAndShowNotification(Context context, PushEntity pushEntity, Bitmap bitmap) {
        Intent notificationIntent;

        notificationIntent = MainActivity.createIntent(context, pushEntity.getPostId(), false);

        // FLAG_ONE_SHOT lets the PendingIntent fire once. Using the post id as request code keeps
        // intents for different posts separate.
        showNotification(context, pushEntity, PendingIntent.getActivity(context, pushEntity
                .getPostId(), notificationIntent, PendingIntent.FLAG_ONE_SHOT), bitmap);

    }

    void loadImageAndNotify(final PushEntity pushEntity, final Context context) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(pushEntity.getImage()))
                        .setImageDecodeOptions(com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().build())
                        .build(), context);

        BaseBitmapDataSubscriber dataSubscriber =
                new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        buildAndShowNotification(context, pushEntity, null);
                    }

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            buildAndShowNotification(context, pushEntity, bitmap);
                        } else {
                            buildAndShowNotification(context, pushEntity, null);
                        }
                    }
                };

        // Callbacks run on the UI thread through UiThreadImmediateExecutorService. Both failure
        // and a null or recycled bitmap fall back to a text-only notification, so an image problem
        // does not suppress it.
        dataSource.subscribe(dataSubscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());


    }

    public void showNotification(Context context, PushEntity pushEntity,
                                 PendingIntent resultPendingIntent, Bitmap bitmap) {
        int defaultsValue;
        // Silent pushes keep only the light; otherwise sound and vibration follow the user's
        // preferences through getNotificationDefaults.
        if (pushEntity.isSilent()) {
            defaultsValue = Notification.DEFAULT_LIGHTS;
        } else {
            defaultsValue = getNotificationDefaults(context);
        }

        // With an image, the big-picture style carries the bitmap and the HTML-rendered message as
        // its summary. On Jelly Bean and later, the rich variant adds custom layouts on top of
        // this style.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle =
                    new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.setSummaryText(Html.fromHtml(pushEntity.getMessage()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                showRichNotification(context, pushEntity, resultPendingIntent, bitmap,
                        bigPictureStyle, defaultsValue);
            } else {
                showBigPictureNotification(context, pushEntity, resultPendingIntent,
                        bigPictureStyle, defaultsValue);
            }

        } else {
            showSimpleNotification(context, pushEntity, resultPendingIntent, defaultsValue);
        }
    }

    private void showSimpleNotification(Context context, PushEntity pushEntity,
                                        PendingIntent resultPendingIntent, int defaultsValue) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);

        // The time shown is when the notification is built, not when the push was sent.
        Calendar now = Calendar.getInstance();
        String formattedTime;
        // Pushes are handled on more than one thread, and the formatter is not thread-safe
        synchronized (TIME_FORMAT) {
            formattedTime = TIME_FORMAT.format(now.getTime());
        }

        // Collapsed custom layout showing the HTML-rendered message and the time. The rich variant
        // fills the same tv_tittle and tv_time ids in both of its layouts.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_from_gcm);
        remoteViews.setTextViewText(R.id.tv_tittle, Html.fromHtml(pushEntity.getMessage
                ()));
        remoteViews.setTextViewText(R.id.tv_time, formattedTime);

        builder
                .setSmallIcon(R.drawable.logo_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContent(remoteViews)
                .setDefaults(defaultsValue)
                .setContentIntent(resultPendingIntent);
        // Notifying with the post id replaces any notification already showing for that post.
        notificationManager.notify(pushEntity.getPostId(), builder.build());
    }


    /**
     * Used below Jelly Bean: a standard app-name title and message text with the big-picture
     * style, and no custom layout.
     */
    private void showBigPictureNotification(Context context, PushEntity pushEntity,
                                            PendingIntent resultPendingIntent,
                                            NotificationCompat.BigPictureStyle style,
                                            int defaultsValue) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);


        builder
                .setSmallIcon(R.drawable.logo_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(Html.fromHtml(pushEntity.getMessage()))
                .setDefaults(defaultsValue)
                .setStyle(style)
                .setContentIntent(resultPendingIntent);

        notificationManager.notify(pushEntity.getPostId(), builder.build());
    }

    private void showRichNotification(Context context, PushEntity pushEntity,
                                      PendingIntent resultPendingIntent, Bitmap bitmap,
                                      NotificationCompat.BigPictureStyle style, int defaultsValue) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);

        Calendar now = Calendar.getInstance();
        String formattedTime;
        // Pushes are handled on more than one thread, and the formatter is not thread-safe
        synchronized (TIME_FORMAT) {
            formattedTime = TIME_FORMAT.format(now.getTime());
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_from_gcm);
        remoteViews.setTextViewText(R.id.tv_tittle, Html.fromHtml(pushEntity.getMessage
                ()));
        remoteViews.setTextViewText(R.id.tv_time, formattedTime);

        // The expanded layout repeats the message and time and adds the image in iv_big_image.
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_from_gcm_big_style);
        bigRemoteViews.setTextViewText(R.id.tv_tittle, Html.fromHtml(pushEntity.getMessage()));
        bigRemoteViews.setTextViewText(R.id.tv_time, formattedTime);
        bigRemoteViews.setImageViewBitmap(R.id.iv_big_image, bitmap);

        builder
                .setSmallIcon(R.drawable.logo_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(defaultsValue)
                .setStyle(style)
                .setContent(remoteViews)
                .setContentIntent(resultPendingIntent)
                .setCustomBigContentView(bigRemoteViews);

        notificationManager.notify(pushEntity.getPostId(), builder.build());
    }


    /**
     * Builds notification and shows notification.
     *
     * @param context               context
     * @param remoteMessage         message
     * @param notificationRequestId used to identify notification
     */
    public void showRemoteMessage(Context context, RemoteMessage remoteMessage,
                                  int notificationRequestId) {
        // Only the global notifications preference is checked here.
        // remoteMessage.getNotification() must be non-null, so the message has to carry a
        // notification payload.
        if (!AppPreferences.areNotificationsEnabled(context)
                ) {
            return;
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        int defaults = getNotificationDefaults(context);
        builder
                .setSmallIcon(R.drawable.logo_push)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody());

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notificationRequestId selects the notification slot; reusing an id replaces that
        // notification.
        notificationManager.notify(notificationRequestId, builder.build());
    }

    private int getNotificationDefaults(Context context) {
        // Lights are always on, and the sound and vibration bits are OR-ed in from preferences.
        // With both enabled the result is DEFAULT_LIGHTS | DEFAULT_SOUND | DEFAULT_VIBRATE.
        int mode = Notification.DEFAULT_LIGHTS;
        if (AppPreferences.isSoundEnabled(context)) {
            mode |= Notification.DEFAULT_SOUND;
        }
        if (AppPreferences.isVibrationsEnabled(context)) {
            mode |= Notification.DEFAULT_VIBRATE;
        }
        return mode;
    }

}
