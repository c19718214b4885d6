/*
 * Pages through the images of a post read from PostDatabase, with ad pages mixed in. onCreate sets
 * up the pager and subscribes to the post off the main thread; showPost fills the adapter and asks
 * AdvertisingHelper for ads at computed slots, and each loaded-ad callback pushes the helper's
 * current ad views back into the adapter. The page listener keeps viewedImages, the deepest image
 * count reached, which onDestroy sends once the user really leaves.
 */
package news.briefly.newbriefly.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.adapters.GalleryPagerAdapter;
import news.briefly.newbriefly.advertising.AdvertisingHelper;
import news.briefly.newbriefly.advertising.AdvertisingLoaderCallback;
import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.startup.PostDatabase;
import news.briefly.newbriefly.utils.TagLogger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.insomnia.venezuela.newsi.R;

/**
 * Full-screen gallery of a stored post's images, with gallery ads between them. On leaving it
 * sends how many images were seen.
 */
public class GalleryActivity extends AppCompatActivity implements AdvertisingLoaderCallback {
    private static final TagLogger logger = TagLogger.forTag(GalleryActivity.class.getSimpleName());

    private GalleryPagerAdapter adapter;
    private AdvertisingHelper advertisingHelper;
    private Button clickToActionButton;
    private long postId;
    /**
     * Starts at 1 because the first page counts as seen, and ViewPager does not call
     * onPageSelected for the page it opens on.
     */
    private int viewedImages = 1;

    public static Intent newIntent(Context context, long postId) {
        return new Intent(context, GalleryActivity.class).putExtra("post_id", postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        clickToActionButton = (Button) findViewById(R.id.bt_gallery_call_to_action);
        postId = getIntent().getLongExtra("post_id", -1);
        advertisingHelper = new AdvertisingHelper(this, this);
        adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the ad's call to action shows on the Facebook ad's page only
                boolean fbAd = adapter.getItem(position).getArguments().getInt("itemType") == GalleryPagerAdapter.ItemType.FB_NATIVE.ordinal();
                clickToActionButton.setVisibility(fbAd ? View.VISIBLE : View.GONE);
                // Image count up to this page: the position plus one, minus the non-image pages
                // the adapter counts for it; e.g. position 4 with a count of 1 gives 4. Math.max
                // keeps the deepest value, so paging back never lowers it.
                viewedImages = Math.max(viewedImages, position + 1 - adapter.countNonImageItems(position));
            }
        });
        // Read on the io scheduler and delivered on the main thread, since showPost touches the
        // adapter; on any error the cause is logged and the screen closes.
        PostDatabase.getInstance().observePostById(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPost, e -> {
                    logger.errorWithCause("No post " + postId + " for the gallery", e);
                    finish();
                });
    }

    private void showPost(Post post) {
        adapter.replacePost(post);
        // an ad after every two images, as in the feed's slots 2, 5, 8, ...
        List<Integer> positions = new ArrayList<>();
        // Slots start at 2 and step by 3 while below the image count: 7 images give slots 2 and 5,
        // while 2 or fewer images give an empty list.
        for (int position = 2; position < post.getImages().size(); position += 3) {
            positions.add(position);
        }
        advertisingHelper.loadLargeGalleryAds(positions);
        advertisingHelper.loadAds(AdvertisingModel.AdvertisingTarget.LARGE_GALLERY);
    }

    public Button getClickToActionButton() {
        return clickToActionButton;
    }

    @Override
    protected void onDestroy() {
        advertisingHelper.destroyAds();
        // isFinishing separates leaving the gallery from a configuration change, so a rotation
        // sends nothing; a post that never loaded sends nothing either.
        if (isFinishing() && adapter.getPost() != null) {
            NewsApi.getInstance().sendGalleryViewRate((int) postId, viewedImages);
        }
        super.onDestroy();
    }

    @Override
    public void onFacebookNativeLoaded(AdvertisingModel.AdvertisingTarget target) {
        // Each of the three loaded callbacks hands the adapter the helper's full current list of
        // ad views, whichever network answered; the other callbacks do nothing here.
        adapter.setAds(advertisingHelper.getAdViews());
    }

    @Override
    public void onAdmobNativeLoaded(AdvertisingModel.AdvertisingTarget target) {
        adapter.setAds(advertisingHelper.getAdViews());
    }

    @Override
    public void onAdmobBannerLoaded(AdvertisingModel.AdvertisingTarget target) {
        adapter.setAds(advertisingHelper.getAdViews());
    }

    @Override
    public void onAdFailed(int code, AdvertisingModel.AdvertisingTarget target) {
    }

    @Override
    public void onBannerLoaded(AdvertisingModel.AdvertisingTarget target) {
    }

    @Override
    public void onNewsBodyLoaded() {
    }

    @Override
    public void onNewsBodyNativeLoaded(AdvertisingModel.AdvertisingTarget target) {
    }

    @Override
    public void onInterstitialLoaded() {
    }
}
