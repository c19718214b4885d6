/*
 * A Retrofit interface for the tracking server: each method posts a form-encoded field map to one
 * endpoint, and every reply except openPost's is parsed as a User by Gson. The client is built
 * once, lazily, through the Holder class.
 */
package com.welsara.android.api;

import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The tracking API. Its base URL is the setting news.api.url (JVM system property), read on the
 * first getInstance().
 */
public interface ApiService {

    /**
     * All five endpoints share this shape: each entry of the params map becomes one form field.
     */
    @FormUrlEncoded
    @POST("welsara/install")
    Call<User> install(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("welsara/session/start")
    Call<User> sessionStart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("welsara/session/end")
    Call<User> sessionEnd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("welsara/ad_click")
    Call<User> adClick(@FieldMap Map<String, String> params);

    /**
     * Call<Void> means the reply body of this endpoint is never parsed.
     */
    @FormUrlEncoded
    @POST("welsara/open_post")
    Call<Void> openPost(@FieldMap Map<String, String> params);

    static ApiService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder once and thread-safely, so concurrent first calls share one
     * client; setting news.api.url after that first call changes nothing.
     */
    final class Holder {
        static final ApiService INSTANCE = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("news.api.url", "https://api.app.example/"))
                .build()
                .create(ApiService.class);
    }
}
