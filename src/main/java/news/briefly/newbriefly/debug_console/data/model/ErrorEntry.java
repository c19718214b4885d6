package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain mutable holder for one logged error. Date and time are kept as already formatted strings,
 * not timestamps; errorCode stays 0 until set.
 */
public class ErrorEntry
{

    private String adId;

    private int errorCode;

    private String date;

    private String errorMessage;

    private String time;

    public String getAdId ()
    {
        return adId;
    }

    public void setAdId (String adId)
    {
        this.adId = adId;
    }

    public int getErrorCode ()
    {
        return errorCode;
    }

    public void setErrorCode (int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getDate ()
    {
        return date;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public String getErrorMessage ()
    {
        return errorMessage;
    }

    public void setErrorMessage (String errorMessage)
    {
        this.errorMessage = errorMessage;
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
