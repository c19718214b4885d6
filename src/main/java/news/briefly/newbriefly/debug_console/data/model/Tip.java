package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain holder for one entry read from the deferred-link log; every field is null until set.
 */
public class Tip
{
    private String title;

    private String body;

    private String source;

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

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }
}
