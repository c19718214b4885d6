/*
 * Deferred advert save. It captures the context and advert at creation, and each time the save
 * Observable is subscribed it passes them to AdvertRepository.storeAdvert. Nothing is written
 * before subscription, and each subscription writes again.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;

import rx.Observable;
import rx.Subscriber;

final class AdvertSaveOnSubscribe implements Observable.OnSubscribe<Void>
{
    private final Context context;

    private final AdvertId advert;

    private AdvertSaveOnSubscribe(Context context, AdvertId advertId)
    {
        this.context = context;
        advert = advertId;
    }

    public static Observable.OnSubscribe<Void> create(Context context, AdvertId advertId)
    {
        return new AdvertSaveOnSubscribe(context, advertId);
    }

    @Override
    public void call(Subscriber<? super Void> subscriber)
    {
        AdvertRepository.storeAdvert(context, advert, subscriber);
    }
}
