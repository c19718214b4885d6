package news.briefly.newbriefly.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/** J9: comments of a post, opened from its card in the feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private static final long POST = 105; // one comment in the data file: "What a match." by Elena (author 1, comment 3)

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void loggedOutSendAsksForLoginThenTheCommentIsPostedAndAReplyGoesToTheAuthor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<CommentsActivity> controller = null;
        try {
            registerDevice(app);
            RecyclerView feed = (RecyclerView) main.get().findViewById(R.id.rv_main_feed);
            FeedAdapter feedAdapter = (FeedAdapter) feed.getAdapter();
            await(() -> post(feedAdapter) != null);
            int count = post(feedAdapter).getCommentCount();
            int stored = TestServers.news().getComments(POST).size();

            card(feed, feedAdapter).findViewById(R.id.ll_item_feed_comment_container).performClick();
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
            controller = Robolectric.buildActivity(CommentsActivity.class, opened).setup();
            CommentsActivity comments = controller.get();
            RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comments);
            await(() -> MainActivityTest.texts(list).contains("What a match."));

            EditText message = (EditText) comments.findViewById(R.id.et_comment_message);
            View send = comments.findViewById(R.id.tv_comment_send);
            message.setText("Great game");
            send.performClick();
            await(() -> comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null);
            // nothing is sent while logged out (a request disables the button until it ends)
            assertTrue(send.isEnabled());
            assertEquals(stored, TestServers.news().getComments(POST).size());

            // logging in sends the comment typed
            Fragment dialog = comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
            ((EditText) dialog.getView().findViewById(R.id.et_enter_your_name)).setText("Ana");
            dialog.getView().findViewById(R.id.bt_login_by_name).performClick();
            await(() -> MainActivityTest.texts(list).contains("Great game"));
            JsonObject posted = last(TestServers.news().getComments(POST));
            assertEquals("Great game", posted.get("content").getAsString());
            assertEquals("Ana", posted.getAsJsonObject("author").get("name").getAsString());
            String shown = main.get().getString(R.string.pattern_item_feed_comments_pattern, count + 1);
            await(() -> MainActivityTest.texts(feed).contains(shown));
            assertTrue(comments.getFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) == null);

            // an empty message is refused with its message
            send.performClick();
            await(() -> MainActivityTest.texts(comments.getWindow().getDecorView())
                    .contains(comments.getString(R.string.error_empty_message)));
            assertEquals(stored + 1, TestServers.news().getComments(POST).size());

            // a reply to Elena's comment goes to Elena
            for (int i = 0; i < list.getChildCount(); i++) {
                if (MainActivityTest.texts(list.getChildAt(i)).contains("What a match.")) {
                    list.getChildAt(i).findViewById(R.id.tv_comment_reply_btn).performClick();
                }
            }
            assertEquals("Elena, ", message.getText().toString());
            message.append("thanks");
            send.performClick();
            await(() -> TestServers.news().getComments(POST).size() == stored + 2);
            assertEquals("Elena, thanks", last(TestServers.news().getComments(POST)).get("content").getAsString());
            assertEquals(1, last(TestServers.news().getComments(POST)).get("user_to").getAsLong());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            main.pause().stop().destroy();
        }
    }

    /** The network comes up: the app registers the device and keeps its access token. */
    private static void registerDevice(Application app) throws InterruptedException {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (new ComponentName(app, RegistrationIntentService.class).equals(service.getComponent())) {
                    Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
                }
            }
            return AppPreferences.getBrieflyActiveToken(app) != null;
        });
    }

    private static Post post(FeedAdapter adapter) {
        for (AdapterItem item : adapter.getItems()) {
            if (item.getItemType() == AdapterItem.ItemType.POST && item.getPostContent().getId() == POST) {
                return item.getPostContent();
            }
        }
        return null;
    }

    /** Scrolls the feed to the post's card. */
    private static View card(RecyclerView feed, FeedAdapter adapter) throws InterruptedException {
        int index = 0;
        while (adapter.getItems().get(index).getPostContent() != post(adapter)) {
            index++;
        }
        int position = index;
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        await(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject last(List<JsonObject> comments) {
        return comments.get(comments.size() - 1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestServers.await(done, 10000));
    }
}
