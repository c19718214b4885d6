package news.briefly.newbriefly.models;

/**
 * An interface, that is used for keeping constant variables.
 */
public interface Consts {
    String SUBSCRIPTION_ACTIVATE_DATA = "sub-activate-result";
    int SUBSCRIPTION_ACTIVATE_RESULT = 100;
    String VERSION_CODE_TAG = "VERSION_CODE";
    String FORCE_UPDATE_ENABLE = "FORCE_UPDATE_ENABLE";
    long GALLERY_SCROLL_INTERVAL = 3000;
    /**
     * This is an int identifier of its own, not derived from GALLERY_SCROLL_INTERVAL.
     */
    int GALLERY_SCROLL_ITEM = 3001;
}
