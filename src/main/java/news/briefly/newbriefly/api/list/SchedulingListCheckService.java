/*
 * Wraps another ListCheckService so that each checkList call subscribes on a fresh thread from
 * Schedulers.newThread and delivers its results on the Android main thread, where callers can
 * update the UI directly. Arguments and results pass through unchanged, and the wrapped service is
 * fixed at construction.
 */
package news.briefly.newbriefly.api.list;

import java.util.Map;

import news.briefly.newbriefly.models.media.MediaContent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulingListCheckService implements ListCheckService {
    private ListCheckService service;

    public SchedulingListCheckService(ListCheckService service) {
        this.service = service;
    }


    @Override
    public Observable<Map<String, MediaContent>> checkList(String listJson, String siteId, String hash, String listEncodeType) {
        return service.checkList(listJson, siteId, hash, listEncodeType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
