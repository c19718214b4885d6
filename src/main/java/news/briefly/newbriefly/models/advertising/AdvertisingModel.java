/*
 * Describes one advertising placement as read by Gson: a target string naming where the ads go and
 * the list of Adverts for it. The nested AdvertisingTarget enum maps between those target strings
 * and constants, with toString and getName both returning the string form.
 */
package news.briefly.newbriefly.models.advertising;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingModel {

    @SerializedName("adverts")
    List<Adverts> adverts;
    @SerializedName("target")
    String target;

    public AdvertisingModel() {
    }

    /**
     * Returns a new, mutable empty list on each call, so callers can add to it without sharing
     * state.
     */
    public static List<AdvertisingModel> createEmptyList() {
        return new ArrayList<>();
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public List<Adverts> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Adverts> adverts) {
        this.adverts = adverts;
    }

    public enum AdvertisingTarget {

        FEED("feed"),
        NEWS_BODY("newsBody"),
        LARGE_GALLERY("largeGallery"),
        READ_FULL_TEXT("readFullText"),
        INTERSTITIAL("interstitial");

        private final String name;

        AdvertisingTarget(String name) {
            this.name = name;
        }

        /**
         * Matches the string exactly, case included, so "newsBody" gives NEWS_BODY but "NewsBody"
         * gives null; any unknown string returns null, and a null argument throws
         * NullPointerException because a switch on a String dereferences it.
         */
        public static AdvertisingTarget createAdvertising(String advertisingTarget) {
            AdvertisingTarget currentElement = null;
            switch (advertisingTarget) {
                case "feed":
                    currentElement = AdvertisingTarget.FEED;
                    break;
                case "newsBody":
                    currentElement = AdvertisingTarget.NEWS_BODY;
                    break;
                case "largeGallery":
                    currentElement = AdvertisingTarget.LARGE_GALLERY;
                    break;
                case "readFullText":
                    currentElement = AdvertisingTarget.READ_FULL_TEXT;
                    break;
                case "interstitial":
                    currentElement = AdvertisingTarget.INTERSTITIAL;
                    break;
            }
            return currentElement;
        }

        @Override
        public String toString() {
            return name;
        }

        public String getName() {
            return name;
        }
    }
}
