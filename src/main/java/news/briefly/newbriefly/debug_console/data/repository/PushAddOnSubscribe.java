/*
 * Deferred push insert. It holds the push and context and calls PushRepository.storePush on every
 * subscription, which stamps the push's date and time and then inserts it.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import news.briefly.newbriefly.debug_console.data.model.Push;

import rx.Observable;
import rx.Subscriber;

final class PushAddOnSubscribe implements Observable.OnSubscribe<Void>
{
    private final Push push;

    private final Context context;

    private PushAddOnSubscribe(Push push, Context context)
    {
        this.push = push;
        this.context = context;
    }

    public static Observable.OnSubscribe<Void> create(Push push, Context context)
    {
        return new PushAddOnSubscribe(push, context);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber)
    {
        PushRepository.storePush(push, context, subscriber);
    }
}
