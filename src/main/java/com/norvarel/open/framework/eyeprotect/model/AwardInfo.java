/*
 * Holds the server's reward reply: coin amount, ad ids, tag and button text. SportListAdapter
 * builds its reward dialog from these values. Writing to and reading from a Parcel follow the same
 * field order, so both must change together.
 */
package com.norvarel.open.framework.eyeprotect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardInfo implements Parcelable {
    /**
     * Whole number of coins, placed in the dialog title through %d formatting.
     */
    private int rewardValue;
    private String adId;
    private int adType;
    private String tag;
    private String btnTitle;
    /**
     * When empty or null, the adapter shows a plain reward dialog; otherwise this value becomes
     * the dialog's OK URL.
     */
    private String excitationAdid;
    
    public int getRewardValue() {
        return rewardValue;
    }
    
    public String getAdId() {
        return adId;
    }
    
    public String getTag() {
        return tag;
    }
    
    public String getBtnTitle() {
        return btnTitle;
    }
    
    public String getExcitationAdid() {
        return excitationAdid;
    }
    
    public AwardInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rewardValue);
        dest.writeString(this.adId);
        dest.writeInt(this.adType);
        dest.writeString(this.tag);
        dest.writeString(this.btnTitle);
        dest.writeString(this.excitationAdid);
    }
    
    protected AwardInfo(Parcel in) {
        this.rewardValue = in.readInt();
        this.adId = in.readString();
        this.adType = in.readInt();
        this.tag = in.readString();
        this.btnTitle = in.readString();
        this.excitationAdid = in.readString();
    }
    
    public static final Parcelable.Creator<AwardInfo> CREATOR = new Parcelable.Creator<AwardInfo>() {
        @Override
        public AwardInfo createFromParcel(Parcel source) {
            return new AwardInfo(source);
        }
        
        @Override
        public AwardInfo[] newArray(int size) {
            return new AwardInfo[size];
        }
    };
}
