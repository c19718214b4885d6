/*
 * Checks the Post model against the stub NewsServer and PostDatabase. Each test gets its own
 * server, whose URL reaches NewsApi through the news.api.url system property before NewsApi and
 * PostDatabase are initialised; the property is cleared afterwards. One test fetches a page of
 * posts, saves it and reads it back, comparing order and fields, and the other shows that equality
 * and hash codes follow the id.
 */
package news.briefly.newbriefly.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.startup.PostDatabase;
import stubs.newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class PostTest {
    private NewsServer server;

    @Before
    public void startServer() throws IOException {
        server = new NewsServer();
        // The URL that start returns is set as the property before NewsApi.initialize, so the API
        // is built against this server.
        System.setProperty("news.api.url", server.start(0));
        NewsApi.initialize(RuntimeEnvironment.getApplication());
        PostDatabase.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that later tests reading the property do not reach a stopped server.
        System.clearProperty("news.api.url");
    }

    @Test
    public void postsFromTheServerKeepTheirFieldsAndOrderInPostDatabase() {
        // toBlocking().single() blocks until the observable emits its one list.
        List<Post> sent = NewsApi.getInstance().getPosts(3, 0).toBlocking().single();
        PostDatabase.getInstance().savePosts(sent);
        // A limit of 15 exceeds the 5 posts sent, so every saved post comes back.
        List<Post> stored = PostDatabase.getInstance().queryRecentPosts(15);

        assertEquals(5, sent.size());
        assertEquals(2, sent.get(0).getCommentCount());
        assertEquals(ids(sent), ids(stored)); // newest public_date first, as served
        for (int i = 0; i < sent.size(); i++) {
            Post a = sent.get(i);
            Post b = stored.get(i);
            assertEquals(a.getTitle(), b.getTitle());
            assertEquals(a.getUrl(), b.getUrl());
            assertEquals(a.getContent(), b.getContent());
            assertEquals(a.getType(), b.getType());
            assertEquals(a.getViews(), b.getViews());
            assertEquals(a.getLikes(), b.getLikes());
            assertEquals(a.getDislikes(), b.getDislikes());
            assertEquals(a.getCommentCount(), b.getCommentCount());
            assertEquals(a.getPublicDate(), b.getPublicDate());
            assertEquals(a.getModifyDate(), b.getModifyDate());
            assertEquals(a.getCreateDate(), b.getCreateDate());
            assertEquals(a.getAuthor(), b.getAuthor());
            // A stored post is read as always having a series object, so a served post without a
            // series must come back with a null series title.
            assertEquals(a.getSeries() == null ? null : a.getSeries().getTitle(), b.getSeries().getTitle());
            assertEquals(a.getImages().size(), b.getImages().size());
            for (int j = 0; j < a.getImages().size(); j++) {
                Image image = a.getImages().get(j);
                // an animated image is stored by its GIF URL
                String url = TextUtils.isEmpty(image.getGifUrl()) ? image.getImageUrl() : image.getGifUrl();
                assertEquals(url, b.getImages().get(j).getImageUrl());
                assertEquals(image.getLabel(), b.getImages().get(j).getLabel());
            }
            // Videos are compared only for posts of type 1.
            if (a.getType() == 1) assertEquals(a.getVideos(), b.getVideos());
        }
    }

    @Test
    public void aRefreshedCopyEqualsThePostWithTheSameId() {
        Post inFeed = new Post();
        inFeed.setId(7);
        inFeed.setTitle("old");
        Post refreshed = new Post();
        refreshed.setId(7);
        refreshed.setTitle("new");
        Post other = new Post();
        other.setId(8);

        // The two are equal although their titles differ, so equals and hashCode depend on the id
        // and not on the title.
        assertEquals(inFeed, refreshed);
        assertEquals(inFeed.hashCode(), refreshed.hashCode());
        assertNotEquals(inFeed, other);
    }

    private static List<Long> ids(List<Post> posts) {
        List<Long> ids = new ArrayList<>();
        for (Post post : posts) ids.add(post.getId());
        return ids;
    }
}
