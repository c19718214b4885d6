/*
 * Shows one gallery image in a zoomable Fresco view with a progress bar, and on the first page
 * also a tappable bottom sheet that holds the image's label. onCreateView binds the views and
 * restores image and position when needed. It then runs loadImage and setupScaleListener, and
 * after that either setupTapListener or hides the sheet, and every one of these steps needs bound
 * views and a non-null image. When the final image arrives, the controller listener hides the
 * progress bar and passes the image size to the view. Scale changes are logged to two analytics
 * services, and taps toggle the sheet between expanded and hidden.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.EventLogger;
import news.briefly.newbriefly.models.Image;

public class GalleryImageFragment extends Fragment {

    private static final String TAG = GalleryImageFragment.class.getSimpleName();

    @Bind(ua.insomnia.venezuela.newsi.R.id.fl_container)
    FrameLayout flContainer;

    @Bind(ua.insomnia.venezuela.newsi.R.id.pb_image)
    ProgressBar pbImage;

    /**
     * R here is the imported android.support.design.R, so this id comes from the design library,
     * while the other ids spell out the app's R class in full.
     */
    @Bind(R.id.image)
    PhotoDraweeView draweeView;

    @Bind(ua.insomnia.venezuela.newsi.R.id.tv_description)
    TextView tvDescription;

    @Bind(ua.insomnia.venezuela.newsi.R.id.layout_bottom_sheet)
    RelativeLayout nsDescription;

    /**
     * Set only by setupTapListener when the label is non-empty, which is also the only case that
     * installs the tap listener, so onPhotoTap never sees it null.
     */
    BottomSheetBehavior bottomSheetBehavior;
    private Image image;
    /**
     * Page index in the gallery; 0 is the only value for which the label sheet is set up.
     */
    private int position;

    /**
     * image and position are kept in fields and, for a fragment the system recreates, in the
     * arguments, from which onCreateView restores them before loadImage and
     * setupTapListener dereference image.
     */
    public static GalleryImageFragment newInstance(Image image, int position) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        args.putString("image_url", image.getImageUrl());
        args.putString("label", image.getLabel());
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.setImage(image);
        fragment.setPosition(position);
        return fragment;
    }

    private void setImage(Image image) {
        this.image = image;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ua.insomnia.venezuela.newsi.R.layout.fragment_gallery_item, container, false);
        ButterKnife.bind(this, view);
        if (image == null) {
            // recreated by the system: the fields come back from the arguments
            setImage(new Image(getArguments().getString("image_url"), getArguments().getString("label")));
            setPosition(getArguments().getInt("position"));
        }

        loadImage();
        setupScaleListener();

        // Pages other than the first hide the sheet; on the first page with an empty label,
        // setupTapListener changes nothing and the sheet keeps its visibility from the layout.
        if (position == 0) {
            setupTapListener();
        } else {
            nsDescription.setVisibility(View.GONE);
        }

        return view;
    }


    private void loadImage() {
        // A null or empty URL skips loading, and the progress bar then stays visible, since only
        // onFinalImageSet hides it.
        if (!TextUtils.isEmpty(image.getImageUrl())) {
            PipelineDraweeControllerBuilder builder =
                    Fresco.newDraweeControllerBuilder();
            builder.setUri(image.getImageUrl());
            builder.setAutoPlayAnimations(true);
            // Passing the current controller lets Fresco reuse it for this view instead of
            // allocating a new one.
            builder.setOldController(draweeView.getController());
            // setUri has already turned the URL into an image request; that request is rebuilt
            // with progressive rendering on, so progressive images can appear in stages while they
            // download.
            if (builder.getImageRequest() != null) {
                builder.setImageRequest(
                        com.facebook.imagepipeline.request.ImageRequestBuilder.fromRequest(builder.getImageRequest()).setProgressiveRenderingEnabled(true).build());
            }
            builder.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // The callback can arrive after onDestroy, when ButterKnife.unbind has nulled
                    // the view fields, so each field is checked before use.
                    if (imageInfo == null || draweeView == null) {
                        return;
                    }
                    if(pbImage != null){
                        pbImage.setVisibility(View.GONE);
                    }

                    // PhotoDraweeView needs the real width and height of the image to scale and
                    // zoom it correctly.
                    draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load only defers to the base listener, so the progress bar stays
                    // shown.
                    super.onFailure(id, throwable);
                }
            });
            draweeView.setController(builder.build());
        }
    }

    private void setupScaleListener() {
        draweeView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> onScale(scaleFactor, focusX, focusY));
    }

    private void onScale(float scaleFactor, float focusX, float focusY) {
        // The scale values are ignored; each scale callback sends one category event and one plain
        // event, both named gallery_scale_image, so a single pinch can log many times.
        AnalyticsManager.getInstance().logCategoryEvent(TAG, "Gallery", "gallery_scale_image");
        EventLogger.getInstance(getContext()).logEvent("gallery_scale_image");
    }

    private void setupTapListener() {
        if (!TextUtils.isEmpty(image.getLabel())) {
            tvDescription.setText(image.getLabel());
            nsDescription.setVisibility(View.VISIBLE);
            bottomSheetBehavior = BottomSheetBehavior.from(nsDescription);
            draweeView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
        }
    }

    private void onPhotoTap(View view, float x, float y) {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // A peek height of 0 makes the collapsed sheet fully hidden; the next tap finds it not
            // expanded and opens it again.
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
