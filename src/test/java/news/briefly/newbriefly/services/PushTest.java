/*
 * Runs the push flow end to end against the stub servers: device registration at the first start,
 * a re-send on a token refresh, a push delivered by broadcast, its notification opening the post,
 * and the local reminders scheduled on leaving. Robolectric only records the services the app
 * starts, so the test runs them itself. runRegistration handles the RegistrationIntentService
 * intent in place, and deliverToService starts GcmIntentService with a push intent. The second
 * test checks a silent push's lights-only notification, and that nothing is shown or reported with
 * notifications off, restoring the setting in finally.
 */
package news.briefly.newbriefly.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.debug_console.data.repository.PushRepository;
import news.briefly.newbriefly.receivers.LocalPushReceiver;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/** Registration at the first start and on a token refresh, a push, its post, local reminders. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theStartRegistersAndAPushShowsItsPostWhichTheNotificationOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the platform's sticky connectivity broadcast, which a receiver gets as it registers
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServers.await(() -> true, 0);
        // getNextStartedService removes each intent it returns, so the loop ends once the record
        // is empty.
        while (shadowOf(app).getNextStartedService() != null) {
            // only what the start itself asks for counts below
        }
        ActivityController<MainActivity> feed = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> opened = null;
        try {
            // the feed's NetworkReceiver finds no credentials and registers the device
            runRegistration();
            assertTrue(TestServers.await(() -> AppPreferences.getBrieflyActiveToken(app) != null, 10000));
            String token = AppPreferences.getBrieflyActiveToken(app);
            // The stub server's users are keyed by the access token the app received.
            Map<String, String> device = TestServers.news().getUsers().get(token);
            assertEquals(AppPreferences.getRegId(app), device.get("token"));

            // a token refresh sends the device again under the same access token
            shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", "com.google"));
            // The refresh service is started with the InstanceID action; the registration it asks
            // for is then run below.
            Robolectric.buildService(AppInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                    .create().startCommand(0, 1);
            runRegistration();
            assertTrue(TestServers.await(() -> "reader@example.com".equals(device.get("email")), 10000));
            // The token is unchanged, so the refresh re-sends the device under the existing access
            // token.
            assertEquals(token, AppPreferences.getBrieflyActiveToken(app));

            // GCM broadcasts the push to the app's receiver
            Bundle push = new Bundle();
            push.putString("id", "103");
            push.putString("msg", "Breaking <b>news</b>");
            // The category is the app's package name, as GCM broadcasts carry it.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .addCategory(app.getPackageName()).putExtras(push));
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The three effects come from separate asynchronous steps, so they are awaited
            // together: the post fetched into the database, the delivery statistic, and a
            // notification posted under the post's id.
            assertTrue(TestServers.await(() -> PostDatabase.getInstance().getPostById(103) != null
                    && TestServers.news().getStatistics().contains("delivered:103")
                    && shadowOf(notifications).getNotification(103) != null, 10000));
            assertTrue(TestServers.await(() -> new PushRepository().getPushes(app, 1).toBlocking().single()
                    .stream().anyMatch(logged -> logged.getId() == 103), 10000));

            // The saved intent of the notification's PendingIntent is the one that a tap on it
            // would send.
            Intent open = shadowOf(shadowOf(notifications).getNotification(103).contentIntent).getSavedIntent();
            opened = Robolectric.buildActivity(MainActivity.class, open).setup();
            // notificationPostId is taken from the opening intent's data.
            assertEquals(103, opened.get().notificationPostId);
            assertTrue(TestServers.await(() -> TestServers.news().getStatistics().contains("opened:103"), 10000));

            // leaving the app schedules the reminders, coming back cancels them
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            opened.pause().stop();
            // Pausing and stopping the activity leaves two reminder alarms scheduled.
            assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
            // Delivers the first reminder's broadcast directly, as the alarm would when it fires.
            Intent reminder = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            new LocalPushReceiver().onReceive(app, reminder);
            // The reminder uses a custom content view, which apply inflates so its title can be
            // read.
            View shown = shadowOf(notifications).getNotification(3203585).contentView.apply(app, null);
            assertEquals(app.getString(R.string.local_push_message_72),
                    ((TextView) shown.findViewById(R.id.tv_tittle)).getText().toString());
            opened.start().resume();
            // Resuming cancels every scheduled reminder.
            assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        } finally {
            // opened stays null if a step before its creation failed, and only the feed is then
            // torn down.
            if (opened != null) opened.pause().stop().destroy();
            feed.pause().stop().destroy();
        }
    }

    @Test
    public void aSilentPushOnlyFlashesAndNothingComesWithNotificationsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestServers.await(deliverToService(app, "104", "true"), 10000));
        // A silent push sets the notification defaults to lights only, with no sound or vibration.
        assertEquals(Notification.DEFAULT_LIGHTS, shadowOf(notifications).getNotification(104).defaults);

        AppPreferences.setNotificationsEnabled(app, false);
        try {
            assertTrue(TestServers.await(deliverToService(app, "105", null), 10000));
            // The service still stops itself, which is what was awaited, yet posts nothing and
            // reports no delivery.
            assertNull(shadowOf(notifications).getNotification(105));
            assertFalse(TestServers.news().getStatistics().contains("delivered:105"));
        } finally {
            // Restored in finally so that a failed assertion does not leave notifications off.
            AppPreferences.setNotificationsEnabled(app, true);
        }
    }

    /** Runs the registration service the app asked for, as the platform would. */
    private static void runRegistration() throws InterruptedException {
        Intent intent = TestServers.startedService(RegistrationIntentService.class);
        // create() builds the service without running it; onHandleIntent is then called on the
        // test thread with the recorded intent.
        RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    /**
     * The library's GcmReceiver hands a push to the app's GcmListenerService in this intent; the
     * condition holds once the service has handled it.
     */
    private static BooleanSupplier deliverToService(Application app, String id, String silent) {
        // setPackage targets this app's own components; id and msg are the push fields the service
        // reads.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("id", id).putExtra("msg", "Push " + id);
        // silent is added only when given, so passing null leaves the extra out.
        if (silent != null) intent.putExtra("silent", silent);
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, intent).create().startCommand(0, 1).get();
        // isStoppedBySelf turns true once the service calls stopSelf.
        return () -> shadowOf(service).isStoppedBySelf();
    }
}
