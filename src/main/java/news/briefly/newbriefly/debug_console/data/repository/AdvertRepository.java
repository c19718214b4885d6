/*
 * Advert log access over the advert id DAO. Saves return a lazy Observable that inserts on
 * subscription, the read wraps a list that has already been fetched, and clearing deletes at once
 * on the calling thread. Each operation creates its own DAO from the given context.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.storage.dao.AdIdLogDao;

import rx.Observable;
import rx.Subscriber;

public class AdvertRepository
{
    public Observable<Void> saveAdvert(Context context, AdvertId advert)
    {
        return Observable.create(AdvertSaveOnSubscribe.create(context, advert));
    }

    /**
     * Runs when the save Observable is subscribed, so the insert happens on whatever thread
     * subscribeOn chose.
     */
    static void storeAdvert(Context context, final AdvertId advert, Subscriber<? super Void> subscriber)
    {
        new AdIdLogDao(context).insertAdId(advert);
    }

    public Observable<List<AdvertId>> getAdverts(Context context)
    {
        // The DAO query runs here when getAdverts is called, because just wraps a value already
        // computed; subscribing later only emits that list.
        return Observable.just(new AdIdLogDao(context).getAllAdIds());
    }

    public void clearAdverts(Context context)
    {
        new AdIdLogDao(context).deleteAllAdIds();
    }
}
