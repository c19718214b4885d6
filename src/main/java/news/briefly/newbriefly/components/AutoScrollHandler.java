/*
 * Handles message 3001 by advancing the pager one page and then scheduling the same message again.
 * This keeps it cycling until the pager removes the message. The pager is held weakly, so a
 * pending message does not keep it alive.
 */
package news.briefly.newbriefly.components;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class AutoScrollHandler extends Handler {
    private final WeakReference<AutoScrollViewPager> pagerRef;

    public AutoScrollHandler(AutoScrollViewPager pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 3001) {
            AutoScrollViewPager pager = pagerRef.get();
            if (pager != null) {
                pager.scrollToNext();
                // The next step waits 3 seconds plus the duration of the page animation just
                // started; a scroll lasting 1250 ms schedules the next one 4250 ms out.
                pager.startAutoScroll(3000L + pager.getScroller().getDuration());
            }
        }
    }
}
