package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain mutable holder for one logged error. Date and time are kept as already formatted strings,
 * not timestamps; count stays 0 until set.
 */
public class ErrorEntry
{

    private String message;

    private int count;

    private String date;

    private String time;

    private String source;

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public int getCount ()
    {
        return count;
    }

    public void setCount (int count)
    {
        this.count = count;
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

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

}
