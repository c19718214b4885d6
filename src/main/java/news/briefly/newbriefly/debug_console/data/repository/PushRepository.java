/*
 * Push log access over the push log DAO. addPush and updatePush return lazy Observables that stamp
 * and insert, or mark a push shown, when subscribed. getPushes queries immediately for the given
 * day count, and every operation builds its own DAO from the context.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.storage.dao.PushLogDao;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

import rx.Observable;
import rx.Subscriber;

public class PushRepository
{
    public Observable<Void> addPush(Context context, Push push)
    {
        return Observable.create(PushAddOnSubscribe.create(push, context));
    }

    static void storePush(final Push push, Context context, final Subscriber<? super Void> subscriber)
    {
        // The caller's Push object is mutated: its date and time become the current clock reading,
        // formatted by DateFormats, before the insert.
        Date date = Calendar.getInstance().getTime();
        push.setDate(DateFormats.DATE_FORMAT.format(date));
        Date time = Calendar.getInstance().getTime();
        push.setTime(DateFormats.TIME_FORMAT.format(time));

        new PushLogDao(context).insertPush(push);
    }

    public Observable<Void> updatePush(Context context, Push push)
    {
        return Observable.create(PushUpdateOnSubscribe.create(context, push));
    }

    /**
     * Runs on subscription of the update Observable, and its order relative to the insert depends
     * on the scheduler the caller subscribes on.
     */
    static void storeUpdatedPush(Context context, final Push push, Subscriber<? super Void> subscriber)
    {
        new PushLogDao(context).markPushShown(push);
    }

    public Observable<List<Push>> getPushes(Context context, int days)
    {
        // The DAO query runs when getPushes is called, not on subscription, because just wraps the
        // finished list.
        return Observable.just(new PushLogDao(context).getPushLogsSince(days));
    }
}
