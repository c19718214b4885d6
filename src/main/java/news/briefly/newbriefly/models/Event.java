/*
 * Carries an event of a given Type with an optional detail, either as text or as a long. Each
 * constructor sets at most one of the two, so the other reads as null or 0.
 */
package news.briefly.newbriefly.models;

/**
 * Entity, that is used for representing an event.
 */
public class Event {
    private Type mType;

    private String mDetails;

    private long mDetailsL;

    /**
     * Leaves the type null, so getType returns null for such an event.
     */
    public Event() {
    }

    public Event(Type type) {
        mType = type;
    }

    public Event(Type type, String details) {
        mType = type;
        mDetails = details;
    }

    public Event(Type type, long details) {
        mType = type;
        mDetailsL = details;
    }

    public String getDetails() {
        return mDetails;
    }

    public long getDetailsL() {
        return mDetailsL;
    }

    public Type getType() {
        return mType;
    }

    public enum Type {
        BOOKMARK_REMOVED, BOOKMARK_UNDO, TRIGGER_BOOKMARK_RELOAD, COLLAPSE_THE_ARTICLE,
        INCREMENT_COMMENTS_COUNT, PUSH_RECEIVED, SCROLL_TO_START, SUBSCRIPTION_UPDATE, DEEPLINK_RECIEVED,
        LANGUAGE_CHANGED, HIDE_POST_FROM_FEED, LOGIN, LOGOUT
    }
}
