/*
 * Registers the device with the news backend and keeps that registration current. Each intent
 * gathers the Android ID, default time zone, account email and app store state. Its action then
 * picks a first registration ("perform_auth") or an update sent with the stored access token
 * ("perform_auth_update"). Both calls run on a new thread and deliver on the main thread. On
 * success they store the returned access token and the push id sent, which NetworkReceiver checks
 * to decide whether registration is still needed. Errors are only printed.
 */
package news.briefly.newbriefly.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.TimeZone;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.AuthorizationRequest;
import news.briefly.newbriefly.models.AuthorizationResponse;

import rx.schedulers.Schedulers;

public class RegistrationIntentService extends IntentService {

    private static final TagLogger logger = TagLogger.forTag(RegistrationIntentService.class.getSimpleName());

    public RegistrationIntentService() {
        super(RegistrationIntentService.class.getSimpleName());
    }

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // These values are read on the worker thread before the action is checked, so they are
        // gathered even for an action that is then ignored.
        String androidId = Settings.Secure.getString(getContentResolver( ),
                Settings.Secure.ANDROID_ID);
        String timeZone = TimeZone.getDefault( ).getID( );
        String email = (AppUtils.getAccountEmail(this));
        int appStore = AppUtils.initAppState(getApplicationContext());
        if (intent != null) {
            switch (intent.getAction( )) {
                case "perform_auth":
                    sendAuthRequest(androidId, timeZone, email, appStore);
                    break;
                case "perform_auth_update":
                    sendAuthUpdateRequest(androidId, timeZone, email, appStore);
                    break;

                default:
                    break;
            }

        }
    }

    private void sendAuthRequest(String androidId, String timeZone, String email, int appStore) {
        // A push token is requested on every call. If it is null or empty, no request is made and
        // nothing stored changes, so NetworkReceiver starts registration again on its next
        // connected broadcast.
        String regId = AppUtils.getGcmToken(this);
        AuthorizationRequest authorizationRequest = new AuthorizationRequest(appStore, regId, email, timeZone, androidId);
        if (!AppUtils.isNullOrEmpty(regId)) {
            NewsApi.getInstance().registerUser(authorizationRequest)
                    .subscribeOn(Schedulers.newThread( ))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(authorizationResponse -> onAuthSuccess(regId, authorizationResponse), RegistrationIntentService::logAuthError);
        }
    }

    /**
     * Runs on the main thread after onHandleIntent has returned. A success leaves both the token
     * and the push id set, which is what stops NetworkReceiver from starting registration again.
     */
    final  void onAuthSuccess(String regId, AuthorizationResponse authorizationResponse) {
        AppPreferences.setBrieflyActiveToken(getApplicationContext( ), authorizationResponse.getAccessToken( ));
        AppPreferences.setRegId(this, regId);
        AppLog.warn("perform_auth", "access token updated");
        AppLog.warn("perform_auth", "push token updated");
        RegistrationIntentService.this.stopSelf( );
    }

    /**
     * A failed request leaves the stored token and push id unchanged, and nothing here retries it.
     */
    static  void logAuthError(Throwable error) {
        error.printStackTrace( );
    }

    private void sendAuthUpdateRequest(String androidId, String timeZone, String email, int appStore) {
        String regId;
        // The stored push id is reused unless it is missing or AppPreferences reports a resend is
        // due; only then is a new token fetched. Example: with a stored id and no resend due, that
        // same id is sent again.
        if (AppUtils.isNullOrEmpty(AppPreferences.getRegId(this)) || AppPreferences.isRegIdResendDue(this)) {
            regId = AppUtils.getGcmToken(this);
        } else {
            regId = AppPreferences.getRegId(this);

        }
        AuthorizationRequest authorizationRequest = new AuthorizationRequest(appStore, regId, email, timeZone, androidId);
        // Sends the current access token, and the response replaces it. As in sendAuthRequest,
        // nothing is sent without a push token.
        if (!AppUtils.isNullOrEmpty(regId)) {
            NewsApi.getInstance().updateUser(AppPreferences.getBrieflyActiveToken(this), authorizationRequest)
                    .subscribeOn(Schedulers.newThread( ))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(authorizationResponse -> onAuthUpdateSuccess(regId, authorizationResponse), RegistrationIntentService::logAuthUpdateError);
        }


    }

    /**
     * Same effect as onAuthSuccess: the returned access token and the push id sent replace the
     * stored ones, then the service stops.
     */
    private void onAuthUpdateSuccess(String regId, AuthorizationResponse authorizationResponse) {
        AppPreferences.setBrieflyActiveToken(getApplicationContext( ), authorizationResponse.getAccessToken( ));
        AppPreferences.setRegId(this, regId);
        AppLog.warn("perform_auth", "access token updated");
        AppLog.warn("perform_auth", "push token updated");
        stopSelf( );
    }

    static void logAuthUpdateError(Throwable error) {
        error.printStackTrace( );
    }
}
