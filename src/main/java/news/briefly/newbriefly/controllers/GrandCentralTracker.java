/*
 * Reports session start and end, ad clicks and the install through the welsara SDK, each as a
 * string map that always carries bundle_id and app_build. Sessions go through SessionTracker,
 * while ad clicks and the install go through EventDispatcher. The push registration id from
 * AppPreferences is added as "token" when it is present. getInstance keeps the first Context, and
 * the installTracked flag, for the life of the process.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import com.welsara.android.EventDispatcher;
import com.welsara.android.EventType;
import com.welsara.android.data.SessionTracker;

import java.util.HashMap;
import java.util.Map;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;

public class GrandCentralTracker {

    private Context context;

    private static GrandCentralTracker instance;

    /**
     * Set by the first trackInstall call and never reset.
     */
    private boolean installTracked = false;

    private GrandCentralTracker(Context context) {
        this.context = context;
    }

    public static GrandCentralTracker getInstance(Context context) {
        if (instance == null) {
            instance = new GrandCentralTracker(context);
        }
        return instance;
    }

    public void trackSessionStart(Map<String, String> additionalValues) {

        Map<String, String> eventValues = new HashMap<>();

        eventValues.put("bundle_id", "ua.insomnia.venezuela.newsi");
        eventValues.put("app_build", "1.0.1build32");

        // Caller values are put after the fixed ones, so a caller's bundle_id or app_build
        // replaces them.
        if (additionalValues != null) {
            eventValues.putAll(additionalValues);
        }

        // The token is added last and overrides any "token" from additionalValues; for example, a
        // caller token "a" with a stored regId "b" sends "b".
        String regId = AppPreferences.getRegId(context);
        if (!AppUtils.isNullOrEmpty(regId)) {
            eventValues.put("token", regId);
        }

        SessionTracker.getInstance().startSession(context, eventValues);
    }

    public void trackSessionEnd() {

        Map<String, String> eventValues = new HashMap<>();
        eventValues.put("bundle_id", "ua.insomnia.venezuela.newsi");

        eventValues.put("app_build", "1.0.1build32");

        SessionTracker.getInstance().endSession(context, eventValues);
    }

    public void trackAdClick(String adId, String adType, int source) {

        Map<String, String> eventValues = new HashMap<>();

        eventValues.put("ad_type", adType);
        eventValues.put("creative_id", adId);
        // The version field is fixed at 2, and the source number is sent as post_id.
        eventValues.put("v", String.valueOf(2));
        eventValues.put("post_id", String.valueOf(source));

        Map<String, String> mandatoryParams = new HashMap<> ();
        mandatoryParams.put("bundle_id", "ua.insomnia.venezuela.newsi");
        mandatoryParams.put("app_build", "1.0.1build32");
        eventValues.putAll(mandatoryParams);

        EventDispatcher.getInstance().dispatch(context, EventType.AD_CLICK, eventValues);

    }

    public void trackInstall(Map <String, String> additionalValues) {

        // the install event is sent only once per process
        if (!installTracked) {
            // The flag is set before dispatching, so the install is not sent again in this process
            // even if the dispatch fails.
            installTracked = true;

            Map<String, String> eventValues = new HashMap<>();

            Map<String, String> mandatoryValues = new HashMap <> ();

            String regId = AppPreferences.getRegId(context);
            if (!AppUtils.isNullOrEmpty(regId)) {
                mandatoryValues.put("token", regId);
            }

            mandatoryValues.put("bundle_id", "ua.insomnia.venezuela.newsi");

            mandatoryValues.put("app_build", "1.0.1build32");

            eventValues.putAll(mandatoryValues);

            // Here caller values go last, so unlike trackSessionStart a caller's token overrides
            // the stored regId.
            if (additionalValues != null) {
                eventValues.putAll(additionalValues);
            }

            EventDispatcher.getInstance().dispatch(context.getApplicationContext(), EventType.INSTALL, eventValues);

        }
    }
}
