/*
 * Walks the prompt row at the top of the feed across simulated launches of MainActivity. launch()
 * stores the launch count one below the wanted number before building the screen, then waits for
 * the feed. Each block reads the prompt type at the adapter's prompt position, taps buttons in
 * that row and checks the type it turns into, the activity it starts, and that the row is gone
 * (position -1). The last block stores an older installed version and reruns the application's
 * onCreate to reach the after-update prompt.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.NativeDialog.NativeDialogType;
import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * The prompts at the top of the feed at the launches the feed names (the start counts them),
 * where each answer leads, and that each dismissal removes its row.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    /**
     * The Robolectric application, shared by the activity and the default preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void promptsShowAtTheirLaunchesAndLeadWhereTheirAnswersSay() throws Exception {
        // third launch: the question; "like" turns it into the rate prompt, which opens the store page
        try (FeedScreen screen = launch(3)) {
            MainFeedFragment feed = screen.feed();
            // dialog() yields null when the list has no prompt row, which would fail this check.
            assertEquals(NativeDialogType.QUESTION_LIKE, dialog(feed));
            assertEquals(context.getString(R.string.do_you_like_header),
                    ((TextView) row(feed).findViewById(R.id.tv_native_dialog_question_text)).getText().toString());
            tap(feed, R.id.ll_native_dialog_question_like);
            assertEquals(NativeDialogType.LIKE, dialog(feed));
            tap(feed, R.id.tv_native_dialog_like_rate);
            assertEquals("market://details?id=" + context.getPackageName(),
                    shadowOf(screen.activity()).getNextStartedActivity().getDataString());
            // -1 means the adapter no longer holds a prompt row after the answer.
            assertEquals(-1, feed.adapter.getNativeDialogPosition());
            feed.adapter.setNativeDialogDismissed(false); // the next launch is a new process
        }

        // fourth launch, after a "like": the recommendation, which sends the invitation
        try (FeedScreen screen = launch(4)) {
            MainFeedFragment feed = screen.feed();
            // This prompt follows from the like answered at the third launch, kept across
            // launches.
            assertEquals(NativeDialogType.RECOMMEND_FRIEND, dialog(feed));
            tap(feed, R.id.tv_native_dialog_invite);
            // Read through getNextStartedActivityForResult, since the invite is started for a
            // result.
            assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE",
                    shadowOf(screen.activity()).getNextStartedActivityForResult().intent.getAction());
            assertEquals(-1, feed.adapter.getNativeDialogPosition());
            feed.adapter.setNativeDialogDismissed(false); // the next launch is a new process
        }

        // eighth launch: the question again; "don't like" asks for feedback and mails the typed text
        try (FeedScreen screen = launch(8)) {
            MainFeedFragment feed = screen.feed();
            assertEquals(NativeDialogType.QUESTION_LIKE, dialog(feed));
            tap(feed, R.id.tv_native_dialog_question_do_not_like);
            assertEquals(NativeDialogType.DO_NOT_LIKE, dialog(feed));
            ((EditText) row(feed).findViewById(R.id.et_native_dialog_dont_like_text)).setText("Too few sports stories");
            // The text is set before send; the mail body starts with it and a blank line, and what
            // follows is not checked.
            tap(feed, R.id.tv_native_dialog_dont_like_send);
            Intent mail = shadowOf(screen.activity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too few sports stories\n\n"));
            // Remind later removes the prompt; tap() looks the row up again at the current
            // position.
            tap(feed, R.id.tv_native_dialog_dont_like_remind_later);
            assertEquals(-1, feed.adapter.getNativeDialogPosition());
            feed.adapter.setNativeDialogDismissed(false); // the next launch is a new process
        }

        // the app's start after an upgrade from version 31 restarts the count and turns the
        // update notice on: the next launch shows it
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("or_inst_ver", 31).commit();
        // Rerunning the application's onCreate is what reads "or_inst_ver"; launch(0) then keeps
        // the count as that start left it.
        RuntimeEnvironment.getApplication().onCreate();
        try (FeedScreen screen = launch(0)) {
            MainFeedFragment feed = screen.feed();
            assertEquals(NativeDialogType.AFTER_UPDATE_APP_WAS_INSTALLED, dialog(feed));
            tap(feed, R.id.tv_native_dialog_after_update_ok);
            assertEquals(-1, feed.adapter.getNativeDialogPosition());
        }
    }

    /** Starts MainActivity as the given launch, or with the count as it is (0). */
    private FeedScreen launch(int launch) throws InterruptedException {
        // Stores one less than wanted because starting the activity counts one launch; launch(3)
        // writes 2.
        if (launch > 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("current_launch_count", launch - 1).commit();
        }
        FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class));
        // Waiting for 105 means the feed has loaded, so the prompt row is in place before the
        // checks.
        FeedScreen.await("feed filled", () -> FeedScreen.postIds(screen.feed()).contains(105L));
        return screen;
    }

    private static NativeDialogType dialog(MainFeedFragment feed) {
        int position = feed.adapter.getNativeDialogPosition();
        // A negative position means no prompt; otherwise the item there holds the NativeDialog
        // whose type is returned.
        return position < 0 ? null : feed.adapter.getItems().get(position).getNativeDialog().getDialogType();
    }

    private static View row(MainFeedFragment feed) {
        // Reads the prompt position anew on every call and scrolls there so the row is laid out.
        return FeedScreen.row(feed, feed.adapter.getNativeDialogPosition());
    }

    private static void tap(MainFeedFragment feed, int id) {
        // Fetched again for every tap because an answer rebinds the row with another layout.
        row(feed).findViewById(id).performClick();
        FeedScreen.settle();
    }
}
