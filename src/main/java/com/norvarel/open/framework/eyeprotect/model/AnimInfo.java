/*
 * Holds an animation configuration read from JSON: a default value plus a list of entries, each
 * with tag, begin, end and progress strings and an int progress time. Both levels implement
 * Parcelable so the data can be passed between Android components. In each level, the Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, and the two must
 * change together.
 */
package com.norvarel.open.framework.eyeprotect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnimInfo implements Parcelable {
    /**
     * The JSON key is default, which is a Java keyword, so Gson maps it onto defaultX through this
     * annotation.
     */
    @SerializedName("default")
    private String defaultX;
    private List<AnimationsBean> animations;
    
    public String getDefaultAnimation() {
        return defaultX;
    }
    
    public List<AnimationsBean> getAnimations() {
        return animations;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultX);
        // Written with writeList, so each entry goes through its own Parcelable write; the reading
        // constructor therefore uses readList with the AnimationsBean class loader.
        dest.writeList(this.animations);
    }
    
    public AnimInfo() {
    }
    
    protected AnimInfo(Parcel in) {
        this.defaultX = in.readString();
        // The list is allocated before readList fills it, so animations is never null after
        // unparceling, though it may be empty.
        this.animations = new ArrayList<AnimInfo.AnimationsBean>();
        in.readList(this.animations, AnimInfo.AnimationsBean.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<AnimInfo> CREATOR = new Parcelable.Creator<AnimInfo>() {
        @Override
        public AnimInfo createFromParcel(Parcel source) {
            return new AnimInfo(source);
        }
        
        @Override
        public AnimInfo[] newArray(int size) {
            return new AnimInfo[size];
        }
    };
    
    /**
     * One animation entry. Its fields are parceled in declaration order, strings first and the int
     * last, and the Parcel constructor must read them back in that exact order.
     */
    public static class AnimationsBean implements Parcelable {
        private String tag;
        private String begin;
        private String end;
        private String progress;
        private int progressTime;
        
        public String getTag() {
            return tag;
        }
        
        public String getBegin() {
            return begin;
        }
        
        public String getEnd() {
            return end;
        }
        
        public String getProgress() {
            return progress;
        }
        
        public int getProgressTime() {
            return progressTime;
        }
        
        public AnimationsBean() {
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tag);
            dest.writeString(this.begin);
            dest.writeString(this.end);
            dest.writeString(this.progress);
            dest.writeInt(this.progressTime);
        }
        
        protected AnimationsBean(Parcel in) {
            this.tag = in.readString();
            this.begin = in.readString();
            this.end = in.readString();
            this.progress = in.readString();
            this.progressTime = in.readInt();
        }
        
        public static final Parcelable.Creator<AnimationsBean> CREATOR = new Parcelable.Creator<AnimationsBean>() {
            @Override
            public AnimationsBean createFromParcel(Parcel source) {
                return new AnimationsBean(source);
            }
            
            @Override
            public AnimationsBean[] newArray(int size) {
                return new AnimationsBean[size];
            }
        };
    }
}
