/*
 * Holds one timer-based reward record (amounts, an ad id, a link, a button label and text fields)
 * and carries it between Android components as a Parcelable. Within this class the fields are
 * assigned only by the Parcel constructor. The getters read them back, and writeToParcel and
 * CREATOR form the matching write and read halves of one round trip.
 */
package com.norvarel.open.framework.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimerReward implements Parcelable {
    private int rewardValue;
    private String adId;
    private int adType;
    private int calendarFlag;
    private int totalCoins;	//累积奖励总金币值
    private String clickUrl;
    private String btnTitle;
    private String rewardType;
    private String doubleType;
    private String description;

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public String getAdId() {
        return adId;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getDoubleType() {
        return doubleType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Leaves every int at 0 and every string null. Nothing shown here assigns them later, so an
     * instance built this way parcels as zeros and nulls.
     */
    public TimerReward() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is the wire format, and the reads carry no tags. Moving one write
        // without moving its matching read shifts every later field onto the wrong target.
        parcel.writeInt(this.rewardValue);
        parcel.writeString(this.adId);
        parcel.writeInt(this.adType);
        parcel.writeInt(this.calendarFlag);
        parcel.writeInt(this.totalCoins);
        parcel.writeString(this.clickUrl);
        parcel.writeString(this.btnTitle);
        parcel.writeString(this.rewardType);
        parcel.writeString(this.doubleType);
        parcel.writeString(this.description);
    }

    /**
     * Reads must mirror writeToParcel exactly: int, string, int, int, int, then five strings. A null
     * string comes back as null.
     */
    protected TimerReward(Parcel in) {
        this.rewardValue = in.readInt();
        this.adId = in.readString();
        this.adType = in.readInt();
        this.calendarFlag = in.readInt();
        this.totalCoins = in.readInt();
        this.clickUrl = in.readString();
        this.btnTitle = in.readString();
        this.rewardType = in.readString();
        this.doubleType = in.readString();
        this.description = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so it
     * must keep that name.
     */
    public static final Creator<TimerReward> CREATOR = new Creator<TimerReward>() {
        @Override
        public TimerReward createFromParcel(Parcel in) {
            return new TimerReward(in);
        }

        @Override
        public TimerReward[] newArray(int size) {
            return new TimerReward[size];
        }
    };
}
