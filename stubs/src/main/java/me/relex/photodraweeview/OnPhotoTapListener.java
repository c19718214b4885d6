package me.relex.photodraweeview;

import android.view.View;

/**
 * Stand-in for PhotoDraweeView's OnPhotoTapListener: a tap on the photo, x and y from 0 to 1
 * across it.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
