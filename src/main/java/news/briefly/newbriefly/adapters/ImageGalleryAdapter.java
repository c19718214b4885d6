/*
 * Supplies the pages of a ViewPager image gallery. instantiateItem inflates one item_gallery
 * layout per URL, and bindItem loads the image with Fresco, adds the page to the container and
 * wires its tap to GalleryItemClickListener, which calls back onItemClick. Each page's gif overlay
 * stays hidden until Fresco reports an animatable final image. destroyItem removes the same view
 * object that instantiateItem returned, and isViewFromObject matches by identity because that view
 * is also the page key.
 */
package news.briefly.newbriefly.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import news.briefly.newbriefly.components.ImageHierarchyConfig;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.listeners.PageListener;

import ua.insomnia.venezuela.newsi.R;

/**
 * One page per URL in imageUrls. A tap on any page's image reports the same postPosition to the
 * listener, not the page position.
 */
public class ImageGalleryAdapter extends PagerAdapter {

    private static final String TAG = ImageGalleryAdapter.class.getSimpleName() + "_AppTag";
    /**
     * Holds one page per entry, and position indexes straight into this list, so an empty list
     * yields no pages.
     */
    private final List<String> imageUrls;
    private final Context context;
    private final PageListener listener;
    private final int postPosition;

    public ImageGalleryAdapter(Context context, List<String> imageUrls, int postPosition, PageListener mListener) {
        this.imageUrls = imageUrls;
        // Keeps the application context rather than the caller's, so the adapter holds no
        // reference to a caller-supplied activity context.
        this.context = context.getApplicationContext();
        this.postPosition = postPosition;
        this.listener = mListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewLayout = inflater.inflate(R.layout.item_gallery, container, false);

        ButterKnife.bind(this, viewLayout);

        // bindItem also adds the view to the container, which is why instantiateItem does not add
        // it itself.
        bindItem(position, container, viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    private void bindItem(int position, ViewGroup container, View viewLayout) {
        final SimpleDraweeView draweeView = (SimpleDraweeView) viewLayout.findViewById(R.id.iv_gallery_item);
        final FrameLayout layout = (FrameLayout) viewLayout.findViewById(R.id.fl_gif_container);
        String mImageUrl = imageUrls.get(position);
        // Hidden first, so a page shows the overlay only once onFinalImageSet receives an
        // Animatable. A still image or a failed load leaves it hidden.
        layout.setVisibility(View.GONE);

        // A null or empty URL skips loading entirely, but the page is still added and clickable,
        // just with no image set.
        if (!AppUtils.isNullOrEmpty(mImageUrl)) {
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            controllerBuilder.setUri(mImageUrl);

            com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener =
                    new com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
                    // animated images get a tap-to-play overlay
                    if (animatable != null) {
                        layout.setVisibility(View.VISIBLE);
                        layout.setOnClickListener(PlayAnimationClickListener.create(animatable, layout));
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }
            };
            controllerBuilder.setControllerListener(controllerListener);
            // Hands the view's current controller to the builder so it can be reused rather than
            // replaced outright.
            controllerBuilder.setOldController(draweeView.getController());
            // Rebuilds the request that setUri created with progressive rendering turned on, so
            // images that support it draw in passes as data arrives.
            if (controllerBuilder.getImageRequest() != null) {
                controllerBuilder.setImageRequest(com.facebook.imagepipeline.request.ImageRequestBuilder
                        .fromRequest(controllerBuilder.getImageRequest())
                        .setProgressiveRenderingEnabled(true)
                        .build());
            }
            draweeView.setController(controllerBuilder.build());
        }
        // Added after the controller is set and whether or not the URL was empty. destroyItem
        // later removes this same view.
        container.addView(viewLayout);
        draweeView.setOnClickListener(GalleryItemClickListener.create(this));
        // ImageHierarchyConfig is applied as the scale type for the actual image inside this
        // drawee.
        draweeView.getHierarchy().setActualImageScaleType(new ImageHierarchyConfig());
    }

    /**
     * clickedView is not used. Every tap reports postPosition, whichever page was clicked.
     */
    final void onItemClick(View clickedView) {
        listener.onGalleryPageClick(postPosition);
    }
}
