/*
 * Checks sharing a feed card's post through the bottom sheet of target apps that its footer opens.
 * The test registers two fake ACTION_SEND activities in Robolectric's package manager and waits
 * for post 101 in the feed. It then opens the sheet twice: picking the plain app must start it
 * with the title and share link as text, and picking the Facebook entry must start the Facebook
 * SDK's activity with the link in its extras. The stub server's statistics must gain one
 * "shares:101" entry per share. FeedScreen holds the activity and is closed by try-with-resources.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.cocosw.bottomsheet.BottomSheet;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;

import ua.insomnia.venezuela.newsi.R;

/** Sharing a post from its card's footer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theShareFooterSendsThePostToTheChosenApp() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            MainActivity activity = screen.activity();
            // Both apps are registered before the sheet opens, because pick finds them by the
            // labels given here.
            install(activity, "com.example.notes", "Notes");
            install(activity, "com.facebook.katana", "Facebook");
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.post(feed, 101) != null);

            // Counted before sharing, because the statistics list lives on the shared server and
            // may already hold entries from other tests.
            long sharesBefore = shares();
            // The link that both the shared text and the Facebook extras must carry.
            String link = "https://share.news.example/101?pl=android";
            Intent sent = pick(activity, screen.card(feed, 101).findViewById(R.id.ll_item_feed_share_container), "Notes");
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(new ComponentName("com.example.notes", "com.example.notes.Send"), sent.getComponent());
            // The text is the post title and the link, separated by a CRLF.
            assertEquals("City council approves new riverside park\r\n" + link, sent.getStringExtra(Intent.EXTRA_TEXT));

            // the Facebook SDK's share dialog (its web form here: no Facebook app of Facebook's signature)
            Intent facebook = pick(activity, screen.card(feed, 101).findViewById(R.id.ll_item_feed_share_container), "Facebook");
            assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
            // The extras' string form doubles as the failure message, so a mismatch shows what was
            // actually passed.
            assertTrue(String.valueOf(facebook.getExtras()), String.valueOf(facebook.getExtras()).contains("link=" + link));

            // Two picks, one per app, must add exactly two entries; the count is awaited because
            // it is reported asynchronously.
            FeedScreen.await("shares statistic sent", () -> shares() == sharesBefore + 2);
        }
    }

    private static long shares() {
        // Counts exact matches of "shares:101" in the server's statistics, so every repeat counts
        // once.
        return TestServers.news().getStatistics().stream().filter("shares:101"::equals).count();
    }

    /** Opens the share sheet from the footer, picks the app by its label, returns what it started. */
    private static Intent pick(Activity activity, View share, String label) throws InterruptedException {
        share.performClick();
        // The footer click shows a BottomSheet, which ShadowDialog returns as the latest dialog.
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        GridView targets = FeedScreen.find(sheet.getWindow().getDecorView(), GridView.class);
        // Clicks every item whose title equals the label; with the labels unique here, that is a
        // single click.
        for (int i = 0; i < targets.getCount(); i++) {
            if (label.equals(((MenuItem) targets.getItemAtPosition(i)).getTitle().toString())) {
                targets.performItemClick(null, i, targets.getItemIdAtPosition(i));
            }
        }
        // A one-slot array lets the lambda store the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so each call to pick returns the
        // activity started by its own click.
        FeedScreen.await(label + " started", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** An app that takes text/plain ACTION_SEND. */
    private static void install(Activity activity, String packageName, String label) throws Exception {
        // The activity class is the package name plus ".Send", which the component assertion in
        // the test expects.
        ComponentName component = new ComponentName(packageName, packageName + ".Send");
        // nonLocalizedLabel is the title that pick matches in the sheet.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        // CATEGORY_DEFAULT is needed for the filter to match an implicit intent sent to start an
        // activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
