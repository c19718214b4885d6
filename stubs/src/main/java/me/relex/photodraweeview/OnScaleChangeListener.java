package me.relex.photodraweeview;

/**
 * Stand-in for PhotoDraweeView's OnScaleChangeListener: a pinch's scale step and its focus.
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
