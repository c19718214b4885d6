/*
 * Drives the comments screen end to end against the test servers. The feed card's comment button
 * opens CommentsActivity. A send while logged out raises the login dialog and posts nothing.
 * Logging in posts the typed text and raises the feed's comment count. An empty send is refused,
 * and a reply is prefixed with the earlier author's name and addressed to that author. Every step
 * that waits on network or UI work polls with FeedScreen.await. The second test binds one view
 * holder to two comments in turn to show that a recycled row drops an earlier avatar.
 */
package news.briefly.newbriefly.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.adapters.CommentsAdapter;
import news.briefly.newbriefly.models.Comment;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/** Comments of a post, opened from its card in the feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private static final long POST = 105; // one comment in the data file: "What a match." by Elena (author 1, comment 3)

    /**
     * Runs once before the class's tests, so all of them share the same servers and stored data;
     * the test therefore reads counts at its start instead of assuming fixed numbers.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void loggedOutSendAsksForLoginThenTheCommentIsPostedAndAReplyGoesToTheAuthor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Declared outside the try so the finally block can tear down the comments activity
        // whether an assertion fails before or after it is built; null means it was never built.
        ActivityController<CommentsActivity> controller = null;
        // FeedScreen is closed by try-with-resources when the block ends, which happens before the
        // finally block runs.
        try (FeedScreen main = new FeedScreen(new Intent(app, MainActivity.class))) {
            // Registration is awaited first, so an access token is stored before any request the
            // test makes.
            registerDevice(app);
            MainFeedFragment feed = main.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.post(feed, POST) != null);
            // Both baselines are read before any action. The feed's count gives the expected
            // "count + 1" label, and the server's list size shows nothing is stored while logged
            // out and exactly one comment per successful send.
            int count = FeedScreen.post(feed, POST).getCommentCount();
            int stored = TestServers.news().getComments(POST).size();

            main.card(feed, POST).findViewById(R.id.ll_item_feed_comment_container).performClick();
            // Robolectric records the started activity instead of launching it, so the intent is
            // read back and the activity is built from it; setup runs create, start and resume.
            Intent opened = shadowOf(main.activity()).getNextStartedActivity();
            assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
            controller = Robolectric.buildActivity(CommentsActivity.class, opened).setup();
            CommentsActivity comments = controller.get();
            RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comments);
            // Waits until the fixture's existing comment is bound, so the rows searched later are
            // present.
            FeedScreen.await("comments shown", () -> FeedScreen.texts(list).contains("What a match."));

            EditText message = (EditText) comments.findViewById(R.id.et_comment_message);
            View send = comments.findViewById(R.id.tv_comment_send);
            message.setText("Great game");
            send.performClick();
            // The dialog is found by its tag on the framework FragmentManager, which matches the
            // android.app.Fragment used below.
            FeedScreen.await("login asked", () -> comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null);
            // nothing is sent while logged out (a request disables the button until it ends)
            assertTrue(send.isEnabled());
            // An unchanged server count proves the logged-out click did not post.
            assertEquals(stored, TestServers.news().getComments(POST).size());

            // logging in sends the comment typed
            Fragment dialog = comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
            ((EditText) dialog.getView().findViewById(R.id.et_enter_your_name)).setText("Ana");
            // The typed text is still in the field after login and is posted without a second
            // click on send.
            dialog.getView().findViewById(R.id.bt_login_by_name).performClick();
            FeedScreen.await("comment shown", () -> FeedScreen.texts(list).contains("Great game"));
            // last() takes the newest stored comment, so this relies on the server keeping
            // comments in the order received.
            JsonObject posted = last(TestServers.news().getComments(POST));
            assertEquals("Great game", posted.get("content").getAsString());
            assertEquals("Ana", posted.getAsJsonObject("author").get("name").getAsString());
            // The expected label is the pattern formatted with count + 1: if the feed showed 3
            // comments, the label is formatted with 4. Finding it in the feed's view shows the new
            // count reached the feed.
            String shown = main.activity().getString(R.string.pattern_item_feed_comments_pattern, count + 1);
            FeedScreen.await("count in the feed", () -> FeedScreen.texts(feed.getView()).contains(shown));
            assertTrue(comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) == null);

            // an empty message is refused with its message
            send.performClick();
            // The refusal text is searched in the whole decor view, since it need not appear
            // inside the list; the next check confirms the server still holds just one new
            // comment.
            FeedScreen.await("empty message refused", () -> FeedScreen.texts(comments.getWindow().getDecorView())
                    .contains(comments.getString(R.string.error_empty_message)));
            assertEquals(stored + 1, TestServers.news().getComments(POST).size());

            // a reply to Elena's comment goes to Elena
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows are matched by their text, because a RecyclerView child index is a laid-out
                // row and not a data position.
                if (FeedScreen.texts(list.getChildAt(i)).contains("What a match.")) {
                    list.getChildAt(i).findViewById(R.id.tv_comment_reply_btn).performClick();
                }
            }
            // The reply button fills the field with the author's name, a comma and a space.
            assertEquals("Elena, ", message.getText().toString());
            // append keeps that prefix, so the sent content is the prefix followed by the reply.
            message.append("thanks");
            send.performClick();
            // stored + 2 counts the first post plus this reply; the refused empty message added
            // nothing.
            FeedScreen.await("reply sent", () -> TestServers.news().getComments(POST).size() == stored + 2);
            assertEquals("Elena, thanks", last(TestServers.news().getComments(POST)).get("content").getAsString());
            // user_to holds the replied comment's author id, which is 1 in the fixture.
            assertEquals(1, last(TestServers.news().getComments(POST)).get("user_to").getAsLong());
        } finally {
            if (controller != null) {
                // Moves the comments activity through pause, stop and destroy in lifecycle order
                // so it does not outlive the test.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void aRecycledRowOfAnAuthorWithoutAvatarKeepsNoEarlierAvatar() {
        Gson gson = new Gson();
        // Two comments, the first with an avatar URL and the second without, are bound in turn to
        // one view holder, as RecyclerView does when it recycles a row.
        CommentsAdapter adapter = new CommentsAdapter(Arrays.asList(
                gson.fromJson("{\"author\": {\"id\": 7, \"name\": \"Luis\", \"avatar\": \"https://media.app.example/avatars/7.jpg\"},"
                        + " \"content\": \"Yes\", \"date\": \"2024-05-01T22:00:00+0000\"}", Comment.class),
                gson.fromJson("{\"author\": {\"id\": 8, \"name\": \"Sara\"}, \"content\": \"No\","
                        + " \"date\": \"2024-05-01T22:10:00+0000\"}", Comment.class)), null);
        // The FrameLayout only gives onCreateViewHolder a parent to inflate into; view type is 0.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        SimpleDraweeView avatar = (SimpleDraweeView) row.itemView.findViewById(R.id.iv_comments_author_pic);
        // the drawee's controller names its image request, if it has one
        assertTrue(String.valueOf(avatar.getController()).contains("request="));
        adapter.onBindViewHolder(row, 1);
        // After the comment without an avatar is bound, the controller names no request, so the
        // first image was not kept.
        assertFalse(String.valueOf(avatar.getController()).contains("request="));
    }

    /** The network comes up: the app registers the device and keeps its access token. */
    private static void registerDevice(Application app) throws InterruptedException {
        // Robolectric records started services rather than running them, so the broadcast alone
        // does not register; the intent it caused is fetched next.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent service = TestServers.startedService(RegistrationIntentService.class);
        // create and then handleIntent run the service's work synchronously on the test thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        // Polls until the token is saved in preferences.
        FeedScreen.await("device registered", () -> AppPreferences.getBrieflyActiveToken(app) != null);
    }

    /**
     * Expects a non-empty list; an empty one throws IndexOutOfBoundsException.
     */
    private static JsonObject last(List<JsonObject> comments) {
        return comments.get(comments.size() - 1);
    }
}
