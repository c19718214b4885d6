/*
 * Links the error log screen to ErrorRepository. A save stamps and inserts an entry on the io
 * scheduler and reports the result on the main thread. A load fetches entries for a day window,
 * groups them by date and hands the map to the caller's subscriber. Failures are logged through
 * small callback classes that call the static hooks here. Only the latest load's subscription is
 * kept for unsubscribe.
 */
package news.briefly.newbriefly.debug_console.actions;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.data.repository.ErrorRepository;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class ErrorPresenter
{
    private static final String LOG_TAG = PushPresenter.class.getSimpleName();

    private ErrorRepository errorRepository = new ErrorRepository();

    private Subscription subscription = Subscriptions.empty();

    public void saveError(Context context, ErrorEntry errorEntry)
    {
        // Saves use the io pool, so concurrent saves may run on different threads and their insert
        // order is not fixed.
        errorRepository.saveError(context, errorEntry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorSaveFailureAction.getInstance())
                .subscribe(
                        ErrorSaveSuccessAction.getInstance(),
                        ErrorSaveStackTraceAction.getInstance()
                );
    }

    /**
     * Called through ErrorSaveFailureAction; only a fixed message is logged, not the throwable.
     */
    static void logSaveErrorFailure(Throwable throwable)
    {
        Log.e(LOG_TAG, "cannot save addError ");
    }

    static void onSaveErrorSuccess(Void aVoid) {}

    public void loadErrors(Context context, int days, Subscriber<LinkedHashMap<String, List<ErrorEntry>>> subscriber)
    {
        // days goes to the repository unchanged and is also captured by the failure action, so the
        // log line names the same window. Each call overwrites the previous subscription without
        // cancelling it.
        subscription = errorRepository.getErrors(context, days)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ErrorListMapper.getInstance())
                .doOnError(ErrorLoadFailureAction.create(days))
                .subscribe(subscriber);
    }

    static void logLoadErrorsFailure(int days, Throwable throwable)
    {
        Log.e(LOG_TAG , "cannot get addErrors by last " + days + " days");
    }

    public void unsubscribe()
    {
        if (!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }
}
