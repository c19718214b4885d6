package news.briefly.newbriefly.utils;

/**
 * Logger bound to a tag; all logging calls are no-ops in this build.
 */
public class TagLogger {

    /**
     * The tag is stored, but every logging method has an empty body, so calls have no effect.
     */
    public static TagLogger forTag(String tag) {
        return new TagLogger(tag);
    }
    private String tag;

    private TagLogger(String tag) {
        this.tag = tag;
    }

    public void verbose(String message) {
    }

    public void debug(String message) {
    }

    public void info(String message) {
    }

    public void error(String message) {
    }

    public void errorWithCause(String message, Throwable cause) {
    }

    public void warn(String message) {
    }
}
