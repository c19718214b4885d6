/*
 * Scroller that multiplies the duration of each five-argument startScroll by a settable factor,
 * starting at 1.
 */
package news.briefly.newbriefly.components;

import android.content.Context;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
    private double durationScale = 1.0D;

    public DurationScaleScroller(Context context) {
        super(context);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With a factor of 5, a 250 ms scroll runs for 1250 ms; the cast truncates any fraction
        // toward zero.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * durationScale));
    }
}
