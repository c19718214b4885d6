/*
 * Supplies Fresco's bitmap memory cache limits, sized from the app's per-process memory class.
 * get() recomputes the parameters on each call using the ActivityManager given to the constructor.
 * From Lollipop on, every bound except the total size is set to 1; older releases allow 256
 * entries and leave the remaining bounds at Integer.MAX_VALUE.
 */
package news.briefly.newbriefly.utils;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager activityManager;

    @Override
    public MemoryCacheParams get() {
        return getMemoryCacheParams();
    }

    public MemoryCacheParamsSupplier(ActivityManager activityManager){
        this.activityManager = activityManager;
    }

    public MemoryCacheParams getMemoryCacheParams() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Arguments follow Fresco's order: total cache size, max entries, eviction queue size,
            // eviction queue entries, max entry size.
            return new MemoryCacheParams(
                    computeMemoryCacheSize(),
                    1,
                    1,
                    1,
                    1
            );
        }
        else {
            return new MemoryCacheParams(computeMemoryCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

    }

    private int computeMemoryCacheSize() {
        // memoryClass is in megabytes. Under 32 MB the cache gets 4 MB, under 64 MB it gets 6 MB,
        // and otherwise a quarter of the memory class (128 MB gives 32 MB), except on Gingerbread
        // and older, where it gets 8 MB.
        final int memoryClass = activityManager.getMemoryClass();
        int maxMemory = Math.min(memoryClass * ByteConstants.MB, Integer.MAX_VALUE);

        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            if ( android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD) {
                return 8 * ByteConstants.MB;
            } else {
                return maxMemory / 4;
            }
        }
    }
}
