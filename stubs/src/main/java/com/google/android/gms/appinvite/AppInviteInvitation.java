package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for App Invites' AppInviteInvitation (play-services-appinvite 18 is AndroidX-based;
 * no invite service here): builds the invite intent and reads the sent invitation ids back from
 * its result.
 */
public class AppInviteInvitation {
    static final String ACTION = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = resultCode == Activity.RESULT_OK && result != null
                ? result.getStringArrayExtra(EXTRA_INVITATION_IDS) : null;
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("com.google.android.gms.appinvite.TITLE", title);
        }

        /**
         * No length check here; the real builder rejects a message over 100 characters.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("com.google.android.gms.appinvite.MESSAGE", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra("com.google.android.gms.appinvite.DEEP_LINK", deepLink);
            return this;
        }

        /**
         * No length check here; the real builder requires 2 to 20 characters.
         */
        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra("com.google.android.gms.appinvite.BUTTON_TEXT", callToActionText);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
