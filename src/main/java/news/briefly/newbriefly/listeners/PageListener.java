package news.briefly.newbriefly.listeners;

public interface PageListener {
    /**
     * Called when a gallery page is tapped, with the feed position of the post the gallery shows.
     */
    void onGalleryPageClick(int position);
}
