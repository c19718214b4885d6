/*
 * Signs a user in by name, Google or Facebook and records the result. Each login method first
 * returns silently when there is no network, so setContext must be called before any of them. Name
 * and Google logins send a request to NewsApi on a new thread, observe on the main thread, map the
 * returned Profile to a User and hand it to a small action object; for a name login, success
 * reaches onUserAuthenticated, which stores the user, posts a LOGIN event and logs analytics. The
 * Google client lives in apiClient from loginWithGoogle until signOutGoogle or onAuthError, and
 * Facebook login is handed to FacebookLoginHelper.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.Profile;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.UserStorage;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

public class AuthManager {

    private static final String TAG = AuthManager.class.getSimpleName();

    /**
     * Set through setContext and used for network checks, preferences, user storage and toasts.
     */
    private Context context;

    /**
     * Created by loginWithGoogle; released by signOutGoogle, and released and reset to null by
     * onAuthError.
     */
    private GoogleApiClient apiClient;

    public void setContext(Context context) {
        this.context = context;
    }

    public void loginByName(String userName) {
        if (!AppUtils.hasNetworkConnection(context)) {
            return;
        }
        String brieflyToken = AppPreferences.getBrieflyActiveToken(context);
        // The device's ANDROID_ID is sent to the server together with the stored token and the
        // chosen name.
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Because map comes after observeOn, the Profile-to-User conversion and both callbacks run
        // on the main thread.
        NewsApi.getInstance()
                .login(brieflyToken, userName, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ProfileToUserFunc.getInstance())
                .subscribe(UserAuthAction.create(this), ProfileErrorAction.create(this));
    }

    /**
     * Used by ProfileToUserFunc so that name logins are stored with AuthorizationType.NAME.
     */
    static User toNameUser(Profile profile) {
        return UserStorage.userFromProfile(profile, User.AuthorizationType.NAME);
    }

    public void loginWithFacebook(Activity activity, CallbackManager callbackManager, int requestCode) {
        if (!AppUtils.hasNetworkConnection(context)) {
            return;
        }

        // A new helper is built on every call, and requestCode is passed on as the login source
        // that FacebookLoginHelper.trackLoginSource compares with 1000, 1001 and 1002.
        FacebookLoginHelper loginHelper = new FacebookLoginHelper(activity,
                callbackManager);
        loginHelper.login(requestCode);
    }

    /**
     * Starts the Google sign-in from the fragment; its result comes back to the fragment's
     * onActivityResult under request code 666.
     */
    public void loginWithGoogle(DialogFragment fragment) {
        if (!AppUtils.hasNetworkConnection(context)) {
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        // enableAutoManage ties the client's connection to the activity's lifecycle, so
        // signOutGoogle must stop it with the same activity.
        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        fragment.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(apiClient), 666);
    }

    public void handleGoogleSignIn(GoogleSignInResult result, DialogFragment fragment) {
        // The account is used without a null check, so this must only be called with a successful
        // sign-in result.
        GoogleSignInAccount acct = result.getSignInAccount();
        String brieflyToken = AppPreferences.getBrieflyActiveToken(fragment.getActivity());

        String token = acct.getIdToken();
        String id = acct.getId();
        // The Google ID token is saved only when present, but a null token is still sent to the
        // server.
        if (token != null) {
            AppPreferences.setGooglePlusToken(context, token);
        }

        NewsApi.getInstance()
                .googleLogin(brieflyToken, token, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ProfileMapper.getInstance())
                .subscribe(UserSuccessAction.create(this), UserErrorAction.create(this));

        // The server request needs only the token and id read above, so the Google client is
        // released right after the request is subscribed.
        signOutGoogle(fragment);
    }

    /**
     * Builds a User tagged with AuthorizationType.GOOGLE from a server profile.
     */
    static User toGoogleUser(Profile profile) {
        return UserStorage.userFromProfile(profile, User.AuthorizationType.GOOGLE);
    }

    public void signOutGoogle(DialogFragment fragment){

        // Does nothing before loginWithGoogle; unlike onAuthError, apiClient is not set to null
        // here, so a second call acts on the same client again.
        if (apiClient != null) {
            AppCompatActivity activity = (AppCompatActivity)fragment.getActivity();
            apiClient.stopAutoManage(activity);
            apiClient.disconnect();
        }
    }

    void onUserAuthenticated(User user) {
        // The user is stored before the LOGIN event is posted, so subscribers to that event can
        // already read it from UserStorage.
        UserStorage.setUser(context, user);

        EventBus.getDefault().post(new Event(Event.Type.LOGIN));

        trackAuthorization(user);
    }

    private void trackAuthorization(User user) {

        // Only GOOGLE and NAME produce an event here; Facebook logins are logged in
        // FacebookLoginHelper.saveUser, and any other type logs nothing.
        switch (user.getAuthorizationType()) {
            case GOOGLE:
                AnalyticsManager.getInstance().logCategoryEvent(TAG, "Authorization", "google_authorization");
                break;
            case NAME:
                AnalyticsManager.getInstance().logCategoryEvent(TAG, "Authorization", "name_authorization");
                break;
        }
    }

    void onAuthError(Throwable t) {
        Toast.makeText(context, context.getString(R.string.error_auth_problems), Toast.LENGTH_SHORT).show();
        // Releasing and clearing the Google client here means a later signOutGoogle finds nothing
        // to stop.
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
        t.printStackTrace();
    }
}
