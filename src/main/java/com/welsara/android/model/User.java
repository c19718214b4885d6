/*
 * Carries a user's id, cohort id, version and session id between components: as a Parcelable
 * through Android parcels, as Serializable, and as JSON through Gson field names. Writing and
 * reading the parcel must use the same order: userId, cohortId, version, sessionId. dateStart is
 * not written to the parcel, so it is null after a parcel round trip. A user counts as valid only
 * when both ids are non-zero.
 */
package com.welsara.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Used to store userId information.
 */
public class User implements Parcelable, Serializable {

    @SerializedName("user_id")
    long userId;
    @SerializedName("cohort_id")
    long cohortId;
    @SerializedName("date_start")
    String dateStart;

    /**
     * Parcels carry no field names, so swapping the order here or in writeToParcel silently mixes
     * up values.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        cohortId = in.readLong();
        version = in.readInt();
        sessionId = in.readLong();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Gives a user with zero ids, which isValid reports as invalid until both setters store
     * non-zero values.
     */
    public User() {}

    public User(long userId, long cohortId, int version) {
        this.userId = userId;
        this.cohortId = cohortId;
        this.version = version;
    }

    @SerializedName("v")
    int version;

    @SerializedName("session_id")
    long sessionId;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(cohortId);
        dest.writeInt(version);
        dest.writeLong(sessionId);
    }

    public long getUserId() {
        return userId;
    }

    public long getCohortId() {
        return cohortId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCohortId(long cohortId) {
        this.cohortId = cohortId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getDateStart() {
        return dateStart;
    }

    public boolean isValid() {
        // Example: userId 5 with cohortId 0 is invalid. sessionId and version play no part.
        return userId != 0 && cohortId != 0;
    }

    @Override
    public String toString() {
        return "userId: " + userId + ", cohortId: " + cohortId + ", isValid: " + isValid();
    }
}
