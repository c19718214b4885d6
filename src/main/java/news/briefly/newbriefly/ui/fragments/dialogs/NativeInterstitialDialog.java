/*
 * Shows a Facebook native ad as an interstitial in front of an article, then opens the article in
 * a Chrome tab. The ad and URL are handed over through setters in newInstance and kept in plain
 * fields, while the arguments Bundle stays empty. onStart sets up the window so the dialog can't
 * be cancelled. The user leaves either by the close view, which dismisses and opens the article,
 * or by clicking the ad, whose listener sets adClicked so that onResume opens the article and
 * dismisses once the user returns.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;

import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.EventLogger;
import news.briefly.newbriefly.controllers.FirebaseTracker;
import news.briefly.newbriefly.controllers.GrandCentralTracker;

import ua.insomnia.venezuela.newsi.R;

public class NativeInterstitialDialog extends DialogFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_click_content)
    LinearLayout llClickContent;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.view_icon)
    SimpleDraweeView viewIcon;
    @Bind(R.id.tv_call_to_action)
    TextView tvCallToAction;
    @Bind(R.id.mv_content)
    MediaView mvContent;

    private NativeAd nativeAd;
    /**
     * Set by the ad listener and read in onResume; nothing resets it.
     */
    private boolean adClicked = false;
    /**
     * May be null or empty, in which case the article is not opened but the events are still
     * logged.
     */
    private String articleUrl;

    public static NativeInterstitialDialog newInstance(NativeAd nativeAd,
             String articleUrl) {
        Bundle args = new Bundle();
        NativeInterstitialDialog fragment = new NativeInterstitialDialog();
        fragment.setArguments(args);
        fragment.setNativeAd(nativeAd);
        fragment.setArticleUrl(articleUrl);
        return fragment;
    }

    @OnClick(R.id.tv_close)
    void performCloseClick() {
        getDialog().dismiss();
        openFullArticle();
    }

    /**
     * Logs both analytics events on every call, whether or not a URL is there to open.
     */
    private void openFullArticle() {
        AnalyticsManager.getInstance().logCategoryEvent("NativeInterstitialDialog",
                "NewsBody", "open_reed_full_text");
        EventLogger.getInstance(getContext().getApplicationContext()).logEvent("Read full text clicked");
        if (!AppUtils.isNullOrEmpty(articleUrl)) {
            AppUtils.openInChromeTab(getActivity(), articleUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With both set, neither the back key nor a touch outside closes the dialog.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_interstitial_native,
                container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Without an ad the layout is still returned, unfilled and with no ad listener.
        if (nativeAd != null) {
            tvTitle.setText(nativeAd.getAdTitle());
            tvDescription.setText(nativeAd.getAdBody());
            mvContent.setAutoplay(true);
            mvContent.setNativeAd(nativeAd);
            viewIcon.setImageURI(Uri.parse(nativeAd.getAdIcon().getUrl()));
            // toUpperCase without a locale uses the device's default locale.
            tvCallToAction.setText(nativeAd.getAdCallToAction().toUpperCase());
            // Register the clickable content area for ad interaction.
            nativeAd.registerViewForInteraction(llClickContent);

            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    EventLogger.getInstance(getContext()).logEvent("ads_clicked");
                    AnalyticsManager.getInstance().logEvent("NativeInterstitialDialog",
                            "Advertisement", "native_intext_clicked", "fb");
                    GrandCentralTracker.getInstance(getContext()).trackAdClick(
                            nativeAd.getPlacementId(), "fb", 0);
                    FirebaseTracker.getInstance(getContext()).trackEventWithLabel("Advertisement",
                            "native_intext_clicked", "fb");
                    // Only marks the click; leaving the dialog waits for onResume.
                    adClicked = true;
                }
            });

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user comes back from wherever the ad click led, and also on first display,
        // when adClicked is still false.
        if (adClicked) {
            openFullArticle();
            getDialog().dismiss();
        }
    }

    /**
     * Affects what is shown only if called before onCreateView reads the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Read by openFullArticle on each call, so a later change still takes effect.
     */
    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
