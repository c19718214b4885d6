/*
 * Compares the feed with the fixture: every post title in stubs/news-data.json must appear in the
 * feed list at some point while it is scrolled. The titles are read from the JSON file, so the
 * test follows the fixture's content rather than fixed strings.
 */
package news.briefly.newbriefly.ui.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.fragments.FeedScreen;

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
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            RecyclerView list = (RecyclerView) screen.feed().getView().findViewById(R.id.rv_main_feed);
            Set<String> seen = new HashSet<>();
            // the rows shown, scrolling down the feed as it fills
            FeedScreen.await("every post shown", () -> {
                seen.addAll(FeedScreen.texts(list));
                list.scrollBy(0, list.getHeight() / 2);
                return seen.containsAll(titles);
            });
        }
    }
}
