/*
 * Response type of the status update request; SportListAdapter treats any success as enough and
 * reads nothing from it. It writes its single tag field to a Parcel and reads it back the same
 * way.
 */
package com.norvarel.open.framework.eyeprotect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
    private String tag;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
    }
    
    public UpdateInfo() {
    }
    
    protected UpdateInfo(Parcel in) {
        this.tag = in.readString();
    }
    
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }
        
        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
