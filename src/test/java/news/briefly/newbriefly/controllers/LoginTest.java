/*
 * Walks the three login paths through the real activities, faking only the answers from outside
 * the app. The name login goes through the shared news server. Google's and Facebook's results are
 * handed back with receiveResult, in the form their SDKs read. Polling UserStorage.getUser on the
 * application shows when a login or logout has finished. Each test builds its own activity and
 * tears it down in finally. The Facebook test also logs out of LoginManager, because its access
 * token is held for the whole process.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.ui.activities.CommentsActivity;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.SettingsFragment;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.UserStorage;

import ua.insomnia.venezuela.newsi.R;

/** Login by name, Google and Facebook from the settings row and from comments; logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void settingsRowLogsInByNameShowsTheUserAndLogsOut() throws Exception {
        // setup moves the activity through create, start and resume, so the settings tab can be
        // shown and clicked right away.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View settings = openLoginDialog(main.get());
            // The login dialog lives in the framework FragmentManager, not the support one that
            // holds the tabs, so it is looked up with getFragmentManager.
            View dialog = main.get().getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG).getView();
            ((EditText) dialog.findViewById(R.id.et_enter_your_name)).setText("Ana");
            dialog.findViewById(R.id.bt_login_by_name).performClick();
            FeedScreen.await("logged in", () -> UserStorage.getUser(app) != null);
            assertEquals(User.AuthorizationType.NAME, UserStorage.getUser(app).getAuthorizationType());
            assertEquals("Conectado como Ana", ((TextView) settings.findViewById(R.id.tv_login)).getText().toString());
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
            // The dialog closes on its own after a successful login. The test waits for its tag to
            // disappear.
            FeedScreen.await("dialog closed", () -> main.get().getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) == null);

            settings.findViewById(R.id.ll_login_logout).performClick();
            // While logged in, the row asks for confirmation first. Pressing the positive button
            // confirms the logout.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            FeedScreen.await("logged out", () -> UserStorage.getUser(app) == null);
            assertEquals(app.getString(R.string.login), ((TextView) settings.findViewById(R.id.tv_login)).getText().toString());
            assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        } finally {
            // The activity is torn down in finally even on failure, so it does not linger into the
            // next test.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void theDialogsGoogleButtonStartsTheSignInAndItsResultLogsIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View settings = openLoginDialog(main.get());
            main.get().getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG).getView()
                    .findViewById(R.id.bt_login_via_google).performClick();
            IntentForResult signIn = shadowOf(main.get()).getNextStartedActivityForResult();
            // receiveResult later sends the answer back under this same request code, through
            // signIn.intent.
            assertEquals(666, signIn.requestCode);
            // the sign-in activity's answer, as GoogleSignInApi.getSignInResultFromIntent reads it
            GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-7\",\"tokenId\":\"google-id-token\","
                    + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-7\",\"grantedScopes\":[]}");
            shadowOf(main.get()).receiveResult(signIn.intent, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account));
            FeedScreen.await("logged in", () -> UserStorage.getUser(app) != null);
            assertEquals(User.AuthorizationType.GOOGLE, UserStorage.getUser(app).getAuthorizationType());
            assertTrue(TestServers.news().getAccounts().containsKey("google:g-7"));
            assertEquals("google-id-token", AppPreferences.getGooglePlusToken(app));
            assertEquals("Conectado como Google user g-7", ((TextView) settings.findViewById(R.id.tv_login)).getText().toString());
            // getCreatedFromResId shows which drawable the login-type icon's background was made
            // from.
            assertEquals(R.drawable.ic_settings_google,
                    shadowOf(settings.findViewById(R.id.iv_login_type).getBackground()).getCreatedFromResId());

            // logging out revokes the sign-in; with no Play services here it fails, and a second try doesn't crash
            for (int attempt = 0; attempt < 2; attempt++) {
                settings.findViewById(R.id.ll_login_logout).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                FeedScreen.settle();
            }
            // After both attempts the stored user is still of type GOOGLE, so a failed revoke
            // leaves the login in place.
            assertEquals(User.AuthorizationType.GOOGLE, UserStorage.getUser(app).getAuthorizationType());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void facebookLoginFromCommentsSendsTheTypedComment() throws Exception {
        ActivityController<CommentsActivity> controller =
                Robolectric.buildActivity(CommentsActivity.class, CommentsActivity.createIntent(app, 104)).setup();
        CommentsActivity comments = controller.get();
        try {
            // Comments are counted first because the shared server keeps those sent by earlier
            // tests.
            int stored = TestServers.news().getComments(104).size();
            ((EditText) comments.findViewById(R.id.et_comment_message)).setText("Hola");
            // Sending without a login opens the login dialog. The typed text is kept and sent once
            // the login completes.
            comments.findViewById(R.id.tv_comment_send).performClick();
            FeedScreen.await("login asked", () -> comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null);
            comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG).getView()
                    .findViewById(R.id.bt_login_via_facebook).performClick();
            IntentForResult login = shadowOf(comments).getNextStartedActivityForResult();
            // The Facebook login runs through FacebookActivity, and its result comes back to the
            // comments activity.
            assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

            // FacebookActivity's answer: the SDK's LoginClient.Result, in the form it parcels itself
            Set<String> permissions = Collections.singleton("public_profile");
            AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "4242",
                    permissions, null, AccessTokenSource.WEB_VIEW, null, null);
            Parcel parcel = Parcel.obtain();
            // The class name goes first so readParcelable can find the class's creator. The fields
            // follow in the order that class reads them: code, token, two null error strings, the
            // request, then an empty extras map.
            parcel.writeString("com.facebook.login.LoginClient$Result");
            parcel.writeString("SUCCESS");
            parcel.writeParcelable(token, 0);
            parcel.writeString(null);
            parcel.writeString(null);
            // The request is taken from the launched intent's bundle so the result answers the
            // same pending request the login manager is waiting on.
            parcel.writeParcelable(login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request"), 0);
            Utility.writeStringMapToParcel(parcel, new HashMap<>());
            // Rewinding to position 0 is needed before reading. Otherwise the read would start
            // past everything written.
            parcel.setDataPosition(0);
            // LoginManager's class loader is used so the SDK's result class resolves.
            Parcelable result = parcel.readParcelable(LoginManager.class.getClassLoader());
            parcel.recycle();
            shadowOf(comments).receiveResult(login.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", result));
            // the login manager got it through the activity's CallbackManager
            assertEquals("fb-token", AccessToken.getCurrentAccessToken().getToken());
            // Every captured log line is checked, so the raw token string must appear in none of
            // them.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse("token in the device log: " + item.msg, String.valueOf(item.msg).contains("fb-token"));
            }

            // its Graph "me" request can't reach Facebook here: the answer is handed to the callback
            GraphMeCallback.create(new FacebookLoginHelper(comments, null), comments,
                    new LoginResult(token, permissions, Collections.<String>emptySet()))
                    .onCompleted(new JSONObject("{\"id\":\"4242\",\"name\":\"Ana\"}"), null);
            FeedScreen.await("comment sent", () -> TestServers.news().getComments(104).size() == stored + 1);
            assertEquals(User.AuthorizationType.FACEBOOK, UserStorage.getUser(app).getAuthorizationType());
            // The new comment sits at the index equal to the old count.
            JsonObject posted = TestServers.news().getComments(104).get(stored);
            assertEquals("Hola", posted.get("content").getAsString());
            assertEquals("Facebook user 4242", posted.getAsJsonObject("author").get("name").getAsString());
        } finally {
            // Logging out clears the process-wide access token. Otherwise later tests would start
            // with this one already set.
            LoginManager.getInstance().logOut();
            controller.pause().stop().destroy();
        }
    }

    /** Shows the settings tab and taps its login row; returns the tab's view. */
    private static View openLoginDialog(MainActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(2, false);
        View[] settings = new View[1];
        FeedScreen.await("settings tab shown", () -> {
            // It loops until some SettingsFragment in the support manager is resumed, then takes
            // that fragment's view.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SettingsFragment && fragment.isResumed()) {
                    settings[0] = fragment.getView();
                }
            }
            return settings[0] != null;
        });
        // With no user logged in, tapping this row opens the login dialog. The test waits for its
        // tag before returning.
        settings[0].findViewById(R.id.ll_login_logout).performClick();
        FeedScreen.await("login dialog shown", () -> activity.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null);
        return settings[0];
    }
}
