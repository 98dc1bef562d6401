/*
 * Holds the reminder settings the server returns: the card's title and content text, and an
 * interval in minutes that RemindService converts to milliseconds. It can pass through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: title, content, then
 * interval.
 */
package com.norvarel.open.framework.remind.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuspensionInfo implements Parcelable {
    private String showTitle;
    private String showContent;
    private int timeInterval;

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowContent() {
        return showContent;
    }

    /**
     * A value of zero or less leaves RemindService on its default interval.
     */
    public int getTimeInterval() {
        return timeInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showTitle);
        dest.writeString(this.showContent);
        dest.writeInt(this.timeInterval);
    }

    public SuspensionInfo() {
    }

    protected SuspensionInfo(Parcel in) {
        this.showTitle = in.readString();
        this.showContent = in.readString();
        this.timeInterval = in.readInt();
    }

    public static final Creator<SuspensionInfo> CREATOR = new Creator<SuspensionInfo>() {
        @Override
        public SuspensionInfo createFromParcel(Parcel source) {
            return new SuspensionInfo(source);
        }

        @Override
        public SuspensionInfo[] newArray(int size) {
            return new SuspensionInfo[size];
        }
    };
}
