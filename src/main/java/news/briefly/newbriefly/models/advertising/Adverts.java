/*
 * A Gson model of one ad slot. The fields are package-private, so classes in the advertising
 * package can read them directly as well as through the getters.
 */
package news.briefly.newbriefly.models.advertising;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ad slot of an AdvertisingModel: the networks to try in order, the position (one value, or
 * two giving a range to pick from) and the ad format name.
 */
public class Adverts {
    @SerializedName("params")
    List<Params> params;
    /**
     * For example, [5] is one position and [3, 7] a range; this class doesn't check the list's
     * size.
     */
    @SerializedName("position")
    List<Integer> position;
    @SerializedName("adType")
    String adType;

    /**
     * Both lists are stored as given, not copied, so the caller's later changes show through.
     */
    public Adverts(List<Params> params, List<Integer> position, String adType) {
        this.params = params;
        this.position = position;
        this.adType = adType;
    }

    public List<Params> getParams() {
        return params;
    }

    public List<Integer> getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }
}
