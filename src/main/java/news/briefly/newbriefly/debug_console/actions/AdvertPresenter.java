/*
 * Links the advert log screen to AdvertRepository. Saves run on a single worker thread shared by
 * all instances. Loads read the stored ids, group them by tag and deliver the map to the caller's
 * subscriber on the main thread. Clearing calls the repository directly. The success and failure
 * callbacks are small singleton classes that call the package-private static hooks here. Only the
 * latest load's subscription is held, so unsubscribe cancels that load and never a save.
 */
package news.briefly.newbriefly.debug_console.actions;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.data.repository.AdvertRepository;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AdvertPresenter
{
    private static final String LOG_TAG = AdvertPresenter.class.getSimpleName();

    /**
     * It is static, so every presenter instance shares this one thread and saves from different
     * instances queue behind each other.
     */
    private static final Scheduler SAVES = Schedulers.from(Executors.newSingleThreadExecutor());

    private AdvertRepository advertRepository = new AdvertRepository();

    /**
     * It starts as an empty subscription so that unsubscribe works before the first load.
     */
    private Subscription subscription = Subscriptions.empty();

    public void saveAdvert(Context context, AdvertId advertId)
    {
        // The insert runs off the main thread, one save after another in the order asked for.
        // doOnError logs before the subscribe error action prints the trace.
        advertRepository.saveAdvert(context, advertId)
                .subscribeOn(SAVES)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(AdvertSaveFailureAction.getInstance())
                .subscribe(
                        AdvertSaveSuccessAction.getInstance(),
                        AdvertSaveStackTraceAction.getInstance()
                );
    }

    static void onSaveAdvertSuccess(Void aVoid) {}

    /**
     * Called through AdvertSaveFailureAction from the save pipeline's doOnError; the message does
     * not include the throwable.
     */
    static void logSaveAdvertFailure(Throwable throwable)
    {
        Log.e(LOG_TAG, "cannot save advert id ");
    }

    public void loadAdverts(Context context, Subscriber<LinkedHashMap<String, List<AdvertId>>> subscriber)
    {
        // Each call replaces the stored subscription without cancelling the previous one. Because
        // map follows observeOn, grouping runs on the main thread, and doOnError also sees
        // exceptions thrown by the mapper.
        subscription = advertRepository.getAdverts(context)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(AdvertListMapper.getInstance())
                .doOnError(AdvertLoadFailureAction.getInstance())
                .subscribe(subscriber);
    }

    static void logLoadAdvertsFailure(Throwable throwable)
    {
        Log.e(LOG_TAG , "cannot get advertIds");
    }

    public void clearAdverts(Context context)
    {
        // Runs synchronously on the calling thread with no scheduler, unlike the save and load
        // paths.
        advertRepository.clearAdverts(context);
    }

    public void unsubscribe()
    {
        if (!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }
}
