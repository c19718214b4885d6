/*
 * Record passed between the advert DAO, AdvertRepository and TagGrouper; the empty constructor
 * leaves all four fields null for filling through setters.
 */
package news.briefly.newbriefly.debug_console.data.model;

/**
 * Plain mutable holder for one logged advert id with its target, ad type and network.
 */
public class AdvertId
{
    private String id;

    private String target;

    private String type;

    private String network;

    public AdvertId(){}

    /**
     * All four parameters are Strings in id, target, type, network order, so swapping two of them
     * still compiles.
     */
    public AdvertId(String id, String target, String type, String network)
    {
        this.id = id;
        this.target = target;
        this.type = type;
        this.network = network;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getTarget ()
    {
        return target;
    }

    public void setTarget (String target)
    {
        this.target = target;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getNetwork ()
    {
        return network;
    }

    public void setNetwork (String network)
    {
        this.network = network;
    }

}
