/*
 * Collects tracking request parameters into one string map through a fluent builder. Each setter
 * writes one fixed key, converting numbers with String.valueOf, and returns the builder so calls
 * chain. A later call overwrites an earlier value for the same key, so call order decides which
 * value wins, including for keys brought in by the two bulk merge methods. getParams returns the
 * builder's own map rather than a copy, so further builder calls change a map already handed out.
 */
package com.welsara.android.model;

import java.util.HashMap;
import java.util.Map;

public class TrackingParams {

    public static class Builder {

        /**
         * A String setter given null stores a null value, which HashMap accepts.
         */
        private HashMap<String, String> params = new HashMap<>();

        public Builder userId(long userId) {
            params.put("user_id", String.valueOf(userId));
            return this;
        }

        public Builder cohortId(long cohortId) {
            params.put("cohort_id", String.valueOf(cohortId));
            return this;
        }

        public Builder sessionId(long sessionId) {
            params.put("session_id", String.valueOf(sessionId));
            return this;
        }

        public Builder sessionStartDate(String startDate) {
            params.put("session_start_date", startDate);
            return this;
        }

        public Builder duration(long duration) {
            params.put("duration", String.valueOf(duration));
            return this;
        }

        public Builder date(String date) {
            params.put("date", date);
            return this;
        }

        public Builder osType(String osType) {
            params.put("os_type", osType);
            return this;
        }

        public Builder isNew(String isNew) {
            params.put("is_new", isNew);
            return this;
        }

        public Builder hardwareId(String uuid) {
            params.put("hardware_id", uuid);
            return this;
        }

        public Builder version(int version) {
            // Stored under the short key v, the same JSON name User gives its version field.
            params.put("v", String.valueOf(version));
            return this;
        }

        public Builder sdkVersion(String version) {
            params.put("sdk_version", version);
            return this;
        }

        public Builder deviceName(String deviceName) {
            params.put("device_name", deviceName);
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            params.put("device_model", deviceModel);
            return this;
        }

        public Builder withAttribution(Map<String, String> attribution) {
            // A null map throws NullPointerException at putAll. The merge comes first, so the
            // derived network value replaces any network key inside attribution. Example:
            // af_status "non-organic" gives adv; a missing af_status or "Organic" gives organic.
            params.putAll(attribution);
            String afStatus = attribution.get("af_status");
            params.put("network", "Non-organic".equalsIgnoreCase(afStatus) ? "adv" : "organic");
            return this;
        }

        public Builder withParams(Map<String, String> customParams) {
            // Custom keys replace any standard key set earlier, and later standard setters replace
            // them in turn.
            params.putAll(customParams);
            return this;
        }

        public Map<String, String> getParams() {
            return params;
        }

    }


}
