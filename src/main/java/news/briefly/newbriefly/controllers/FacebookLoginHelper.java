/*
 * Runs a Facebook login, or a logout when a user is already stored, and turns a successful login
 * into a stored app user. login registers a callback on the shared LoginManager and starts the
 * login; on success requestProfile asks the Graph API for the user's profile, and GraphMeCallback
 * passes the answer to onProfileReceived. That method exchanges the Facebook token and id through
 * NewsApi.facebookLogin; the reply reaches handleServerResponse through LoginResponseAction, and
 * errors reach onLoginError through LoginErrorAction. saveUser then stores the token and the User,
 * posts a LOGIN event and logs analytics.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeoutException;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.ServerInformationResponse;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.utils.UserStorage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

public class FacebookLoginHelper {

    private static final String TAG = FacebookLoginHelper.class.getSimpleName() + "_AppTag";

    private static final TagLogger logger = TagLogger.forTag(FacebookLoginHelper.class.getSimpleName());

    /**
     * One of these is the login host; when activity is set it takes precedence over fragment.
     */
    private Activity activity;
    private Fragment fragment;

    private CallbackManager callbackManager;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public void login(int loginSourceScreen) {
        // The context comes from activity when it is set, otherwise from the fragment's host
        // activity.
        final Context context = activity == null ? fragment.getActivity() : activity;
        User user = UserStorage.getUser(context);
        // The same call works as a toggle: with no stored user it starts a login, and with a
        // stored user it logs out.
        if (user == null) {
            trackLoginSource(loginSourceScreen);
            final LoginManager loginManager = LoginManager.getInstance();

            // A callback is registered on every login call; it fires only once the owner passes
            // the activity result to callbackManager.onActivityResult.
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "Facebook login success!");
                    requestProfile(loginResult, context);
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "Facebook login cancelled.");
                }

                @Override
                public void onError(FacebookException error) {
                    // After an error the Facebook session is cleared, so the next attempt starts
                    // fresh.
                    LoginManager.getInstance().logOut();
                    Log.e(TAG, "Facebook login error: " + error.getMessage());
                }
            });

            if (activity != null) {
                loginManager.logInWithReadPermissions(activity, new ArrayList<>(Collections.singletonList("public_profile")));
            } else {
                loginManager.logInWithReadPermissions(fragment, new ArrayList<>(Collections.singletonList("public_profile")));
            }
        } else
        {
            // Logging out sends nothing to the server: analytics, Facebook logout and clearing the
            // stored user.
            AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "settings__log_out");

            LoginManager.getInstance().logOut();
            UserStorage.clearUser(context);
        }
    }

    private void requestProfile(LoginResult loginResult, Context context) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                GraphMeCallback.create(this, context, loginResult));
        Bundle parameters = new Bundle();
        // Limits the Graph response to these fields; only "id" is read later.
        parameters.putString("fields", "id, name, link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    final void onProfileReceived(Context context, LoginResult loginResult, JSONObject object, GraphResponse response) {
        // A null or empty response is ignored without any message to the user.
        if (object != null && !AppUtils.isNullOrEmpty(object.toString())) {
            try {
                // The Facebook id must be numeric; a missing or non-numeric id throws
                // JSONException, which is printed and ends the login without a toast.
                long userId = object.getLong("id");
                String brieflyToken = AppPreferences.getBrieflyActiveToken(context);
                String fbToken = loginResult.getAccessToken().getToken();
                // The toast appears before the request is sent, so the user sees that the login is
                // in progress.
                Toast.makeText(context.getApplicationContext(), R.string.we_processing_login, Toast.LENGTH_LONG).show();
                NewsApi.getInstance()
                        .facebookLogin(brieflyToken, fbToken, userId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginResponseAction.create(this, context, userId), LoginErrorAction.create(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for LoginResponseAction, called on the main thread.
     */
    void handleServerResponse(Context context, long userId, ServerInformationResponse serverInformationResponse) {
        saveUser(serverInformationResponse, context, userId);
    }

    /**
     * Every error is logged and shown: a TimeoutException as no internet, any other as a failed
     * login.
     */
    static void onLoginError(Context context, Throwable throwable) {
        Log.e(TAG, "Error, while performing log in to FB", throwable);
        Toast.makeText(context.getApplicationContext(), context.getString(throwable instanceof TimeoutException
                ? R.string.error_no_internet : R.string.error_auth_problems), Toast.LENGTH_LONG).show();
    }

    private void saveUser(ServerInformationResponse response, Context context, long userId) {
        AppLog.warn(TAG, "Fb response came in.");
        AppLog.warn(TAG, String.format("Code: %s, Message: %s", response.getCode(), response.getMessage()));

        // The server response must include a profile; name, photo and portal are read from it.
        String userName = response.getProfile().getName();
        String photoUrl = response.getProfile().getPhoto();
        String newBrieflyToken = response.getAccessToken();
        int portal = response.getProfile().getPortal();

        User user = new User();
        user.setName(userName);
        user.setPhoto(photoUrl);
        // The stored id is the Facebook id from the Graph response.
        user.setId(userId);
        user.setPortal(portal);
        user.setAuthorizationType(User.AuthorizationType.FACEBOOK);


        // When the server sends no new token, the previous active token is kept.
        if (newBrieflyToken != null) {
            AppPreferences.setBrieflyActiveToken(context, newBrieflyToken);
        }

        // The user is stored before the LOGIN event is posted, so listeners can read it.
        UserStorage.setUser(context, user);

        EventBus.getDefault().post(new Event(Event.Type.LOGIN, null));
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Authorization", "facebook_authorization");
    }

    private void trackLoginSource(int loginSource) {
        // Any other value, including a request code outside these three, logs nothing.
        if (loginSource == 1000) {
            AnalyticsManager.getInstance().logCategoryEvent(TAG, "Comments", "comments_fb_log_in");
        } else if (loginSource == 1001) {
            AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "settings_login");
        } else if (loginSource == 1002) {
            AnalyticsManager.getInstance().logCategoryEvent(TAG, "WelcomeScreens", "3d_log_in_fb_log_in");
        }
    }
}
