/*
 * Forwards a tap on a gallery image to the owning ImageGalleryAdapter's onItemClick, which reports
 * the adapter's postPosition. Instances come only from create, since the constructor is private.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

final class GalleryItemClickListener implements View.OnClickListener {
    private final ImageGalleryAdapter adapter;

    private GalleryItemClickListener(ImageGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ImageGalleryAdapter adapter) {
        return new GalleryItemClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view);
    }
}
