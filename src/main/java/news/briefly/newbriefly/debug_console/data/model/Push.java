package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain holder for one logged push; sent starts false.
 */
public class Push
{
    private String title;

    private String body;

    private boolean sent;

    private int id;

    /**
     * Leaves id at 0; the presenters log getId() on failure, so use the int constructor when the
     * id matters.
     */
    public Push() {}

    public Push(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getBody ()
    {
        return body;
    }

    public void setBody (String body)
    {
        this.body = body;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
