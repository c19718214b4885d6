/*
 * Checks the inline gallery on a feed card and the full-screen GalleryActivity it launches. It
 * covers the card's pager, image count and page dots, and two ways to open the activity with the
 * post_id extra. It then checks the activity's pages, including an ad among the images, and that
 * they come back after recreate. The intent captured while the feed is open builds GalleryActivity
 * after the feed screen has closed.
 */
package news.briefly.newbriefly.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import me.relex.photodraweeview.PhotoDraweeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;
import news.briefly.newbriefly.ui.fragments.gallery.FbNativeFragment;
import news.briefly.newbriefly.ui.fragments.gallery.GalleryImageFragment;

import ua.insomnia.venezuela.newsi.R;

/** The inline gallery of a feed post and the full-screen GalleryActivity it opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** stubs/news-data.json: four images */
    private static final long POST = 103;

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void theInlineGalleryPagesAndOpensTheFullScreenGallery() throws Exception {
        // Declared outside the try so the intent captured from the feed outlives the feed screen.
        Intent gallery;
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("feed filled", () -> FeedScreen.postIds(feed).contains(POST));
            View card = screen.card(feed, POST);
            ViewPager pager = (ViewPager) card.findViewById(R.id.vp_main_activity_gallery);
            ViewGroup dots = (ViewGroup) card.findViewById(R.id.ll_gallery_circles);
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals("4", ((TextView) card.findViewById(R.id.tv_images_count)).getText().toString());
            // Selecting page 2 should enlarge only the third dot; the loop checks that index 2
            // alone has the big width, while dots 0, 1 and 3 keep another width.
            pager.setCurrentItem(2);
            assertEquals(4, dots.getChildCount());
            // Cast to int because LayoutParams.width holds whole pixels.
            int big = (int) screen.activity().getResources().getDimension(R.dimen.gallery_circles_big_size);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == 2, dots.getChildAt(i).getLayoutParams().width == big);
            }

            // a tap on a page
            pager.getChildAt(0).findViewById(R.id.iv_gallery_item).performClick();
            // getNextStartedActivity removes the intent it returns, so the next check reads the
            // fullscreen icon's intent and not the tap's again.
            gallery = shadowOf(screen.activity()).getNextStartedActivity();
            assertOpensGallery(gallery);
            // the fullscreen icon
            screen.card(feed, POST).findViewById(R.id.iv_fullscreen_gallery).performClick();
            assertOpensGallery(shadowOf(screen.activity()).getNextStartedActivity());
        }

        // Built from the captured intent, so GalleryActivity receives post_id 103.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, gallery).setup();
        try {
            ViewPager pages = (ViewPager) controller.get().findViewById(R.id.vp_gallery);
            // four images and the Facebook stand-in's ad after the second
            assertTrue(TestServers.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5, 10000));
            Fragment first = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0);
            assertTrue(first instanceof GalleryImageFragment);
            TextView caption = (TextView) first.getView().findViewById(R.id.tv_description);
            assertEquals("In pictures: the spring flower festival", caption.getText().toString());
            assertTrue(caption.isShown());
            assertTrue(first.getView().findViewById(R.id.image) instanceof PhotoDraweeView);
            assertNotNull(((PhotoDraweeView) first.getView().findViewById(R.id.image)).getController());
            pages.setCurrentItem(2);
            // The ad sits at position 2, after the first two images, so the image pages are 0, 1,
            // 3 and 4.
            Fragment ad = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(2);
            assertTrue(ad instanceof FbNativeFragment);
            assertEquals("Test ad", ((FbNativeFragment) ad).mTvAdTitle.getText().toString());
            assertTrue(controller.get().findViewById(R.id.bt_gallery_call_to_action).isShown());

            // a rotation: the pages come back from their saved state
            controller.recreate();
            // recreate replaces the activity instance, so the pager is looked up again instead of
            // reusing pages.
            ViewPager restored = (ViewPager) controller.get().findViewById(R.id.vp_gallery);
            assertTrue(TestServers.await(() -> restored.getAdapter() != null && restored.getAdapter().getCount() == 5, 10000));
            restored.setCurrentItem(0);
            // Lets the restored first page bind before its texts are collected.
            FeedScreen.settle();
            assertTrue(FeedScreen.texts(restored).contains("In pictures: the spring flower festival"));
        } finally {
            // buildActivity ran before the try, so the controller is never null here and is always
            // torn down.
            controller.pause().stop().destroy();
        }
    }

    private static void assertOpensGallery(Intent intent) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison with the post id.
        assertEquals(POST, intent.getLongExtra("post_id", -1));
    }
}
