/*
 * Rx success handler for NewsApi.facebookLogin. It holds the helper, Context and Facebook user id
 * captured in onProfileReceived and passes each server response, together with them, to
 * handleServerResponse, where the user is saved. The id travels with the action because saveUser
 * takes it from the Graph response, not from the server reply.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import news.briefly.newbriefly.models.ServerInformationResponse;

import rx.functions.Action1;

final class LoginResponseAction implements Action1<ServerInformationResponse> {
    private final FacebookLoginHelper helper;
    private final Context context;
    private final long userId;

    private LoginResponseAction(FacebookLoginHelper helper, Context context, long userId) {
        this.helper = helper;
        this.context = context;
        this.userId = userId;
    }

    public static Action1<ServerInformationResponse> create(FacebookLoginHelper helper, Context context, long userId) {
        return new LoginResponseAction(helper, context, userId);
    }

    @Override
    public void call(ServerInformationResponse response) {
        helper.handleServerResponse(context, userId, response);
    }
}
