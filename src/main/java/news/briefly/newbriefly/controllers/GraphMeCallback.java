/*
 * Carries the FacebookLoginHelper, Context and LoginResult from requestProfile through the
 * asynchronous Graph "me" request. When the request completes, it passes the JSON object and
 * response back to onProfileReceived.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

final class GraphMeCallback implements GraphRequest.GraphJSONObjectCallback {
    private final FacebookLoginHelper helper;
    private final Context context;
    private final LoginResult loginResult;

    private GraphMeCallback(FacebookLoginHelper helper, Context context, LoginResult loginResult) {
        this.helper = helper;
        this.context = context;
        this.loginResult = loginResult;
    }

    public static GraphRequest.GraphJSONObjectCallback create(FacebookLoginHelper helper, Context context, LoginResult loginResult) {
        return new GraphMeCallback(helper, context, loginResult);
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        helper.onProfileReceived(context, loginResult, object, response);
    }
}
