/*
 * Settings screen that shows whether and how the user is signed in, and lets them sign in or out,
 * toggle the immortal-notification setting, pick the news font size, and open the notification,
 * feedback, invite and about screens. onCreateView binds the views with ButterKnife and sets the
 * switch from AppPreferences. onResume reads the User from UserStorage and draws either the
 * signed-in or the signed-out state. Name and Facebook logouts clear storage at once. A Google
 * logout clears storage only after revokeAccess succeeds over a GoogleApiClient kept in a field.
 * LOGIN events from the default EventBus redraw the user.
 */
package news.briefly.newbriefly.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.UserStorage;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.InviteManager;
import news.briefly.newbriefly.controllers.NewsNotificationManager;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.ui.activities.AboutActivity;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;
import news.briefly.newbriefly.ui.fragments.dialogs.NotificationDialog;
import news.briefly.newbriefly.ui.fragments.dialogs.LikeAppDialogFragment;

import ua.insomnia.venezuela.newsi.R;

public class SettingsFragment extends Fragment {

    /**
     * Used for logging and analytics, for example "SettingsFragment_AppTag".
     */
    private static final String TAG = SettingsFragment.class.getSimpleName() + "_AppTag";

    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.iv_login_type)
    ImageView ivLoginType;
    @Bind(R.id.sw_immortal_notification)
    SwitchCompat swImmortalNotification;

    public SettingsFragment() {
        //empty constructor
    }

    /**
     * Binding must come before refreshSettings, which reads swImmortalNotification. attachToRoot
     * is false because the returned view is attached by the fragment manager.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        refreshSettings();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, but unregister happens only in onDestroy.
        // The isRegistered check keeps a second register from throwing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Only the switch is set here. The login state is drawn in onResume, so it is redone every
     * time the screen comes back.
     */
    private void refreshSettings() {
        refreshImmortalSwitch();

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();

    }

    /**
     * A null User from UserStorage means signed out. Any stored user is drawn by its authorization
     * type and name.
     */
    public void refreshLoginState() {
        User user = UserStorage.getUser(getContext());
        if (user != null) {
            showUser(user);
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Shared by the initial draw and the successful logout paths. It resets the icon to the
     * generic profile drawable and hides tvLogout.
     */
    final void showLoggedOutState() {
        ivLoginType.setBackgroundResource(R.drawable.ic_action_settings_profile);
        tvLogin.setText(getString(R.string.login));
        tvLogout.setVisibility(View.GONE);
    }

    private void showUser(User user) {
        // A type outside these three cases leaves the previous icon in place, because there is no
        // default branch.
        switch (user.getAuthorizationType()) {
            case NAME:
                ivLoginType.setBackgroundResource(R.drawable.ic_action_settings_profile);
                break;
            case FACEBOOK:
                ivLoginType.setBackgroundResource(R.drawable.ic_settings_facebook);
                break;
            case GOOGLE:
                ivLoginType.setBackgroundResource(R.drawable.ic_settings_google);
                break;
        }
        tvLogout.setVisibility(View.VISIBLE);
        // preference_logined_as is a format string, and user.getName() fills its first argument.
        tvLogin.setText(String.format(getString(R.string.preference_logined_as), user.getName()));
    }

    /**
     * The choice is made from the user stored at click time, not from what the views show.
     */
    @OnClick({R.id.ll_login_logout, R.id.tv_login, R.id.tv_logout})
    public void loginLogout() {
        User user = UserStorage.getUser(getContext());
        if (user == null) {
            showLoginDialog();
        } else {
            showLogoutDialog();
        }
    }

    /**
     * Shown on the activity's framework FragmentManager. The other dialogs here use this
     * fragment's support manager.
     */
    private void showLoginDialog() {
        LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance();
        loginDialogFragment.show(getActivity().getFragmentManager(), LoginDialogFragment.TAG);
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // OK runs onLogoutConfirmed and Cancel runs the no-op onLogoutCancelled. Either button
        // also closes the dialog by AlertDialog's default behaviour.
        builder.setTitle(getString(R.string.would_you_like_to_logout))
                .setPositiveButton(R.string.ok,
                        this::onLogoutConfirmed)
                .setNegativeButton(R.string.cancel,
                        SettingsFragment::onLogoutCancelled
                );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void onLogoutConfirmed(DialogInterface dialog, int which) {
        User user = UserStorage.getUser(getContext());
        // NAME clears storage at once. FACEBOOK first logs out of the Facebook SDK. GOOGLE leaves
        // both the clearing and the UI update to onRevokeAccessResult.
        switch (user.getAuthorizationType()) {
            case NAME:
                UserStorage.clearUser(getContext());
                showLoggedOutState();
                break;
            case FACEBOOK:
                LoginManager.getInstance().logOut();
                UserStorage.clearUser(getContext());
                showLoggedOutState();
                break;
            case GOOGLE:
                signOutOfGoogle();
                break;
        }
    }

    static void onLogoutCancelled(DialogInterface dialog, int which) {
        //dialog cancelled -- no action
    }

    /**
     * Kept in a field so the connection callback and onRevokeAccessResult can reach the client,
     * and so a client left by a failed revoke can be released on the next attempt.
     */
    GoogleApiClient googleApiClient;

    /**
     * Without a network connection nothing happens: the user stays stored and no message is shown.
     */
    private void signOutOfGoogle() {
        if (AppUtils.hasNetworkConnection(getContext())) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            // A client left by an earlier sign-out that failed is released first, since only one
            // client can be auto-managed with the default id.
            if (googleApiClient != null) {
                googleApiClient.stopAutoManage(getActivity());
                googleApiClient.disconnect();
            }
            // enableAutoManage connects the client with the activity's lifecycle, so no explicit
            // connect() call is needed before the callbacks fire.
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), null)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            // If the client is already connected when this is registered, GoogleApiClient calls
            // onConnected immediately, so revokeAccess still runs.
            googleApiClient.registerConnectionCallbacks(

                    new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            // The result arrives asynchronously through onRevokeAccessResult,
                            // which clears the user only on success.
                            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(SettingsFragment.this::onRevokeAccessResult);
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    }
            );
        }
    }

    /**
     * On success the user and UI are cleared first. Then the client is released and the field is
     * nulled, so the next sign-out builds a fresh client.
     */
    final void onRevokeAccessResult(Status status) {
        // On failure the user stays stored and the client stays auto-managed until the next
        // sign-out releases it.
        if (status.isSuccess()) {
            UserStorage.clearUser(getContext());
            showLoggedOutState();
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }


    /**
     * Reflects the saved preference each time the view is created, overriding any restored state
     * of the switch.
     */
    private void refreshImmortalSwitch() {
        swImmortalNotification.setChecked(AppPreferences.isImmortalNotification(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped but not yet destroyed. Unbind nulls the bound views.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_manage_notifications)
    public void manageNotifications() {
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "settings_manage_notifications");
        // show(transaction, tag) commits the transaction itself.
        new NotificationDialog().show(getFragmentManager().beginTransaction(), "notification_settings_tag");
    }

    @OnClick(R.id.sw_immortal_notification)
    public void immortalNotification(SwitchCompat sw) {
        // In both branches the preference is saved before the notification service is started or
        // stopped.
        if (sw.isChecked()) {
            AppPreferences.setImmortalNotification(getContext(), true);
            NewsNotificationManager.getInstance(getContext().getApplicationContext()).ensureService();
            AnalyticsManager.getInstance().logEvent(TAG, "Settings", "settings_sticked_notification", "on");
        } else {
            AppPreferences.setImmortalNotification(getContext(), false);
            AnalyticsManager.getInstance().logEvent(TAG, "Settings", "settings_sticked_notification", "off");
            NewsNotificationManager.getInstance(getContext().getApplicationContext()).stopService();
        }
        // Logs the value read back from preferences, for example "true" after switching on.
        Log.i(TAG, "" + AppPreferences.isImmortalNotification(getContext()));
    }

    @OnClick(R.id.bt_text_size)
    public void changeTextSize() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_font_size_title)
                .setSingleChoiceItems(R.array.dialog_font_sizes,
                        AppPreferences.getNewsFontSize(getContext()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped item's index. It is saved as-is, and the
                                // matching label goes to analytics; index 2, for example, logs the
                                // array's third entry.
                                AppPreferences.setNewsFontSize(getContext(), which);
                                AnalyticsManager.getInstance().logEvent(TAG, "Settings", "settings_change_text_size", getResources().getStringArray(R.array.dialog_font_sizes)[which]);
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.show();
        // The title view exists only once the dialog is shown, so it is looked up by resource name
        // after show() and then forced to black.
        int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) dialog.findViewById(textViewId);
        tv.setTextColor(Color.parseColor("#000000"));
    }

    @OnClick(R.id.bt_leave_feedback)
    public void leaveFeedback() {
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "settings_feedback");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        LikeAppDialogFragment dialog = new LikeAppDialogFragment();
        Bundle args = new Bundle();
        // Sends launch_type 1 in the arguments bundle. What the value means is up to
        // LikeAppDialogFragment.
        args.putInt("launch_type", 1);
        dialog.setArguments(args);
        dialog.show(ft, "qwer");

    }

    @OnClick(R.id.bt_invite_friends)
    public void inviteFriends() {
        InviteManager.getInstance().sendInvite(getActivity());
    }

    @OnClick(R.id.bt_about)
    public void aboutApp() {
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Settings", "about_clicked");
        AboutActivity.start(getActivity());
    }

    /**
     * EventBus calls this on the posting thread by default. Only LOGIN is handled, redrawing from
     * the newly stored user; other event types fall through.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getType()) {
            case LOGIN:
                User user = UserStorage.getUser(getContext());
                showUser(user);
                break;
        }
    }

}
