package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain mutable holder for one logged advert id with its title, image URL and link.
 */
public class AdvertId
{
    private String id;

    private String title;

    private String imageUrl;

    private String link;

    /**
     * Every field stays null until a setter fills it.
     */
    public AdvertId(){}

    public AdvertId(String id, String title, String imageUrl, String link)
    {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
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

    public String getImageUrl ()
    {
        return imageUrl;
    }

    public void setImageUrl (String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getLink ()
    {
        return link;
    }

    public void setLink (String link)
    {
        this.link = link;
    }

}
