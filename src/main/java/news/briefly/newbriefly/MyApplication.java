/*
 * Application subclass that configures the app's libraries and stored state once per process,
 * before any activity runs. onCreate runs its steps in a fixed order: image loading, Facebook SDK,
 * news API and post database first, then ad test devices, version bookkeeping and a screen-width
 * fix, then analytics, attribution and crash reporting. The static tracker and PageStats instance
 * are filled in during onCreate and read through the static getters, which return null until those
 * steps have run. Any class can read or change the public static flags.
 */
package news.briefly.newbriefly;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.adjust.sdk.AdjustConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSettings;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pagestats.sdk.PageStatsSdk;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.MemoryCacheParamsSupplier;
import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.startup.PostDatabase;

import ua.insomnia.venezuela.newsi.R;

public class MyApplication extends MultiDexApplication {

    private static final String logTag = MyApplication.class.getSimpleName() + "_AppTag";
    /**
     * Set by initSdk and initTracker, so both stay null until onCreate has reached those calls.
     */
    private static PageStatsSdk appSdk;
    private static Tracker tracker;

    public static boolean adsSuppressed = false;
    public static boolean purchaseFlowActive = false;
    public static boolean fullscreenActive = false;
    public static boolean dialogActive = false;

    /**
     * True when at least one of the four public static flags above is set. All four start false,
     * and any class can change them.
     */
    public static boolean isAnyFlagSet() {
        return adsSuppressed || purchaseFlowActive || fullscreenActive || dialogActive;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static PageStatsSdk getAppSdk() {
        return appSdk;
    }

    /**
     * Reads the current display width in pixels from the context's resources, so the value follows
     * the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Passes each activity's resume and pause to Adjust so it can track foreground sessions; the
     * other callbacks do nothing. It is registered only after Adjust.onCreate has received its
     * config.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            com.adjust.sdk.Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            com.adjust.sdk.Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    @Override
    public void onCreate() {
        // Installing secondary dex files before super.onCreate makes their classes loadable for
        // every setup step after it.
        android.support.multidex.MultiDex.install(this);
        super.onCreate();

        // Fresco is set up before anything else so image views created later find the custom
        // pipeline already in place.
        initFresco();
        FacebookSdk.sdkInitialize(this);

        NewsApi.initialize(this);

        PostDatabase.init(this);

        // Facebook Audience Network serves test ads, not live ones, to the devices whose hashed
        // ids are registered here.
        AdSettings.addTestDevice("51a9ab121108dc4baeac88256f8c0a66");
        AdSettings.addTestDevice("273df66fc7e0218c06f59bdf3623ec00");

        AdSettings.addTestDevice("5fa04bce36678d8cd24d983f380ef43b");
        AdSettings.addTestDevice("a63bb7434b55982e9bd5a25223e84554");

        AdSettings.addTestDevice("aa508a5e9f5140525558070319ae3e6e");
        AdSettings.addTestDevice("cf5fd51caa0b4691895c1d1332446b15");

        AdSettings.addTestDevice("2f512db02c7d8b4da5bfd98d0579702e");
        AdSettings.addTestDevice("97561cfc4ec6d261e123225482986e36");

        AdSettings.addTestDevice("51a9ab121108dc4baeac88256f8c0a66");
        AdSettings.addTestDevice("273df66fc7e0218c06f59bdf3623ec00");

        AdSettings.addTestDevice("b78abc1c670cc4d4ef0e03ebfccc39d0");
        AdSettings.addTestDevice("a63bb7434b55982e9bd5a25223e84554");

        AdSettings.addTestDevice("aa508a5e9f5140525558070319ae3e6e");
        AdSettings.addTestDevice("d70dcd17c00682ffd5e6dba2270c6033");

        AdSettings.addTestDevice("a63bb7434b55982e9bd5a25223e84554");
        AdSettings.addTestDevice("6947147b6b4305694eec8bb146624785");

        AdSettings.addTestDevice("6fcb0bb4f2f1a362d8a171bb9b1d994d");
        AdSettings.addTestDevice("2d53a13293e447ece51257f73c67c4b6");

        AdSettings.addTestDevice("ca038bac41e3a7827465bc932eae1f13");
        AdSettings.addTestDevice("ceeb92c7f29fca9462122935b3de0a94");

        // Runs before any SDK starts, so a version change is recorded and the registration service
        // is queued early in startup.
        updateAuthSettings();

        // A stored width of exactly 700 is replaced by the real display width; a device 1080
        // pixels wide then stores 1080, and later launches skip this branch.
        if (AppPreferences.getScreenWidth(this) == 700) {
            AppPreferences.setScreenWidth(this, getScreenWidth(this));
        }

        initSdk();
        registerAdPlacements();
        initTracker();
        initFlurry();
        initAdjust();
        Fabric.with(this, new Crashlytics());
    }

    /**
     * Compares the stored version with 32. A stored value such as 30 becomes the previous version,
     * session state is reset, update dialogs are enabled, 32 is stored and the registration
     * service starts with "perform_auth_update". On a fresh install, where both values read -1,
     * the app is only marked as installed for the first time and 32 is stored.
     */
    private void updateAuthSettings() {
        int previousVersion = AppPreferences.getPreviousAppVersion(this);
        int currentVersion = AppPreferences.getOrInstalledVersion(this);

        if (currentVersion != -1 && 32 != currentVersion) {
            AppPreferences.setPreviousAppVersion(this, currentVersion);
            AppPreferences.resetSessionState(this);
            AppPreferences.setUpdateDialogsEnabled(this, true);
            AppPreferences.setOrInstalledVersion(this, 32);

            RegistrationIntentService.start(this, "perform_auth_update");
        } else if (previousVersion == -1) {
            AppPreferences.setInstallAppFirstTime(this, true);
            AppPreferences.setOrInstalledVersion(this, 32);
        }
    }

    private void initSdk() {
        // Keeps the shared instance in appSdk so getAppSdk returns the initialised SDK.
        appSdk = PageStatsSdk.getInstance();
        appSdk.init(this, 17074, "YOUR_APP_KEY");
    }

    private void initTracker() {
        // The tracker's settings come from the global_tracker XML resource, and it also collects
        // the advertising id.
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        tracker.enableAdvertisingIdCollection(true);
    }

    /**
     * With minSdkVersion 14 or more, Flurry starts and ends its sessions by itself after init.
     */
    private void initFlurry() {
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }

    private void initAdjust() {
        // The "production" environment sends tracked events to live Adjust data, not sandbox data.
        AdjustConfig adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");

        com.adjust.sdk.Adjust.onCreate(adjustConfig);

        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private void initFresco() {
        // Fresco's bitmap memory cache limits come from MemoryCacheParamsSupplier, which is given
        // the ActivityManager.
        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(activityManager))
                .build();

        com.facebook.drawee.backends.pipeline.Fresco.initialize(getApplicationContext(), imagePipelineConfig);
    }

    /**
     * Builds a list of AdvertId entries for Facebook and AdMob placements across feed, gallery,
     * interstitial and video slots, and hands it to the debug console in a single call. The sixth
     * Facebook placement id is listed twice, once for "Read full text" and once for "From push".
     */
    private void registerAdPlacements() {
        List<AdvertId> adsGroupIds = new ArrayList<>();

        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_1", "Feed", "Native", "Facebook"));
        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_2", "Feed", "Native", "Facebook"));
        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_3", "Feed", "Native", "Facebook"));
        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_4", "Feed", "Native", "Facebook"));

        adsGroupIds.add(new AdvertId("YOUR_ADMOB_UNIT_ID_1", "Feed", "Native", "Admob"));
        adsGroupIds.add(new AdvertId("YOUR_ADMOB_UNIT_ID_2", "Feed", "Native", "Admob"));
        adsGroupIds.add(new AdvertId("YOUR_ADMOB_UNIT_ID_3", "Feed", "Native", "Admob"));
        adsGroupIds.add(new AdvertId("YOUR_ADMOB_UNIT_ID_4", "Feed", "Native", "Admob"));

        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_5", "Gallery", "Native", "Facebook"));
        adsGroupIds.add(new AdvertId("YOUR_ADMOB_UNIT_ID_5", "Gallery", "Native (Banner)", "Admob"));

        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_6", "Read full text", "Interstitial (Native)", "Facebook"));
        adsGroupIds.add(new AdvertId("YOUR_FACEBOOK_PLACEMENT_ID_6", "From push", "Interstitial (Native)", "Facebook"));

        adsGroupIds.add(new AdvertId("", "Video instream", "Video", "Facebook"));

        // The whole list is sent together, with the flag set to true.
        ConsoleLauncher.sendEntriesWithFlag(this, adsGroupIds, true);
    }
}
