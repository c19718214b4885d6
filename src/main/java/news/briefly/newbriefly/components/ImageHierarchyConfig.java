/*
 * Fresco scale type that fills the parent's width by default. When filling the height needs a
 * larger scale, it fills the height instead and shifts the image sideways so the focus point is
 * centred, clamped so no empty gap shows at either edge. In the width-bound case the image is
 * anchored at the parent's top-left.
 */
package news.briefly.newbriefly.components;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

public class ImageHierarchyConfig implements ScalingUtils.ScaleType {

    public ImageHierarchyConfig() {
    }

    @Override
    public Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight, float focusX, float focusY) {
        float fScaleX = (float) parentBounds.width() / (float) childWidth;
        float fScaleY = (float) parentBounds.height() / (float) childHeight;
        float scale = fScaleX;
        float dx = parentBounds.left;
        float dy = parentBounds.top;

        // Height-bound: crop horizontally around the focus point, kept inside the bounds
        if (fScaleY > fScaleX) {
            scale = fScaleY;
            float extraW = parentBounds.width() - (float) childWidth * scale;
            float normalizedF = parentBounds.width() * 0.5f - (float) childWidth * scale * focusX;

            // Example with a 100x100 parent and a 200x100 image: scale 1 and extraW -100. A focusX
            // of 0.5 gives -50, centring the image. A focusX of 0 gives 0, aligning the left edge.
            // A focusX of 1 gives -150, which is clamped to -100 and aligns the right edge.
            dx = parentBounds.left + Math.max(Math.min(normalizedF, 0), extraW);
        }
        outTransform.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
        // Negative offsets truncate toward zero, so -49.7 becomes -49.
        dx += 0.5F;
        dy+= 0.5f;
        outTransform.postTranslate((int)dx, (int)dy);

        return outTransform;
    }
}
