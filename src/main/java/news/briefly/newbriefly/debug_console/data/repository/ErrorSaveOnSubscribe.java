/*
 * Deferred error save. It keeps the entry and context and, on each subscription, passes them to
 * ErrorRepository.storeError, so stamping and inserting happen on the subscribing thread.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;

import rx.Observable;
import rx.Subscriber;

final class ErrorSaveOnSubscribe implements Observable.OnSubscribe<Void>
{
    private final ErrorEntry error;

    private final Context context;

    private ErrorSaveOnSubscribe(ErrorEntry error, Context context)
    {
        this.error = error;
        this.context = context;
    }

    public static Observable.OnSubscribe<Void> create(ErrorEntry error, Context context)
    {
        return new ErrorSaveOnSubscribe(error, context);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber)
    {
        ErrorRepository.storeError(error, context, subscriber);
    }
}
