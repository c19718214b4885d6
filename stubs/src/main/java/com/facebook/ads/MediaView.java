package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network 4.x's MediaView: the view a native ad's media sits in.
 * A test ad has no media, so it stays empty.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    /**
     * Ignored, since no video plays here.
     */
    public void setAutoplay(boolean autoplay) {
    }
}
