package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView (not served): Fresco's SimpleDraweeView with pinch zoom (the
 * framework's ScaleGestureDetector scaling the view, 1x to 3x) and taps on the photo reported
 * relative to the photo's fit-centre bounds, which update() gives.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener photoTapListener;
    private OnScaleChangeListener scaleChangeListener;
    private int imageWidth;
    private int imageHeight;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // This stub scales the whole view, clamped from 1x to 3x. PhotoDraweeView instead
                // scales the image inside the view through a matrix, and it also zooms on a double
                // tap and pans a zoomed image, which this stub does not.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The loaded image's size, for the photo's bounds; the zoom goes back to 1x. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null || getWidth() == 0 || getHeight() == 0) return;
        float photoWidth = getWidth();
        float photoHeight = getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            float fit = Math.min(photoWidth / imageWidth, photoHeight / imageHeight);
            photoWidth = imageWidth * fit;
            photoHeight = imageHeight * fit;
        }
        float relX = (x - (getWidth() - photoWidth) / 2) / photoWidth;
        float relY = (y - (getHeight() - photoHeight) / 2) / photoHeight;
        if (relX >= 0 && relX <= 1 && relY >= 0 && relY <= 1) {
            photoTapListener.onPhotoTap(this, relX, relY);
        }
    }
}
