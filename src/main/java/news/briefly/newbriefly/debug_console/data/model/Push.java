/*
 * Mutable push log record. It holds an int id, a sent flag and date and time strings that
 * PushRepository.storePush overwrites just before insert. The one-argument constructor sets only
 * the id, leaving sent false and both strings null.
 */
package news.briefly.newbriefly.debug_console.data.model;

public class Push
{
    private String date;

    private String time;

    private boolean sent;

    private int id;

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

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
