/*
 * Shows a Facebook Audience Network native ad as one gallery page. The NativeAd is held in a
 * field; when it is present, onCreateView binds the views and calls bindAdData. bindAdData fills
 * the title, body, media and icon, and it sets the text of a call-to-action button owned by the
 * host GalleryActivity. It then lets updateCallToAction decide whether the label on the page
 * shows, and last it registers the views for ad clicks. The label's visibility depends on a stored
 * gallery behaviour value that onDestroy advances through AppPreferences, so the next ad page may
 * use a different value.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.ui.activities.GalleryActivity;

import ua.insomnia.venezuela.newsi.R;

public class FbNativeFragment extends Fragment {

    /**
     * Kept only in this field, not in the arguments, so a fragment that the system recreates from
     * its empty Bundle has null here and leaves its views unfilled.
     */
    private NativeAd nativeAd;

    @Bind(R.id.tv_ad_feed_title)
    public TextView mTvAdTitle;

    @Bind(R.id.tv_ad_feed_call_to_action)
    public TextView mTvAdCallToAction;

    @Bind(R.id.tv_ad_feed_description)
    public TextView mTvAdDescription;

    @Bind(R.id.mv_ad_feed_media)
    public MediaView mMediaView;

    @Bind(R.id.iv_native_ad_brand_icon)
    public SimpleDraweeView mSdvBrandIcon;

    @Bind(R.id.ll_ad_interaction)
    public LinearLayout mLlInteraction;



    public static FbNativeFragment newInstance(NativeAd nativeAd) {

        Bundle args = new Bundle();

        FbNativeFragment fragment = new FbNativeFragment();
        fragment.setArguments(args);
        fragment.setNativeAd(nativeAd);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_fb_native, container, false);
        ButterKnife.bind(this, view);
        if (nativeAd != null) {
            bindAdData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The stored behaviour advances once for each destroyed ad page, so the value that
        // updateCallToAction reads changes between pages, not between binds.
        AppPreferences.cycleRandomGalleryBehaviour(com.facebook.FacebookSdk.getApplicationContext());
    }

    private void bindAdData(){
        // Nothing is bound when nativeAd.getAdTitle() is null or empty according to AppUtils.isNullOrEmpty.
        if (nativeAd != null && !AppUtils.isNullOrEmpty(nativeAd.getAdTitle())){
            mTvAdTitle.setText(nativeAd.getAdTitle());
            mTvAdDescription.setText(nativeAd.getAdBody());
            mMediaView.setAutoplay(true);
            mMediaView.setNativeAd(nativeAd);

            mSdvBrandIcon.setImageURI(Uri.parse(nativeAd.getAdIcon().getUrl()));
            // The host must be a GalleryActivity, or this cast throws; the button belongs to the
            // activity, so each ad page that binds overwrites its text.
            final Button button = ((GalleryActivity)getActivity()).getClickToActionButton();
            button.setText(nativeAd.getAdCallToAction());

            updateCallToAction();

            // The label, the activity button and mLlInteraction are passed to nativeAd.registerViewForInteraction together,
            // after the label's text and visibility are set.
            nativeAd.registerViewForInteraction(mTvAdCallToAction, Arrays.asList(button, mLlInteraction));
        }
    }

    private void updateCallToAction(){

        // Visibility is reset to VISIBLE before the switch, so a label hidden earlier is shown
        // again unless the current value hides it; for example, a stored 4 gives GONE, while 2
        // keeps the label visible with the ad's call-to-action text.
        mTvAdCallToAction.setVisibility(View.VISIBLE);
        mTvAdCallToAction.setText(nativeAd.getAdCallToAction());
        // these gallery ad behaviours hide the call-to-action label
        switch (AppPreferences.getRandomGalleryBehaviour(com.facebook.FacebookSdk.getApplicationContext())){
            case 1:
            case 4:
                mTvAdCallToAction.setVisibility(View.GONE);
                break;
            default:
                //ignored
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
