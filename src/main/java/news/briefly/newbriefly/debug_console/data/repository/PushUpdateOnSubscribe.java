/*
 * Deferred push update. It keeps the context and push and calls PushRepository.storeUpdatedPush on
 * each subscription; create takes context before push, the reverse of PushAddOnSubscribe.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import news.briefly.newbriefly.debug_console.data.model.Push;

import rx.Observable;
import rx.Subscriber;

final class PushUpdateOnSubscribe implements Observable.OnSubscribe<Void>
{
    private final Context context;

    private final Push push;

    private PushUpdateOnSubscribe(Context context, Push push)
    {
        this.context = context;
        this.push = push;
    }

    public static Observable.OnSubscribe<Void> create(Context context, Push push)
    {
        return new PushUpdateOnSubscribe(context, push);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber)
    {
        PushRepository.storeUpdatedPush(context, push, subscriber);
    }
}
