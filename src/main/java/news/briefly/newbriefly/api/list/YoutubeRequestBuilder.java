/*
 * Each build() makes a fresh client: an OkHttp client with UserAgentInterceptor, RxJava call
 * adapters so service methods can return Observables, and Gson for bodies.
 */
package news.briefly.newbriefly.api.list;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import news.briefly.newbriefly.components.useragent.UserAgentInterceptor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Builds the ListCheckService client that looks up the playable files of a post's video. It talks
 * to the same server as NewsApi: the base URL is the news.api.url setting.
 */
public class YoutubeRequestBuilder {

    /**
     * The context is kept for the interceptor made in build() and is held as long as this builder
     * lives.
     */
    private final Context context;

    public YoutubeRequestBuilder(Context context) {
        this.context = context;
    }

    public ListCheckService build() {
        OkHttpClient client = new OkHttpClient();
        // The interceptor is added before Retrofit is built on this client, so every request of
        // the returned service passes through it.
        client.interceptors().add(new UserAgentInterceptor(context));
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("news.api.url", "https://api.app.example/"))
                .build()
                .create(ListCheckService.class);
    }
}
