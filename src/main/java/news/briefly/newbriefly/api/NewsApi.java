/*
 * Wraps a Retrofit-generated ApiService behind a process-wide NewsApi singleton for login,
 * comments, posts, configuration, user registration and statistics calls. initialize must run
 * first: it builds the OkHttp client with a user-agent interceptor, the Retrofit service with
 * RxJava and Gson support, and then the instance; getInstance throws until that has happened. Most
 * methods return the service's Observables unchanged, so callers choose threads and handle errors.
 * The delivered, push and opened statistics subscribe at once through singleton Action1 classes
 * that call back into the package-private on...Sent and on...Error loggers. sendGalleryViewRate
 * posts a hand-built form body with its own OkHttp client instead.
 */
package news.briefly.newbriefly.api;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import news.briefly.newbriefly.components.useragent.UserAgentInterceptor;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.AuthorizationRequest;
import news.briefly.newbriefly.models.AuthorizationResponse;
import news.briefly.newbriefly.models.Comment;
import news.briefly.newbriefly.models.Config;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.Profile;
import news.briefly.newbriefly.models.ServerInformationResponse;
import news.briefly.newbriefly.models.Statistic;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class NewsApi {

    /**
     * Resolves to NewsApi_AppTag; the logger below writes every message this class logs.
     */
    private static final String logTag = NewsApi.class.getSimpleName() + "_AppTag";

    private static final TagLogger logger = TagLogger.forTag(logTag);

    /**
     * Set by initialize and read by getInstance; it stays null until initialize runs and is
     * replaced by each later initialize call.
     */
    private static NewsApi instance;

    /**
     * Static and shared by all instance methods; initialize assigns it before it creates the
     * instance.
     */
    private static ApiService service;

    /**
     * Read once from AppPreferences when initialize constructs the instance.
     */
    private int screenWidth;

    private NewsApi(Context context) {
        screenWidth = AppPreferences.getScreenWidth(context);
    }

    /**
     * Call with a Context before getInstance. The base URL comes from the news.api.url system
     * property, falling back to the built-in default; it must end with a slash, because
     * sendGalleryViewRate appends v2/statistics to it by plain string concatenation.
     */
    public static void initialize(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();

        // Only the client built here carries the UserAgentInterceptor; the client in
        // sendGalleryViewRate does not.
        okHttpClient.interceptors().add(new UserAgentInterceptor(context));

        service = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(System.getProperty("news.api.url", "https://api.app.example/"))
                .build()
                .create(ApiService.class);

        // Created after service, so by the time getInstance succeeds the service is already set.
        instance = new NewsApi(context);
    }

    /**
     * Throws UnsupportedOperationException while initialize has not yet run, so callers that catch
     * another exception type will not see it.
     */
    public static NewsApi getInstance() {
        if (instance == null) {
            throw new UnsupportedOperationException("Class not initialized yet!");
        }

        return instance;
    }

    /**
     * userName is sent as form field name and hardwareId as hardwareId, with accessToken as
     * the access-token query.
     */
    public Observable<Profile> login(String accessToken, String userName, String hardwareId) {
        return service.login(accessToken, userName, hardwareId);
    }

    public Observable<List<Integer>> getDeletedPostIds(int portalId) {
        return service.getDeletedPostIds(portalId);
    }

    /**
     * clientId goes out as its decimal string in the client_id form field, so 42 is sent as "42";
     * the result type is ServerInformationResponse, not Profile as in googleLogin.
     */
    public Observable<ServerInformationResponse> facebookLogin(String accessToken, String token, long clientId) {
        return service.facebookLogin(accessToken, token, String.valueOf(clientId));
    }

    public Observable<Profile> googleLogin(String accessToken, String token, String clientId) {
        return service.googleLogin(accessToken, token, clientId);
    }

    /**
     * order_asc is always sent as 0, and width goes out as query w. The int cast keeps only the
     * low 32 bits, so a postId of 4294967301 (2^32 + 5) reaches the path as 5.
     */
    public Observable<List<Comment>> getComments(long postId, int limit, int offset, int width) {
        return service.getComments((int) postId, limit, offset, 0, width);
    }

    /**
     * postId goes through the same int cast as in getComments; message and userTo go out as form
     * fields msg and user_to.
     */
    public Observable<ServerInformationResponse> addComment(String accessToken, String message, long postId, Long userTo) {
        return service.addComment(accessToken, message, (int) postId, userTo);
    }

    /**
     * Fire and forget, with portalId sent as query portalId. The error action keeps a failed request
     * from surfacing as OnErrorNotImplementedException. No scheduler is applied, so the request
     * runs on the subscribing thread.
     */
    public void sendDeliveredStatistic(long id, long portalId, String token) {
        service.increaseDelivered(id, portalId, token).subscribe(DeliveredSentAction.get(), DeliveredErrorAction.get());
    }

    /**
     * Called by DeliveredSentAction when increaseDelivered emits; the Void value carries no data.
     */
    static void onDeliveredStatisticSent(Void aVoid) {
        logger.info("Statistic of sharing - successfully sent.");
    }

    /**
     * Called by DeliveredErrorAction; it logs a fixed message at info level, so the failure stops
     * here and does not reach the caller.
     */
    static void onDeliveredStatisticError(Throwable throwable) {
        logger.info("Unsuccessful.");
    }

    /**
     * Posts to statistic/add on the subscribing thread, as sendDeliveredStatistic does, and routes
     * the outcome through PushSentAction and PushErrorAction.
     */
    public void sendPushStatistic(long id, String token) {
        // the same id is sent as both the push id and the post id
        service.addPushStatistic(token, id, id).subscribe(PushSentAction.get(), PushErrorAction.get());
    }

    /**
     * Called by PushSentAction with the parsed server response, which is not inspected.
     */
    static void onPushStatisticSent(ServerInformationResponse response) {

        logger.info("Statistic of sharing - successfully sent.");
    }

    static void onPushStatisticError(Throwable throwable) {
        logger.info("Unsuccessful.");
    }

    /**
     * Sends a GET to statistic/increase-opened with postId and portalId as queries, on the
     * subscribing thread; the outcome is only logged, through OpenedSentAction and
     * OpenedErrorAction.
     */
    public void sendOpenedStatistic(long postId, long portalId, String accessToken, Context context) {
        service.increaseOpened(postId, portalId, accessToken).subscribe(OpenedSentAction.get(), OpenedErrorAction.get());
    }

    static void onOpenedStatisticSent(Void aVoid) {
        logger.info("Statistic of opened push - successfully sent.");
    }

    static void onOpenedStatisticError(Throwable throwable) {
        logger.info("Unsuccessful.");
    }

    /**
     * Retrofit sends each list element as its own repeated field, so views of "3" and "7" become
     * two views[] pairs; all three lists go to v2/statistics in one request.
     */
    public Observable<Statistic> postStatistics(List<String> viewedPostIds, List<String> sharedPostIds, List<String> pushOpened) {
        return service.postStatistics(viewedPostIds, sharedPostIds, pushOpened);
    }

    /**
     * Posts one form pair to v2/statistics asynchronously and returns at once. For postId 12 and
     * count 3 the body is galleryViewRate[12]=3, written as a raw string with no URL-encoding. A
     * new OkHttpClient is built on each call, so this request does not pass through the user-agent
     * interceptor.
     */
    public void sendGalleryViewRate(final int postId, final int count) {

        OkHttpClient postClient = new OkHttpClient();

        String formBody = "galleryViewRate[" + postId + "]=" + count;

        MediaType FORM
                = MediaType.parse("application/x-www-form-urlencoded");

        Request request = new Request.Builder()
                .url(System.getProperty("news.api.url", "https://api.app.example/") + "v2/statistics")
                .post(RequestBody.create(FORM, formBody))
                .build();

        // enqueue runs the call on OkHttp's dispatcher threads, so the callbacks below do not run
        // on the caller's thread.
        postClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is only printed; it is not retried and not reported to the
                // caller.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // OkHttp calls onResponse whenever any response arrives, whatever its HTTP status,
                // so this log line does not show that the server accepted the event.
                logger.info("Gallery scroll statistic event sended, postId: " + postId + " and count: " + count);
                // Closing the body releases the underlying connection for reuse.
                response.body().close();
            }
        });

    }

    public Observable<List<Config>> getConfigs(int portalId, int deviceType, String versionName) {
        return service.getConfigs(portalId, deviceType, versionName);
    }

    public Observable<List<Post>> getPosts(int portalId, long postId) {
        return service.getPosts(portalId, postId);
    }

    /**
     * Maps the getters to form fields: pushToken goes out as token and codeVersion as versionId.
     * updateUser uses the same mapping, so a change here must also be made there.
     */
    public Observable<AuthorizationResponse> registerUser(AuthorizationRequest parameters) {
        return service.registerUser(parameters.getPortal(), parameters.getDeviceType(),
                parameters.getPushToken(), parameters.getEmail(), parameters.getLang(),
                parameters.getTimeZone(), parameters.getHardwareId(),
                parameters.getCodeVersion(), parameters.getVersionName());
    }

    /**
     * Sent as a PUT: oldToken fills the access-token path segment, while the request's push token
     * goes in the token form field.
     */
    public Observable<AuthorizationResponse> updateUser(String oldToken, AuthorizationRequest parameters) {
        return service.updateUser(oldToken, parameters.getPortal(), parameters.getDeviceType(),
                parameters.getPushToken(), parameters.getEmail(), parameters.getLang(),
                parameters.getTimeZone(), parameters.getHardwareId(),
                parameters.getCodeVersion(), parameters.getVersionName());
    }

    /**
     * The long id is turned into its decimal string for the {id} path segment.
     */
    public Observable<Post> getPost(long id) {
        return service.getPost(String.valueOf(id));
    }

    /**
     * Retrofit builds the implementation in initialize. Each method returns a cold Observable, so
     * a request is sent only when it is subscribed, and again on each new subscription.
     */
    public interface ApiService {

        @FormUrlEncoded
        @POST("account/login")
        Observable<Profile> login(@Query("access-token") String accessToken,
                                   @Field("name") String user,
                                   @Field("hardwareId") String hardwareId);

        @GET("post/deleted")
        Observable<List<Integer>> getDeletedPostIds(@Query("portal") int portalId);

        @FormUrlEncoded
        @POST("account/facebook-login")
        Observable<ServerInformationResponse> facebookLogin(@Query("access-token") String accessToken,
                                                             @Field("token") String token,
                                                             @Field("client_id") String clientId);

        @FormUrlEncoded
        @POST("account/google-login")
        Observable<Profile> googleLogin(@Query("access-token") String accessToken,
                                         @Field("token") String token,
                                         @Field("hardwareId") String hardwareId);

        /**
         * post_id fills the path, order_asc is an int flag and w carries the client's screen
         * width.
         */
        @GET("comments/{post_id}")
        Observable<List<Comment>> getComments(@Path("post_id") int postId,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset,
                                               @Query("order_asc") int asc,
                                               @Query("w") int clientScreenWidth);

        @FormUrlEncoded
        @POST("comment/add")
        Observable<ServerInformationResponse> addComment(@Query("access-token") String accessToken,
                                                          @Field("msg") String message,
                                                          @Field("post_id") int postId,
                                                          @Field("user_to") Long toUserId);

        /**
         * Both counter endpoints are GETs with the ids as queries, unlike statistic/add, which
         * posts form fields.
         */
        @GET("statistic/increase-delivered")
        Observable<Void> increaseDelivered(@Query("postId") long postId,
                                                      @Query("portalId") long portalId,
                                                      @Query("access-token") String token);

        @GET("statistic/increase-opened")
        Observable<Void> increaseOpened(@Query("postId") long postId,
                                                      @Query("portalId") long portalId,
                                                      @Query("access-token") String token);

        @FormUrlEncoded
        @POST("statistic/add")
        Observable<ServerInformationResponse> addPushStatistic(@Query("access-token") String token,
                                                       @Field("push_ids") long pushId,
                                                       @Field("ids") long postId);

        @FormUrlEncoded
        @POST("v2/users")
        Observable<AuthorizationResponse> registerUser(@Field("portal") int portal,
                                                        @Field("deviceType") int deviceType,
                                                        @Field("token") String token,
                                                        @Field("email") String email,
                                                        @Field("lang") String lang,
                                                        @Field("timeZone") String timezone,
                                                        @Field("hardwareId") String hardwareId,
                                                        @Field("versionId") int codeVersion,
                                                        @Field("versionName") String versionName);

        @FormUrlEncoded
        @PUT("/v2/users/{access-token}")
        Observable<AuthorizationResponse> updateUser(@Path("access-token") String oldToken,
                                                      @Field("portal") int portal,
                                                      @Field("deviceType") int deviceType,
                                                      @Field("token") String token,
                                                      @Field("email") String email,
                                                      @Field("lang") String lang,
                                                      @Field("timeZone") String timezone,
                                                      @Field("hardwareId") String hardwareId,
                                                      @Field("versionId") int codeVersion,
                                                      @Field("versionName") String versionName);

        @GET("v2/config/search")
        Observable<List<Config>> getConfigs(@Query("portal_id") int portalId,
                                             @Query("device_type") int deviceType,
                                             @Query("app_version") String versionName);

        /**
         * offsetPostId carries the postId passed to getPosts.
         */
        @GET("v2/posts")
        Observable<List<Post>> getPosts(@Query("portal") int portalId,
                                         @Query("offsetPostId") long offsetPostId);

        @GET("v2/posts/{id}")
        Observable<Post> getPost(@Path("id") String postId);

        /**
         * Shares the v2/statistics endpoint with sendGalleryViewRate, which posts there without
         * going through this service.
         */
        @FormUrlEncoded
        @POST("v2/statistics")
        Observable<Statistic> postStatistics(@Field("views[]") List<String> viewedPostIds,
                                              @Field("shares[]") List<String> sharedPostIds,
                                              @Field("pushOpened[]") List<String> pushOpenedIds);
    }
}
