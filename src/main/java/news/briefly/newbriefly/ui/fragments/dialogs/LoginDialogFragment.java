/*
 * Drives three sign-in routes through one AuthManager: a typed name, Facebook using the host
 * activity's callback manager, and Google, whose result comes back through onActivityResult. The
 * view is bound and the helper given its context in onCreateView. The fragment joins the default
 * EventBus in onStart and leaves it in onDestroy, and a LOGIN event in between dismisses it.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import news.briefly.newbriefly.controllers.AuthManager;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.ui.interfaces.SignInActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ua.insomnia.venezuela.newsi.R;

/**
 * Login dialog offering a name, a Facebook and a Google login. It closes itself when a LOGIN event is
 * posted on the default EventBus.
 */
public class LoginDialogFragment extends DialogFragment {

    public static final String TAG = LoginDialogFragment.class.getSimpleName();

    /**
     * Created with the fragment; it receives the activity as its context in onCreateView.
     */
    private AuthManager signInHelper = new AuthManager();
    @Bind(R.id.et_enter_your_name)
    EditText etEnterYourName;
    @Bind(R.id.bt_login_by_name)
    Button btLoginByName;
    @Bind(R.id.bt_login_via_facebook)
    Button btLoginViaFacebook;

    public static LoginDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_login, container, false);
        ButterKnife.bind(this, view);
        signInHelper.setContext(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the dialog becomes visible, while unregistering waits for
        // onDestroy, so the check keeps EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog to the screen width, with height following its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.bt_login_by_name)
    public void onLoginByName() {
        // Only a truly empty field is rejected; a name made of spaces passes to loginByName.
        if (etEnterYourName.getText().toString().isEmpty()) {
            etEnterYourName.setError(getString(R.string.cannot_be_empty));
        } else {
            signInHelper.loginByName(etEnterYourName.getText().toString());
        }
    }

    @OnClick(R.id.bt_login_via_facebook)
    public void onLoginByFacebook() {
        // The host activity must implement SignInActivity, or this cast throws ClassCastException.
        SignInActivity signInActivity = (SignInActivity) getActivity();
        signInHelper.loginWithFacebook(getActivity(), signInActivity.getCallbackManager(), 1001);
    }

    @OnClick(R.id.bt_login_via_google)
    public void onLoginByGoogle() {
        signInHelper.loginWithGoogle(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored here.
        if (requestCode == 666) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed Google result leads to signing out of Google rather than to an error
            // message.
            if (result.isSuccess()) {
                signInHelper.handleGoogleSignIn(result, this);
            } else {
               signInHelper.signOutGoogle(this);
            }
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // Every event type other than LOGIN is ignored.
        switch (event.getType()) {
            case LOGIN:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
