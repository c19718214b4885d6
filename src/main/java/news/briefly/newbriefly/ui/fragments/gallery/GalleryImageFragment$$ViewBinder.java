/*
 * Connects GalleryImageFragment's five fields to their views: the container, the progress bar, the
 * zoomable image, the description text and the bottom-sheet layout. The image view is found by
 * android.support.design.R.id.image, and the other views by the app's R ids, matching the fields'
 * annotations. Each lookup is required and cast to the field type, and unbind nulls all five
 * fields.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class GalleryImageFragment$$ViewBinder<T extends GalleryImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.pb_image, "field 'pbImage'");
    target.pbImage = finder.castView(view, R.id.pb_image, "field 'pbImage'");
    view = finder.findRequiredView(source, android.support.design.R.id.image, "field 'draweeView'");
    target.draweeView = finder.castView(view, android.support.design.R.id.image, "field 'draweeView'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.layout_bottom_sheet, "field 'nsDescription'");
    target.nsDescription = finder.castView(view, R.id.layout_bottom_sheet, "field 'nsDescription'");
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
    target.pbImage = null;
    target.draweeView = null;
    target.tvDescription = null;
    target.nsDescription = null;
  }
}
