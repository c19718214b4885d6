/*
 * Read-only presenter for the tip log screen. It fetches tips for a day window, groups them by
 * date on the main thread, prints the stack trace on failure and passes the result to the caller's
 * subscriber. The latest subscription is kept so that unsubscribe can cancel it.
 */
package news.briefly.newbriefly.debug_console.actions;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.data.repository.TipRepository;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class TipPresenter
{
    private static final String LOG_TAG = TipPresenter.class.getSimpleName();

    private TipRepository tipRepository = new TipRepository();

    private Subscription subscription = Subscriptions.empty();

    public void loadTips(Context context, int days, Subscriber<LinkedHashMap<String, List<Tip>>> subscriber)
    {
        // Each call replaces the stored subscription without cancelling the previous one;
        // doOnError comes after map, so it also sees exceptions raised while grouping.
        subscription = tipRepository.getTips(context, days)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(TipListMapper.getInstance())
                .doOnError(TipLoadStackTraceAction.getInstance())
                .subscribe(subscriber);
    }

    public void unsubscribe()
    {
        if (!subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }
}
