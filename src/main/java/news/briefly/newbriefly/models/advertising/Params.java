/*
 * Pairs an ad id with a network string; Gson maps them to the keys adId and network, and both can
 * be changed after construction.
 */
package news.briefly.newbriefly.models.advertising;

import com.google.gson.annotations.SerializedName;

public class Params {
    @SerializedName("adId")
    String adId;
    @SerializedName("network")
    String network;

    public Params(String id, String network) {
        this.adId = id;
        this.network = network;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String id) {
        this.adId = id;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
