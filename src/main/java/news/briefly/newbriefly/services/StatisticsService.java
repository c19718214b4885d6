/*
 * Uploads the ids of viewed posts stored in preferences, stopping at once if none are stored.
 * Otherwise it posts them as the first list, alongside two empty lists. On success it clears the
 * stored views and turns the statistics flag off, so NetworkReceiver stops starting it until the
 * flag is set again. The service stops after an error or when the call completes.
 */
package news.briefly.newbriefly.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Set;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.models.Statistic;

public class StatisticsService extends Service {
    private static final String tag = StatisticsService.class.getSimpleName() + "_AppTag";

    public static void start(Context context) {
        Intent intent = new Intent(context, StatisticsService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Set<String> viewsIds = AppPreferences.getListViewsIds(this);
        // Both null and empty count as nothing to send.
        if (viewsIds == null || viewsIds.isEmpty()) {
            AppLog.info(tag, "Nothing to send.");
            stopSelf();
        } else {
            sendStatistics(viewsIds);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendStatistics(Set<String> viewsIds) {
        String preparedList = TextUtils.join(",", viewsIds);
        // The set is copied into a list, so the ids are sent in the set's iteration order.
        NewsApi.getInstance().postStatistics(new ArrayList<>(viewsIds), new ArrayList<>(), new ArrayList<>())
                .subscribe(this::onStatisticsSent, error -> {
                    logError(error);
                    stopSelf();
                }, this::onSendComplete);

    }

    /**
     * Runs for each emitted result, before completion stops the service, so the views are cleared
     * only after the server answered.
     */
    private void onStatisticsSent(Statistic success) {
        AppPreferences.clearSessionViews(this);
        AppPreferences.setStatisticsServiceEnabled(this, false);
        AppLog.warn(tag, toString() + " success.");
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    final void onSendComplete() {
        AppLog.warn(tag, " end sending data.");
        stopSelf();

    }

}
