/*
 * Mutable holder for one tip row from the deferred link log: a link plus date and time strings.
 * TipListMapper groups a list of tips by date through ItemDateGrouper.
 */
package news.briefly.newbriefly.debug_console.data.model;

public class Tip
{
    private String link;

    private String date;

    private String time;

    public String getLink ()
    {
        return link;
    }

    public void setLink (String link)
    {
        this.link = link;
    }

    public String getDate ()
    {
        return date;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public String getTime ()
    {
        return time;
    }

    public void setTime (String time)
    {
        this.time = time;
    }
}
