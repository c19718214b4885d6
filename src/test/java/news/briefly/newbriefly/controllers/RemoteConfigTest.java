/*
 * Checks how MainActivity acts on remote config flags served by the stub news server, which both
 * tests start once per class through TestServers. The first test seeds a cached post, switches
 * four flags on and starts the activity. It then waits for each effect in turn: the cached post
 * removed, the update snackbar shown, ForceUpdateActivity started with the package name, and
 * RegistrationIntentService started with the auth update action. The second test starts and tears
 * down the activity once before switching a flag on, so only the next start can see it. Each test
 * resets its flags to "false" in finally so the shared server does not carry them into other
 * tests.
 */
package news.briefly.newbriefly.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.ui.activities.ForceUpdateActivity;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;

import ua.insomnia.venezuela.newsi.R;

/** The remote settings read at the start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theStartAppliesTheRemoteSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject cached;
        // Takes the first post of the stub feed file as a template, so the saved Post is shaped
        // like one the server sends; the path is relative to the directory the tests run in.
        try (FileReader data = new FileReader("stubs/news-data.json")) {
            cached = new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject();
        }
        // Id 999 keeps the seeded row apart from served posts, so the later null check looks only
        // at it.
        cached.addProperty("id", 999);
        PostDatabase.getInstance().savePost(new Gson().fromJson(cached, Post.class));
        // Proves the seed landed, so a null below means the row was removed after the start and
        // was not simply never saved.
        assertNotNull(PostDatabase.getInstance().getPostById(999));
        String[] keys = {"REGULAR_UPDATE", "FORCE_UPDATE", "PUSH_SYSTEMS_REGISTRATION", "CLEAR_USER_CACHED_POSTS"};
        for (String key : keys) {
            TestServers.news().putConfig(key, "true");
        }
        // setup() runs the activity through create, start and resume; the effects below arrive
        // asynchronously, so each one is awaited rather than read at once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            assertTrue(TestServers.await(() -> PostDatabase.getInstance().getPostById(999) == null, 10000));
            assertTrue(TestServers.await(() -> showsUpdateSnackbar(controller.get()), 10000));
            // The intent is taken from the application's shadow, so it is the next activity
            // started anywhere in the app since the last read.
            Intent forceUpdate = shadowOf(app).getNextStartedActivity();
            assertEquals(ForceUpdateActivity.class.getName(), forceUpdate.getComponent().getClassName());
            assertEquals(app.getPackageName(), forceUpdate.getStringExtra("app_id"));
            assertEquals("perform_auth_update", TestServers.startedService(RegistrationIntentService.class).getAction());
        } finally {
            for (String key : keys) {
                TestServers.news().putConfig(key, "false");
            }
            // The activity is torn down after the flags are reset, and in finally, so a failed
            // assertion leaves neither a live activity nor flags switched on.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLaterStartShowsTheUpdateOnItsOwnScreen() throws Exception {
        // A full start and teardown with every flag off, so the flag set next is new to the second
        // start.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        TestServers.news().putConfig("REGULAR_UPDATE", "true");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            assertTrue(TestServers.await(() -> showsUpdateSnackbar(controller.get()), 10000));
        } finally {
            TestServers.news().putConfig("REGULAR_UPDATE", "false");
            controller.pause().stop().destroy();
        }
    }

    /**
     * True once the texts FeedScreen.texts gathers from the decor view include the update message
     * string.
     */
    private static boolean showsUpdateSnackbar(Activity activity) {
        return FeedScreen.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.message_update_aviable));
    }
}
