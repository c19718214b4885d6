/*
 * Read-only source for the tip screen. getTips queries the deferred link log DAO at call time for
 * the given day count and wraps the list in an Observable.
 */
package news.briefly.newbriefly.debug_console.data.repository;

import android.content.Context;

import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.storage.dao.DeferredLinkLogDao;

import rx.Observable;

public class TipRepository
{
    public Observable<List<Tip>> getTips(Context context, int days)
    {
        return Observable.just(new DeferredLinkLogDao(context).getDeferredLinksSince(days));
    }
}
