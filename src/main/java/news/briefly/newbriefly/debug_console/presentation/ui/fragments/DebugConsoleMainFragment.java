/*
 * Fills the debug console's main screen with registration, token and device details read from
 * AppPreferences, lets the user copy some of them, and opens the log screens. ButterKnife fills
 * the view fields in onCreateView and clears them in onDestroyView. The show methods run from
 * onStart, so they only touch views while those views are bound. Each navigation click asks the
 * host DebugConsoleActivity to replace this fragment with a new log fragment.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.debug_console.presentation.ui.activities.DebugConsoleActivity;

import ua.insomnia.venezuela.newsi.R;

public class DebugConsoleMainFragment extends Fragment {
    public static final String TAG = DebugConsoleMainFragment.class.getSimpleName();

    @Bind(R.id.tv_reg_id)
    TextView tvRegId;

    @Bind(R.id.tv_is_registered)
    TextView tvIsRegistered;

    @Bind(R.id.tv_registered_date)
    TextView tvRegisteredDate;

    @Bind(R.id.bt_push_received_log)
    Button btPushReceivedLog;

    @Bind(R.id.tv_mos_ad_number)
    TextView tvMosAdNumber;

    @Bind(R.id.tv_user_id)
    TextView tvUserId;

    @Bind(R.id.tv_timezone)
    TextView tvTimezone;

    @Bind(R.id.tv_access_token)
    TextView tvAccessToken;

    @Bind(R.id.tv_portal_id)
    TextView tvPortalId;

    @Bind(R.id.tv_google_plus_token)
    TextView tvGooglePlusToken;

    @Bind(R.id.tv_launch_count)
    TextView tvLaunchCount;

    /**
     * The arguments bundle is empty, and nothing in this fragment reads it.
     */
    public static DebugConsoleMainFragment newInstance(){
        Bundle bundle = new Bundle();
        DebugConsoleMainFragment fragment = new DebugConsoleMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_console_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment holds no views after its view hierarchy is torn
        // down. onCreateView binds them again if the view is recreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        // Runs on each start, so values changed elsewhere while this screen was hidden appear when
        // it returns.
        super.onStart();
        showRegistration();
        showReservedInfo();
        showExtraInfo();
        showDeviceInfo();
    }

    private void showRegistration(){
        // When no id is stored, the view keeps whatever text it had before.
        if (AppPreferences.getRegId(getContext()) != null)
            tvRegId.setText(AppPreferences.getRegId(getContext()));
        // A stored time of -1 marks the device as not registered. Any other value is read by the
        // Date below as milliseconds since the epoch.
        boolean isRegistered = AppPreferences.getRegIdTime(getContext()) != -1;
        tvIsRegistered.setText(String.valueOf(isRegistered));
        // When the device is not registered, the date view is left unchanged.
        if (isRegistered) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
            Date date = new Date(AppPreferences.getRegIdTime(getContext()));
            tvRegisteredDate.setText(simpleDateFormat.format(date));
        }
    }

    private void showReservedInfo(){

    }

    private void showExtraInfo(){

    }

    private void showDeviceInfo(){
        if (AppPreferences.getBrieflyActiveToken(getContext()) != null) tvAccessToken.setText(AppPreferences.getBrieflyActiveToken(getContext()));

        tvTimezone.setText(getTimezoneOffset());
        tvPortalId.setText(String.valueOf(3));
        // When no token is stored, both the screen and the copy action use the fallback text
        // instead.
        String googlePlusId = AppPreferences.getGooglePlusToken(getContext()) != null ? AppPreferences.getGooglePlusToken(getContext()) : "Not Logged";
        tvGooglePlusToken.setText(googlePlusId);
        tvPortalId.setText(String.valueOf(3));
        tvLaunchCount.setText(String.valueOf(AppPreferences.getLaunchCount(getContext())));
    }

    /**
     * Returns the device's UTC offset as sign, hours, colon and minutes. The formatter uses the
     * default time zone, and getTime yields only an instant, so the GMT calendar does not affect
     * the result. For "Z" output "+0530", substring(0,3) gives "+05" and substring(3,5) gives
     * "30", producing "+05:30".
     */
    private String getTimezoneOffset(){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        String offset  = sdf.format(cal.getTime());
        return offset.substring(0,3) +":" + offset.substring(3,5);
    }

    /**
     * Requires the host to be a DebugConsoleActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    @OnClick(R.id.bt_push_received_log)
    public void onPushReceivedLogClick() {
        ((DebugConsoleActivity) getActivity()).replaceFragment(PushLogsFragment.newInstance());
    }

    @OnClick(R.id.bt_ad_errors_log)
    public void onAdErrorsLogClick() {
        ((DebugConsoleActivity) getActivity()).replaceFragment(AdErrorsLogFragment.newInstance());
    }

    @OnClick(R.id.bt_deffered_link_log)
    public void onDefferedLinkClick(){
        ((DebugConsoleActivity) getActivity()).replaceFragment(DefferedLinksFragment.newInstance());
    }

    @OnClick(R.id.bt_advert_ids)
    public void onAdvertIdsClick(){
        ((DebugConsoleActivity) getActivity()).replaceFragment(AdvertIdsFragment.newInstance());
    }

    @OnClick(R.id.tv_reg_id)
    public void onRegIdClick(TextView textView){
        // Copies the shown id, including any text left in the view when none is stored, and echoes
        // it in a short toast.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("RegId", textView.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_access_token)
    public void onAccessTokenClick(TextView textView){
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("AccessToken", textView.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads from the bound field rather than a parameter because its listener passes no view. That
     * field is the same view that was clicked.
     */
    @OnClick(R.id.tv_google_plus_token)
    public void onGoogleTokenClick(){
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("GoogleToken", tvGooglePlusToken.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), tvGooglePlusToken.getText().toString(), Toast.LENGTH_SHORT).show();
    }
}
