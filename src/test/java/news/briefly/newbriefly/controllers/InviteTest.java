/*
 * Opens the settings tab, taps the invite button, and checks the intent launched for a result. It
 * then delivers a result carrying two invitation ids and counts Flurry events whose Action is
 * settings_firebase_invite_friend. The count rises by exactly the number of ids: two ids give two
 * events.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;

import ua.insomnia.venezuela.newsi.R;

/** Inviting friends from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void eachSentInvitationIsLoggedOnce() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            MainActivity activity = screen.activity();
            screen.showTab(2);
            activity.findViewById(R.id.bt_invite_friends).performClick();

            // The invite is started for a result, so it is taken from the shadow's queue of
            // activities started for results.
            ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
            assertEquals("Invitar amigos", invite.intent.getStringExtra("com.google.android.gms.appinvite.TITLE"));
            // The count is taken before the result arrives because Flurry's list is global and
            // already holds events from earlier tests.
            int before = invitesLogged();
            // receiveResult matches the captured intent to its request code and calls the
            // activity's result handler with RESULT_OK and the two ids.
            shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK, new Intent().putExtra(
                    "com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"inv-1", "inv-2"}));
            assertEquals(before + 2, invitesLogged());
        }
    }

    private static int invitesLogged() {
        // The whole list is scanned each call. Only the Action field is compared, so other fields
        // of the event don't matter.
        int count = 0;
        for (Pair<String, Map<String, String>> event : FlurryAgent.getLoggedEventsForTest()) {
            if ("settings_firebase_invite_friend".equals(event.second.get("Action"))) {
                count++;
            }
        }
        return count;
    }
}
