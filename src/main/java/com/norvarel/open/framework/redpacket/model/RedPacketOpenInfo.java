/*
 * Carries a reward amount, its unit and a cash URL behind getters, and is Parcelable as one double
 * followed by two strings.
 */
package com.norvarel.open.framework.redpacket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketOpenInfo implements Parcelable {

    private double rewardValue;
    private String unit;
    private String cashUrl;

    public double getRewardValue() {
        return rewardValue;
    }

    public String getUnit() {
        return unit;
    }

    public String getCashUrl() {
        return cashUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.rewardValue);
        dest.writeString(this.unit);
        dest.writeString(this.cashUrl);
    }

    public RedPacketOpenInfo() {
    }

    protected RedPacketOpenInfo(Parcel in) {
        // Reads in the write order: double, unit, then cashUrl; swapping either side shifts the
        // values. Parcel string methods carry null strings through.
        this.rewardValue = in.readDouble();
        this.unit = in.readString();
        this.cashUrl = in.readString();
    }

    public static final Parcelable.Creator<RedPacketOpenInfo> CREATOR = new Parcelable.Creator<RedPacketOpenInfo>() {
        @Override
        public RedPacketOpenInfo createFromParcel(Parcel source) {
            return new RedPacketOpenInfo(source);
        }

        @Override
        public RedPacketOpenInfo[] newArray(int size) {
            return new RedPacketOpenInfo[size];
        }
    };
}
