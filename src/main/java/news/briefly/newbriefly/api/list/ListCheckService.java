/*
 * Retrofit interface for a GET to service/check_list_app/, sending list, site_id, hash and
 * list_encode_type as query strings and receiving a map from string keys to MediaContent; nothing
 * is sent until the Observable is subscribed.
 */
package news.briefly.newbriefly.api.list;

import java.util.Map;

import news.briefly.newbriefly.models.media.MediaContent;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ListCheckService {

    @GET("service/check_list_app/")
    Observable<Map<String, MediaContent>> checkList(@Query("list") String listJson,
                                                             @Query("site_id") String siteId,
                                                             @Query("hash") String hash,
                                                             @Query("list_encode_type") String listEncodeType);
}
