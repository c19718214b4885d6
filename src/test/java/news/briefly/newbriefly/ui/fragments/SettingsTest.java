/*
 * Covers the settings tab in one test. After switching to tab 2 it opens the notification dialog
 * and flips its switches, checking the stored preferences and what PushNotifier then does. It
 * picks the first text size and checks that an article opened next uses the small size, follows
 * both answers of the feedback dialog to the store page and the mail, and opens the about screen.
 * Dialogs are found by their fragment tags in the activity's support fragment manager, and started
 * activities are read in order from the activity's shadow.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.PushEntity;
import news.briefly.newbriefly.ui.activities.AboutActivity;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.PushNotifier;

import ua.insomnia.venezuela.newsi.R;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theSettingsKeepWhatIsChosenAndLeadOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainActivity activity = screen.activity();
            // Tab 2 is settings; its buttons are found by id on the activity because the pager
            // page is part of its view tree.
            screen.showTab(2);

            // notifications: the three switches, read by the push notifier
            activity.findViewById(R.id.bt_manage_notifications).performClick();
            FeedScreen.settle();
            View switches = dialog(activity, "notification_settings_tag").getView();
            // The switches start on, so one click each turns sound and vibration off, as the
            // assertions below show.
            switches.findViewById(R.id.sound_notificiations_switch).performClick();
            switches.findViewById(R.id.vibration_notificaitons_switch).performClick();
            assertFalse(AppPreferences.isSoundEnabled(context));
            assertFalse(AppPreferences.isVibrationsEnabled(context));
            // Shown with sound and vibration off, the notification is posted under id 7.
            PushNotifier notifier = new PushNotifier(context);
            notifier.showNotification(context, new PushEntity("News", 7, false, null),
                    PendingIntent.getActivity(context, 7, new Intent(), 0), null);
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // defaults equal exactly DEFAULT_LIGHTS, so neither DEFAULT_SOUND nor DEFAULT_VIBRATE
            // is set.
            assertEquals(Notification.DEFAULT_LIGHTS, shadowOf(notifications).getNotification(7).defaults);
            switches.findViewById(R.id.all_notifications_switch).performClick();
            // Turning everything off clears the master switch and the stored flag together.
            assertFalse(((Switch) switches.findViewById(R.id.all_notifications_switch)).isChecked());
            assertFalse(AppPreferences.areNotificationsEnabled(context));
            notifier.handlePush(new PushEntity("Dropped", 8, false, null));
            // With notifications off the push posts nothing: the manager still holds only
            // notification 7.
            assertEquals(1, shadowOf(notifications).size());
            dialog(activity, "notification_settings_tag").dismiss();

            // text size: the article opened next shows its text small
            activity.findViewById(R.id.bt_text_size).performClick();
            // Item 0 of the list dialog is stored as size 0.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals(0, AppPreferences.getNewsFontSize(context));
            // The article is opened after the choice, so it binds with the new size.
            screen.showTab(0);
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).contains(101L));
            screen.card(feed, 101).findViewById(R.id.ll_complex_title_collapsed).performClick();
            FeedScreen.settle();
            TextView text = (TextView) screen.card(feed, 101).findViewById(R.id.tv_item_feed_post_text);
            assertEquals(context.getResources().getDimension(R.dimen.article_text_size_small), text.getTextSize(), 0.5f);
            // Back to settings for the feedback buttons.
            screen.showTab(2);

            // leave feedback: liked leads to the rate dialog and the store page
            activity.findViewById(R.id.bt_leave_feedback).performClick();
            FeedScreen.settle();
            // Buttons inside each dialog are found by view tag, and each dialog by its fragment
            // tag: "qwer" for the question, "qwerw" for rating and "qwerq" for feedback.
            dialog(activity, "qwer").getView().findViewWithTag("like").performClick();
            FeedScreen.settle();
            dialog(activity, "qwerw").getView().findViewWithTag("rate_app").performClick();
            FeedScreen.settle();
            // The store is reached by a VIEW intent on the market details page for the app's
            // package.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=ua.insomnia.venezuela.newsi", store.getDataString());

            // not liked leads to the feedback dialog and the mail
            activity.findViewById(R.id.bt_leave_feedback).performClick();
            FeedScreen.settle();
            dialog(activity, "qwer").getView().findViewWithTag("do_not_like").performClick();
            FeedScreen.settle();
            View feedback = dialog(activity, "qwerq").getView();
            // The text field is found by type, as the first EditText in the dialog's tree.
            FeedScreen.find(feedback, EditText.class).setText("Bigger photos, please");
            feedback.findViewWithTag("send").performClick();
            FeedScreen.settle();
            Intent mail = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            // The first recipient is the support address the dialog fills in.
            assertEquals("support@newsapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bigger photos, please\n\n"));

            // about
            activity.findViewById(R.id.bt_about).performClick();
            // The about button starts AboutActivity directly, so no settle step is needed before
            // reading it.
            assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Returns null when no fragment has the tag, so a dialog that did not open fails the test with
     * a NullPointerException.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
