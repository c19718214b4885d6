package news.briefly.newbriefly.ui.activities;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;

import ua.insomnia.venezuela.newsi.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theFeedShowsThePostsOfTheNewsServer() throws Exception {
        List<String> titles = new ArrayList<>();
        try (FileReader data = new FileReader("stubs/news-data.json")) {
            for (JsonElement post : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("posts")) {
                titles.add(post.getAsJsonObject().get("title").getAsString());
            }
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            RecyclerView feed = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainFeedFragment) {
                    feed = (RecyclerView) fragment.getView().findViewById(R.id.rv_main_feed);
                }
            }
            RecyclerView list = feed;
            Set<String> seen = new HashSet<>();
            // the rows shown, scrolling down the feed as it fills
            assertTrue(TestServers.await(() -> {
                seen.addAll(texts(list));
                list.scrollBy(0, list.getHeight() / 2);
                return seen.containsAll(titles);
            }, 10000));
        } finally {
            // ends the session it opened (the tracking singletons outlive the test)
            controller.pause().stop().destroy();
        }
    }

    /** The texts of the list's rows on the screen. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
