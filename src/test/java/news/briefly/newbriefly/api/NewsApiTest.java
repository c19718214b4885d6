/*
 * Calls NewsApi directly against a private NewsServer for each test. @Before starts the server,
 * points news.api.url at it, and initializes NewsApi. @After stops the server and clears the
 * property. Each call is made blocking with toBlocking().single(), so it returns the one answer or
 * throws. The gallery rate call returns nothing and is observed through the server's statistics,
 * polled with TestServers.await.
 */
package news.briefly.newbriefly.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.api.list.YoutubeRequestBuilder;
import news.briefly.newbriefly.models.AuthorizationRequest;
import news.briefly.newbriefly.models.Comment;
import news.briefly.newbriefly.models.media.MediaContent;
import news.briefly.newbriefly.utils.AppUtils;
import stubs.newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {
    private NewsServer server;
    private Context context;

    @Before
    public void startServer() throws IOException {
        server = new NewsServer();
        // The property is set before initialize because initialize reads it. Reversing the two
        // lines would send requests to the previous URL.
        System.setProperty("news.api.url", server.start(0));
        context = RuntimeEnvironment.getApplication();
        NewsApi.initialize(context);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("news.api.url");
    }

    @Test
    public void commentSentAfterNameLoginComesBackWithItsAuthor() {
        NewsApi api = NewsApi.getInstance();
        // The access token from registration is what both login and addComment must carry.
        String token = api.registerUser(new AuthorizationRequest(3, "push", "a@b.example", "UTC", "hw-1"))
                .toBlocking().single().getAccessToken();
        // login with the token and a name returns the user under that name. The comment's author
        // later comes back with the same name.
        assertEquals("Ana", api.login(token, "Ana", "hw-1").toBlocking().single().getName());

        // A status of 1 is what an accepted comment returns.
        assertEquals(1, api.addComment(token, "Nice park", 104, null).toBlocking().single().getStatus());
        List<Comment> comments = api.getComments(104, 100, 0, 216).toBlocking().single();

        assertEquals(1, comments.size());
        assertEquals("Nice park", comments.get(0).getContent());
        assertEquals("Ana", comments.get(0).getAuthor().getName());
        // The parsed date must lie within 60000 ms of the current time on either side, which shows
        // the comment was dated when it was sent.
        assertTrue(Math.abs(AppUtils.parseDate(comments.get(0).getDate()).getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void videoCheckFindsThePlayableFileOfAVideoPost() {
        String video = NewsApi.getInstance().getPost(102).toBlocking().single().getVideos().get(0);

        // The third argument is the MD5 hex of the video string followed by the app id, the same
        // two values passed before it. The server answers with a map keyed by the video string.
        Map<String, MediaContent> media = new YoutubeRequestBuilder(context).build()
                .checkList(video, "YOUR_APP_ID", AppUtils.md5Hex(video + "YOUR_APP_ID"), "urlencode")
                .toBlocking().single();

        assertEquals("https://media.app.example/video/102-eclipse.mp4", media.get(video).getVideoMainUrl());
    }

    @Test
    public void galleryViewRateReachesTheConfiguredServer() throws InterruptedException {
        NewsApi.getInstance().sendGalleryViewRate(103, 3);

        // Nothing is returned to wait on, so the test polls the server's statistics for up to 10 s
        // for the entry with id 103 and rate 3.
        assertTrue(TestServers.await(() -> server.getStatistics().contains("galleryViewRate:103=3"), 10000));
    }
}
