/*
 * Hosts the three-tab pager and ties the app's lifetime hooks to it. onCreate reads the incoming
 * intent first so the pager adapter gets notificationPostId, runs launch-only tracking on a fresh
 * create, and binds the store's billing service; onNewIntent re-reads later intents and posts them
 * on EventBus for the feed. onStart and onStop bracket a session and swap the local reminders,
 * onBackPressed offers the press to registered screens first, and onActivityResult fans results
 * out by request code.
 */
package news.briefly.newbriefly.ui.activities;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import com.facebook.CallbackManager;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.AppConfig;
import news.briefly.newbriefly.adapters.MainPagerAdapter;
import news.briefly.newbriefly.billing.callback.PurchaseCallback;
import news.briefly.newbriefly.billing.model.PurchasedSubscription;
import news.briefly.newbriefly.billing.model.Subscription;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.AnalyticsTracker;
import news.briefly.newbriefly.controllers.GrandCentralTracker;
import news.briefly.newbriefly.controllers.InviteManager;
import news.briefly.newbriefly.controllers.LocalPushScheduler;
import news.briefly.newbriefly.controllers.RemoteConfigManager;
import news.briefly.newbriefly.controllers.RetentionTracker;
import news.briefly.newbriefly.controllers.SessionManager;
import news.briefly.newbriefly.models.Event;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;
import news.briefly.newbriefly.ui.interfaces.SignInActivity;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.billing.BillingManager;

import org.greenrobot.eventbus.EventBus;

import ua.insomnia.venezuela.newsi.R;

/**
 * The launcher: the feed, bookmarks and settings tabs. It reads the post to open from a
 * notification (createIntent) or a shared link, starts the per-launch and per-session tracking,
 * and hands activity results on to sign-in, invites and billing.
 */
public class MainActivity extends AppCompatActivity implements SignInActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    /** Post to put on top of the feed, from a notification or a shared link; -1 for none. */
    public long notificationPostId = -1;
    /**
     * Only readIntent sets it, and only when a VIEW intent's last path segment parses as a long.
     */
    public long deepLinkPostId = -1;

    /**
     * Back-press handlers in registration order; the first one that returns true consumes the
     * press.
     */
    private final List<FragmentRegistrar> fragments = new ArrayList<>();
    /**
     * Created with the activity, so it already exists when the billing service connects.
     */
    private final BillingManager billingManager = new BillingManager();
    private CallbackManager callbackManager;
    /**
     * True only when bindService accepted the binding; onDestroy unbinds just in that case, since
     * unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean billingBound;

    /** A screen that may take the back press first, e.g. to collapse an opened post. */
    public interface FragmentRegistrar {
        boolean handleBackPress();
    }

    /**
     * The latest-news notification (toRunningFeed) shows stored posts, so a running feed takes its
     * post in place; a push starts the feed afresh.
     */
    public static Intent createIntent(Context context, long postId, boolean toRunningFeed) {
        // With toRunningFeed true, the activities above an existing MainActivity are cleared and
        // the intent reaches its onNewIntent; with false, the whole task is cleared and a fresh
        // MainActivity reads the id in onCreate.
        return new Intent(context, MainActivity.class).putExtra("post_id", postId)
                .addFlags(toRunningFeed ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Both callbacks go to BillingManager's own connection first, so the manager holds the binder
     * before checkPurchases uses it; a null binder skips the check.
     */
    private final ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingManager.getServiceConnection().onServiceConnected(name, service);
            if (service != null) {
                checkPurchases(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingManager.getServiceConnection().onServiceDisconnected(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        callbackManager = CallbackManager.Factory.create();
        // Runs before the pager is built, because MainPagerAdapter is given notificationPostId
        // below.
        readIntent(getIntent());

        // Null only on a fresh create; a recreation after rotation or process restore brings a
        // bundle, so the launch count and launch tracking run once per launch.
        if (savedInstanceState == null) {
            AppPreferences.incrementLaunchCount(this);
            SessionManager.getInstance().onAppLaunch(this);
            RetentionTracker.trackRetention(this);
            AnalyticsTracker.getInstance().trackUniques();
            RemoteConfigManager.getInstance(this).fetchConfig();
        }
        // Unlike the block above, this runs on every create, recreations included.
        GrandCentralTracker.getInstance(getApplicationContext()).trackInstall(null);
        // The intent names the store package explicitly, as the platform requires for binding a
        // service; BIND_AUTO_CREATE starts the service if needed.
        billingBound = bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billingConnection, Context.BIND_AUTO_CREATE);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setTextWithFont((TextView) findViewById(R.id.tv_toolbar), getString(R.string.app_logo_in_feed), "fonts/CoreRhino.otf");

        final ViewPager pager = (ViewPager) findViewById(R.id.vp_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_main);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), notificationPostId));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab asks the feed to scroll back to its start; plain
                // selection is handled by the superclass switching pages.
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new Event(Event.Type.SCROLL_TO_START));
                }
            }
        });
    }

    /**
     * Post id from a notification, the post of a shared link (https://share.news.example/{id}),
     * and the opening of a local reminder.
     */
    private void readIntent(Intent intent) {
        // Reset on every intent, so a new intent without the extra sets it back to -1.
        notificationPostId = intent.getLongExtra("post_id", -1);
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            try {
                // A link with no path gives null, which parseLong also rejects with
                // NumberFormatException, so a bad link only logs and the id keeps its previous
                // value.
                deepLinkPostId = Long.parseLong(intent.getData().getLastPathSegment());
            } catch (NumberFormatException e) {
                AppLog.warn(TAG, "No post id in " + intent.getData());
            }
        }
        // Reminder notifications carry this flag and their text; opening one is logged as an
        // analytics event.
        if (intent.getBooleanExtra("local_push_analytics", false)) {
            AnalyticsManager.getInstance().logEvent(TAG, "Dialogs/communication",
                    "local_push_notification_has_been_opened", intent.getStringExtra("text"));
        }
    }

    /** A notification or link while the feed runs: the feed puts the post on top. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent rather than the one that created
        // the activity.
        setIntent(intent);
        readIntent(intent);
        // A notification post wins over a link when both are set.
        if (notificationPostId != -1) {
            EventBus.getDefault().post(new Event(Event.Type.PUSH_RECEIVED, notificationPostId));
        } else if (deepLinkPostId != -1) {
            EventBus.getDefault().post(new Event(Event.Type.DEEPLINK_RECIEVED, deepLinkPostId));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GrandCentralTracker.getInstance(getApplicationContext()).trackSessionStart(null);
        SessionManager.getInstance().restartIfExpired(this);
        SessionManager.getInstance().startSession(this);
        // the reminders are for days without the app: they count from when it is left
        LocalPushScheduler.getInstance().cancelAll(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: the tracker's session ends, the stop time is saved for SessionManager,
        // and the reminders are scheduled from this moment.
        GrandCentralTracker.getInstance(getApplicationContext()).trackSessionEnd();
        SessionManager.getInstance().saveSessionTime(this, System.currentTimeMillis());
        LocalPushScheduler.getInstance().scheduleAll(this);
    }

    @Override
    protected void onDestroy() {
        if (billingBound) {
            unbindService(billingConnection);
        }
        super.onDestroy();
    }

    public void registerFragment(FragmentRegistrar fragment) {
        // The contains check keeps a screen that registers more than once from being asked twice
        // per press.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        for (FragmentRegistrar fragment : fragments) {
            if (fragment.handleBackPress()) {
                return;
            }
        }
        // Only when no registered screen took the press does the activity handle it itself.
        super.onBackPressed();
    }

    @Override
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager and InviteManager whatever its code;
        // only then are the login and purchase codes dispatched.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        InviteManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == 666) {
            // Google sign-in, asked for by the login dialog
            Fragment login = getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
            // The dialog is looked up in the platform fragment manager, not the support one; when
            // it is no longer there, the sign-in result is dropped.
            if (login != null) {
                login.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // the purchase flow of SubscriptionLauncher
            checkPurchases(true);
        }
    }

    /** Asks the store for the app's subscriptions; a found one turns the ads off. */
    private void checkPurchases(final boolean savePurchase) {
        // Pairs the two config arrays by index: skus {a, b} with months {"1", "12"} give a for 1
        // month and b for 12. The months array must be at least as long and hold integers, or the
        // index or parseInt throws.
        List<Subscription> subscriptions = new ArrayList<>();
        for (int i = 0; i < AppConfig.subscriptionSkus.length; i++) {
            subscriptions.add(new Subscription(AppConfig.subscriptionSkus[i], Integer.parseInt(AppConfig.subscriptionMonths[i]), null));
        }
        // savePurchase is passed through; it is true only after a completed purchase flow.
        billingManager.checkPurchasedSubscriptions(this, subscriptions, new PurchaseCallback() {
            @Override
            public void onPurchase(PurchasedSubscription activeSubscription) {
                // after a purchase (savePurchase) BillingManager.notifyPurchase has posted it
                if (activeSubscription != null && !savePurchase) {
                    // A null subscription means none is active, and nothing is posted.
                    EventBus.getDefault().post(new Event(Event.Type.SUBSCRIPTION_UPDATE));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w(TAG, "Subscription check failed", throwable);
            }
        }, savePurchase);
    }
}
