/*
 * Subscriber base whose three callbacks do nothing, so a subclass overrides only the ones it
 * needs.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.Subscriber;

public abstract class EmptySubscriber<T> extends Subscriber<T>
{
    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onNext(T t) {}
}
