/*
 * Follows the persistent notification through ImmortalNotificationService. The settings switch
 * makes the app start the service, and the test catches that intent with
 * TestServers.startedService. It then runs the intent through a ServiceController, because
 * Robolectric does not run started services. Notification 404 is read back through the shadow
 * NotificationManager, and its RemoteViews are inflated to read the title. The same controller
 * handles the next-post intent, and destroying it after the switch is off removes the
 * notification.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.services.ImmortalNotificationService;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;

import ua.insomnia.venezuela.newsi.R;

/** The persistent latest-news notification, switched on and off in the settings. */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theSwitchShowsTheNewestPostThatStepsOnAndOpens() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(app, MainActivity.class))) {
            screen.showTab(2);
            View on = screen.activity().findViewById(R.id.sw_immortal_notification);
            on.performClick();
            Intent start = TestServers.startedService(ImmortalNotificationService.class);
            assertEquals("update_or_create_service", start.getAction());
            ServiceController<ImmortalNotificationService> service =
                    Robolectric.buildService(ImmortalNotificationService.class, start).create().startCommand(0, 1);
            // The service fills the notification from a network answer, so the test polls until
            // the shadow manager holds id 404.
            FeedScreen.await("notification shown", () -> shadowOf(notifications).getNotification(404) != null);
            assertEquals("City council approves new riverside park", title());

            // the button: the next post
            View shown = shown();
            // Clicking a view inflated from the notification's RemoteViews fires its pending
            // intent. This one starts the service again with the next-post action.
            shown.findViewById(R.id.ll_refresh_container).performClick();
            Intent next = TestServers.startedService(ImmortalNotificationService.class);
            assertEquals("next_intent_action", next.getAction());
            // withIntent reuses the same service instance, so it moves on from the post it is
            // showing. Here that is from the park post to the eclipse post.
            service.withIntent(next).startCommand(0, 2);
            assertEquals("Watch: the eclipse over the harbour", title());

            // a tap: that post in the app
            Intent open = shadowOf(shadowOf(notifications).getNotification(404).contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(102, open.getLongExtra("post_id", -1));

            // after a boot it comes back
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertEquals("update_or_create_service", TestServers.startedService(ImmortalNotificationService.class).getAction());

            // switched off: gone
            FeedScreen.settle();
            on.performClick();
            // Switching off calls stopService, which Robolectric only records. The controller is
            // therefore destroyed by hand, and that is what removes notification 404.
            assertEquals(ImmortalNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            service.destroy();
            assertNull(shadowOf(notifications).getNotification(404));
        }
    }

    private View shown() {
        Notification notification = shadowOf(notifications).getNotification(404);
        // apply inflates the RemoteViews into a real view tree. Each call inflates anew, so it
        // reflects whatever notification is currently posted.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private String title() {
        return ((TextView) shown().findViewById(R.id.tv_news_title)).getText().toString();
    }
}
