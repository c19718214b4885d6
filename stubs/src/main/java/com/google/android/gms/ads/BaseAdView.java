package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' ad view base (no ad service here): a real View that reports a
 * load through its AdListener on the main looper, success unless a test set
 * {@link AdRequest#setLoadErrorForTest(int)}, then shows a plain "Ad" box of the ad's size.
 * A tap on a loaded ad reports it as opened and leaving the app, as a click on a real ad does.
 */
public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;
    /**
     * BANNER by default, and no ad unit id is needed, whereas the real view throws
     * IllegalStateException if loadAd runs before the size and unit id are set.
     */
    private AdSize adSize = AdSize.BANNER;
    private boolean loaded;

    public BaseAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            AdListener listener = adListener;
            if (loaded && listener != null) {
                listener.onAdOpened();
                listener.onAdLeftApplication();
            }
        });
    }

    /** No ad service reads it here. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No mediation network stands behind these ads. */
    public String getMediationAdapterClassName() {
        return null;
    }

    protected void setSize(AdSize adSize) {
        this.adSize = adSize;
    }

    protected void startLoad() {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = AdRequest.getLoadError();
            AdListener listener = adListener;
            if (error >= 0) {
                if (listener != null) listener.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            showPlaceholder();
            if (listener != null) listener.onAdLoaded();
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xFFDDDDDD);
        float density = getResources().getDisplayMetrics().density;
        addView(label, new LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density), Gravity.CENTER));
    }

    /**
     * Nothing refreshes here, so pause and resume do nothing.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        adListener = null;
        loaded = false;
        removeAllViews();
    }
}
