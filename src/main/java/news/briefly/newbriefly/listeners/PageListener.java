package news.briefly.newbriefly.listeners;

public interface PageListener {
    /**
     * Called with the position of the newly selected page.
     */
    void onPageSelected2(int position);
}
