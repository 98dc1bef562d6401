/*
 * Models the exercise page response: header texts, duration and count numbers, red-envelope
 * settings, an ad id and the list of exercise entries that SportListAdapter shows. The outer
 * object and each ListBean are Parcelable. Each Parcel constructor reads fields in exactly the
 * order its writeToParcel writes them, so adding a field means changing both at the same position.
 */
package com.norvarel.open.framework.eyeprotect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportInfo implements Parcelable {
    /**
     * Stored as whole numbers, unlike ListBean.duration, which is display text.
     */
    private int countDuration;
    private int surplusDuration;
    private String leftTitle;
    private String rightTitle;
    private int count;
    private int doneNum;
    private int redEnvelopFlag;
    private String redEnvelopeTitle;
    private String excitationAdid;
    private String topTitle;
    private String topSubTitle;
    /**
     * Rows rendered by SportListAdapter, one per entry.
     */
    private List<ListBean> list;
    private int coinNum;
    private String tag;
    private String redEnvelopAdid;
    private int redEnvelopCoin;
    
    public String getRedEnvelopAdid() {
        return redEnvelopAdid;
    }
    
    public String getTag() {
        return tag;
    }
    
    public int getCoinNum() {
        return coinNum;
    }
    
    public int getSurplusDuration() {
        return surplusDuration;
    }
    
    public String getLeftTitle() {
        return leftTitle;
    }
    
    public String getRightTitle() {
        return rightTitle;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getDoneNum() {
        return doneNum;
    }
    
    public int getRedEnvelopFlag() {
        return redEnvelopFlag;
    }
    
    public String getRedEnvelopeTitle() {
        return redEnvelopeTitle;
    }
    
    public String getExcitationAdid() {
        return excitationAdid;
    }
    
    public String getTopTitle() {
        return topTitle;
    }
    
    public String getTopSubTitle() {
        return topSubTitle;
    }
    
    public List<ListBean> getList() {
        return list;
    }
    
    /**
     * No-argument constructor, used when the object is created without a Parcel.
     */
    public SportInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countDuration);
        dest.writeInt(this.surplusDuration);
        dest.writeString(this.leftTitle);
        dest.writeString(this.rightTitle);
        dest.writeInt(this.count);
        dest.writeInt(this.doneNum);
        dest.writeInt(this.redEnvelopFlag);
        dest.writeString(this.redEnvelopeTitle);
        dest.writeString(this.excitationAdid);
        dest.writeString(this.topTitle);
        dest.writeString(this.topSubTitle);
        // writeTypedList stores each entry through ListBean.writeToParcel without a class name, so
        // the reader must use ListBean.CREATOR, as the Parcel constructor does.
        dest.writeTypedList(this.list);
        dest.writeInt(this.coinNum);
        dest.writeString(this.tag);
        dest.writeString(this.redEnvelopAdid);
        dest.writeInt(this.redEnvelopCoin);
    }
    
    protected SportInfo(Parcel in) {
        this.countDuration = in.readInt();
        this.surplusDuration = in.readInt();
        this.leftTitle = in.readString();
        this.rightTitle = in.readString();
        this.count = in.readInt();
        this.doneNum = in.readInt();
        this.redEnvelopFlag = in.readInt();
        this.redEnvelopeTitle = in.readString();
        this.excitationAdid = in.readString();
        this.topTitle = in.readString();
        this.topSubTitle = in.readString();
        // createTypedArrayList returns null when a null list was written, so list can still be
        // null after unparceling.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
        this.coinNum = in.readInt();
        this.tag = in.readString();
        this.redEnvelopAdid = in.readString();
        this.redEnvelopCoin = in.readInt();
    }
    
    public static final Parcelable.Creator<SportInfo> CREATOR = new Parcelable.Creator<SportInfo>() {
        @Override
        public SportInfo createFromParcel(Parcel source) {
            return new SportInfo(source);
        }
        
        @Override
        public SportInfo[] newArray(int size) {
            return new SportInfo[size];
        }
    };
    
    /**
     * One exercise row. The adapter acts on status: 0 posts the status update, 1 and 3 only show
     * toasts, 2 claims the reward, and any other value does nothing beyond reporting the click.
     */
    public static class ListBean implements Parcelable {
        private String icon;
        private String tag;
        private String title;
        private int coinNum;
        /**
         * Preformatted coin text that the adapter shows as it is.
         */
        private String coinStr;
        /**
         * Display string set directly on the row's time text.
         */
        private String duration;
        private int status;
        private String btnTitle;
        /**
         * When empty, the adapter requests the reward directly; otherwise a rewarded video with
         * this id plays first.
         */
        private String adId;
        
        public String getIcon() {
            return icon;
        }
        
        public String getTag() {
            return tag;
        }
        
        public String getTitle() {
            return title;
        }
        
        public String getCoinStr() {
            return coinStr;
        }
        
        public String getDuration() {
            return duration;
        }
        
        public int getStatus() {
            return status;
        }
        
        public String getBtnTitle() {
            return btnTitle;
        }
        
        public String getAdId() {
            return adId;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * Write order is icon, tag, title, coinNum, coinStr, duration, status, btnTitle, adId;
         * ListBean(Parcel) reads the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.tag);
            dest.writeString(this.title);
            dest.writeInt(this.coinNum);
            dest.writeString(this.coinStr);
            dest.writeString(this.duration);
            dest.writeInt(this.status);
            dest.writeString(this.btnTitle);
            dest.writeString(this.adId);
        }
        
        public ListBean() {
        }
        
        protected ListBean(Parcel in) {
            this.icon = in.readString();
            this.tag = in.readString();
            this.title = in.readString();
            this.coinNum = in.readInt();
            this.coinStr = in.readString();
            this.duration = in.readString();
            this.status = in.readInt();
            this.btnTitle = in.readString();
            this.adId = in.readString();
        }
        
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }
            
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
