/*
 * Sends a Firebase App Invite and logs the invitations that went out. sendInvite opens the invite
 * screen with request code 1, and the owner's onActivityResult must pass its results here; no
 * other code is handled. Each returned invitation id is logged once to AnalyticsManager and once
 * to EventLogger.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appinvite.AppInviteInvitation;

import ua.insomnia.venezuela.newsi.R;

public class InviteManager {

    private static final String TAG = InviteManager.class.getSimpleName();

    private static InviteManager instance;

    public static InviteManager getInstance(){
        if (instance == null) {
            instance = new InviteManager();
        }
        return instance;
    }

    public void sendInvite(Activity activity) {
        Resources resources = activity.getResources();

        Intent intent = new AppInviteInvitation.IntentBuilder(resources.getString(R.string.dialog_invite_friend_tittle))
                .setMessage(resources.getString(R.string.dialog_invite_friend_message))
                .setDeepLink(Uri.parse(resources.getString(R.string.firebase_deeplink)))
                .setCallToActionText(resources.getString(R.string.dialog_invite_friend_call_to_action))
                .build();
        // Request code 1 is the value onActivityResult checks before reading invitation ids.
        activity.startActivityForResult(intent, 1);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // There is one id per invitation sent, so three invited friends give three events
                // in each logger.
                for (String id : ids) {
                    Log.i(TAG, "successfully sent invitation " + id);
                    AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "settings_firebase_invite_friend");

                    EventLogger.getInstance(context).logEvent("settings_firebase_invite_friend");
                }
            } else {
                // Reached for any result other than RESULT_OK, including the user cancelling.
                Log.i(TAG, "invitation was not sent ");
            }

        }
    }


}
