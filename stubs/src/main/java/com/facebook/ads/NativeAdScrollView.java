package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Facebook Audience Network 4.x's NativeAdScrollView: the project only holds a
 * field of this type.
 */
public class NativeAdScrollView extends LinearLayout {
    public NativeAdScrollView(Context context) {
        super(context);
    }
}
