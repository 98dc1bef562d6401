/*
 * Holds one integer novice flag, 0 when built with the no-argument constructor, and makes it
 * Parcelable by writing and reading that single int.
 */
package com.norvarel.open.framework.redpacket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketEnable implements Parcelable {
    private int noviceFlag;

    public int getNoviceFlag() {
        return noviceFlag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noviceFlag);
    }

    public RedPacketEnable() {
    }

    protected RedPacketEnable(Parcel in) {
        // Must read exactly what writeToParcel writes; adding a field means changing both in the
        // same order.
        this.noviceFlag = in.readInt();
    }

    public static final Parcelable.Creator<RedPacketEnable> CREATOR = new Parcelable.Creator<RedPacketEnable>() {
        @Override
        public RedPacketEnable createFromParcel(Parcel source) {
            return new RedPacketEnable(source);
        }

        @Override
        public RedPacketEnable[] newArray(int size) {
            return new RedPacketEnable[size];
        }
    };
}
