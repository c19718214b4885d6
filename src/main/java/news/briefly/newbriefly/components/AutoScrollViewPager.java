/*
 * ViewPager that can page itself automatically. It swaps in a DurationScaleScroller, so
 * auto-advances animate five times slower than the normal duration, and it drives the timing
 * through AutoScrollHandler's message 3001. A caller starts the cycle with startAutoScroll. Each
 * step then reschedules itself through the handler. Any touch the pager intercepts resets the
 * speed to normal and cancels pending steps, and nothing in this class restarts them afterwards.
 */
package news.briefly.newbriefly.components;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    GestureDetector gestureDetector;
    private Handler handler;
    private final String tag = "AutoScrollViewPager";
    /**
     * Stays null if the reflective swap in init fails.
     */
    private DurationScaleScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DurationScaleScroller getScroller() {
        return scroller;
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new TapListener(this));
        handler = new AutoScrollHandler(this);

        // Replace the pager's private scroller so that the scroll duration can be scaled
        try {
            // Looks up ViewPager's private scroller field by name. If the lookup or the assignment
            // throws, the exception is only printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new DurationScaleScroller(getContext());
            // From here on ViewPager runs its page animations through this scroller, so
            // setDurationScale affects every later page change.
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // User-driven settling runs at normal speed; only scrollToNext sets the slowed scale of 5.
        scroller.setDurationScale(1);
        gestureDetector.onTouchEvent(ev);
        // Any touch cancels the pending advance, so auto-scrolling stays off until startAutoScroll
        // is called again.
        stopAutoScroll();
        return super.onInterceptTouchEvent(ev);
    }

    public void stopAutoScroll() {
        handler.removeMessages(3001);
        // Clearing with a null token removes every pending message and posted runnable on this
        // handler, not only message 3001.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll(long delay) {
        // Removing first leaves at most one pending step, so repeated calls restart the timer
        // instead of stacking advances.
        handler.removeMessages(3001);
        handler.sendEmptyMessageDelayed(3001, delay);
    }

    public void scrollToNext() {
        handler.removeMessages(3001);
        scroller.setDurationScale(5);
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        // Needs at least two pages. Past the last page it wraps to the first: with 4 pages and
        // current item 3, the count reaches 4 and item 0 is selected through the one-argument
        // overload. Other steps request an explicit smooth scroll.
        if (adapter != null && adapter.getCount() > 1) {
            currentItem++;
            if (currentItem < 0) {
                setCurrentItem(adapter.getCount() - 1);
            } else if (currentItem == adapter.getCount()) {
                setCurrentItem(0);
            } else {
                setCurrentItem(currentItem, true);
            }
        }
    }


    /**
     * A confirmed single tap also stops auto-scrolling, through the same weakly held pager.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        private final WeakReference<AutoScrollViewPager> pagerRef;

        public TapListener(AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            pagerRef.get().stopAutoScroll();
            return super.onSingleTapConfirmed(e);
        }
    }

}
