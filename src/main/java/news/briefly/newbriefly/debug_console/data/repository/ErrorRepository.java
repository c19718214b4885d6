/*
 * Error log access over the ad error DAO. saveError returns a lazy Observable whose subscription
 * stamps the entry with the current date and time and then inserts it. getErrors queries the DAO
 * immediately for the given day count and wraps the list in an Observable.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.storage.dao.AdErrorLogDao;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

import rx.Observable;
import rx.Subscriber;

public class ErrorRepository
{
    public Observable<Void> saveError(Context context, ErrorEntry error)
    {
        return Observable.create(ErrorSaveOnSubscribe.create(error, context));
    }

    static void storeError(final ErrorEntry errorEntry, Context context, final Subscriber<? super Void> subscriber)
    {
        // The passed entry is mutated: any date or time the caller set is replaced with the clock
        // reading, formatted by DateFormats, before the insert.
        Date date = Calendar.getInstance().getTime();
        errorEntry.setDate(DateFormats.DATE_FORMAT.format(date));
        Date time = Calendar.getInstance().getTime();
        errorEntry.setTime(DateFormats.TIME_FORMAT.format(time));

        new AdErrorLogDao(context).insertAdError(errorEntry);
    }

    public Observable<List<ErrorEntry>> getErrors(Context context, int days)
    {
        // days is passed to the DAO unchanged, and the query runs when this method is called
        // rather than on subscription.
        return Observable.just(new AdErrorLogDao(context).getAdErrorsSince(days));
    }
}
