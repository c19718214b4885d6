/*
 * Requests a list of key/value configs from NewsApi and acts on each known key. Depending on the
 * key, it shows an update snackbar, opens ForceUpdateActivity, clears cached posts or starts push
 * registration. The request runs on a new thread and applyConfigs runs on the Android main thread,
 * where starting activities and touching views are allowed. Unknown keys are ignored, and configs
 * are applied in the order the server lists them.
 */
package news.briefly.newbriefly.controllers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.debug_console.actions.EmptySubscriber;
import news.briefly.newbriefly.models.Config;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.activities.ForceUpdateActivity;
import news.briefly.newbriefly.ui.activities.MainActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

/**
 * Singleton that fetches server configs and applies them. It keeps the last Context passed in,
 * and REGULAR_UPDATE casts that context to MainActivity.
 */
public class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private Context context;

    private RemoteConfigManager(Context context) {
        this.context = context;
    }

    /**
     * Comparison is by reference, so passing a different Context replaces the singleton. Only the
     * most recent caller's context is used afterwards.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    public void fetchConfig() {
        // The app state computed by AppUtils is sent with the request alongside two fixed
        // arguments.
        int state = AppUtils.initAppState(context);
        NewsApi.getInstance().getConfigs(state, 1, "1.0.1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<Config>>() {
                    @Override
                    public void onNext(List<Config> configs) {
                        RemoteConfigManager.this.applyConfigs(configs);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request only prints the stack trace. No config is applied and
                        // nothing is retried.
                        throwable.printStackTrace();
                    }
                });
    }

    private void applyConfigs(List<Config> configs) {
        // Each entry is handled independently. A key that appears twice is applied twice, for
        // example starting ForceUpdateActivity twice.
        for (Config item : configs) {
            switch (item.getKey()){
                case "REGULAR_UPDATE":
                    applyRegularUpdate(item);
                    break;
                case "FORCE_UPDATE":
                    applyForceUpdate(item);
                    break;
                case "FORCE_UPDATE_APP_ID":
                    applyForceUpdateAppId(item);
                    break;
                case "PUSH_SYSTEMS_REGISTRATION":
                    applyPushRegistration(item);
                    break;
                case "CLEAR_USER_CACHED_POSTS":
                    clearCachedPosts(item);
                    break;
            }
        }
    }

    private void applyRegularUpdate(Config item) {
        // Boolean.valueOf is true only for "true" in any letter case; "1", "yes" or null all count
        // as false.
        if (Boolean.valueOf(item.getValue())) {
            // Throws ClassCastException when the stored context is not a MainActivity, for example
            // an application context.
            Activity activity = (MainActivity) context;
            View view = activity.findViewById(R.id.fl_activity_main_root);
            AppUtils.showUpdateSnackbar(view);
        }
    }

    private void applyForceUpdate(Config item) {
        if (Boolean.valueOf(item.getValue())) {
            // Points the force-update screen at this app's own package name.
            context.startActivity(ForceUpdateActivity.createIntent(context, context.getPackageName()));
        }
    }

    private void applyForceUpdateAppId(Config item) {
        // Unlike the boolean keys, this one starts ForceUpdateActivity whenever the key is
        // present, passing the raw value as the target app id.
        String appId = item.getValue();
        context.startActivity(ForceUpdateActivity.createIntent(context, appId));
    }

    private void clearCachedPosts(Config item) {
        if (Boolean.valueOf(item.getValue())) {
            PostDatabase.getInstance().clearPosts();
        }
    }

    private void applyPushRegistration(Config item) {
        if (Boolean.valueOf(item.getValue())) {
            // Starts the registration service with the action string "perform_auth_update".
            RegistrationIntentService.start(context, "perform_auth_update");
        }
    }
}
