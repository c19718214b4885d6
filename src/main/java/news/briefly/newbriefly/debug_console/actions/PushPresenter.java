/*
 * Links the push log screen to PushRepository. addPush and updatePush subscribe their write
 * Observables on the main thread, log failures through per-push action objects and print stack
 * traces in the terminal handler. loadPushes fetches pushes for a day window off the main thread,
 * maps the list to a keyed map and delivers it to the caller's subscriber on the main thread. The
 * static hooks here are called back by the action classes in this package. Only the latest load's
 * subscription is held for unsubscribe, and writes are never cancelled by it.
 */
package news.briefly.newbriefly.debug_console.actions;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.data.repository.PushRepository;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class PushPresenter
{
    private static final String LOG_TAG = PushPresenter.class.getSimpleName();

    private PushRepository pushRepository = new PushRepository();

    /**
     * It starts empty so that unsubscribe works before any load.
     */
    private Subscription subscription = Subscriptions.empty();

    public void addPush(Context context, Push push)
    {
        // The insert is queued on the main thread, as is updatePush, so a push is stored before it
        // is marked shown. The failure action is built per call so the log can name this push's id.
        pushRepository.addPush(context, push)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(PushAddFailureAction.create(push))
                .subscribe(
                        PushAddSuccessAction.getInstance(),
                        PushSaveStackTraceAction.getInstance()
                );
    }

    static void logAddPushFailure(Push push, Throwable throwable)
    {
        // It reads push.getId(), so the push captured by PushAddFailureAction must not be null.
        Log.e(LOG_TAG, "cannot add push with id " + push.getId());
    }

    /**
     * Called by PushAddSuccessAction; the Void item is ignored.
     */
    static void onAddPushSuccess(Void aVoid) {}

    public void updatePush(Context context, Push push)
    {
        // Queued behind addPush on the main thread: on another thread it could run before the insert.
        pushRepository.updatePush(context, push)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(PushUpdateFailureAction.create(push))
                .subscribe(ClearAction.getInstance(), PrintStackTraceAction.getInstance());
    }

    static void logUpdatePushFailure(Push push, Throwable throwable)
    {
        // Called by PushUpdateFailureAction with the push it captured; only the id goes into the
        // message.
        Log.e(LOG_TAG, "cannot update push id = " + push.getId());
    }

    static void onUpdatePushSuccess(Void aVoid) {}

    public void loadPushes(Context context, int days, Subscriber<LinkedHashMap<String, List<Push>>> subscriber)
    {
        // The new subscription replaces the stored one without cancelling it. ListGroupMapper runs
        // after observeOn, on the main thread, and ErrorAction is built from the same days value
        // passed to the repository.
        subscription = pushRepository.getPushes(context, days)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ListGroupMapper.getInstance())
                .doOnError(ErrorAction.create(days))
                .subscribe(subscriber);
    }

    /**
     * Only the day count goes into the message, for example "cannot get pushes by last 7 days"
     * when days is 7.
     */
    static void logLoadPushesFailure(int days, Throwable throwable)
    {
        Log.e(LOG_TAG , "cannot get pushes by last " + days +  " days");
    }

    public void unsubscribe()
    {
        if (!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }
}
