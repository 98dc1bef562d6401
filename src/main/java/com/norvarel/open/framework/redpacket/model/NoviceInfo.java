/*
 * Carries a novice flag and an optional medal description (title, icon link, name, time, button
 * text, redirect link) as nested Parcelables. NoviceInfo writes its int, then hands the medal to
 * MedalInfoBean's own writeToParcel through writeParcelable. On read, each class's Creator
 * rebuilds it in the same order. Fields are assigned only by the Parcel constructors, so the
 * no-argument constructors yield a flag of 0 and null strings or a null medal.
 */
package com.norvarel.open.framework.redpacket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoviceInfo implements Parcelable {
    private int noviceFlag;
    private MedalInfoBean medalInfo;

    public int getNoviceFlag() {
        return noviceFlag;
    }

    public MedalInfoBean getMedalInfo() {
        return medalInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noviceFlag);
        // writeParcelable stores the class name before the contents and writes a null marker when
        // medalInfo is null, so a missing medal comes back as null.
        dest.writeParcelable(this.medalInfo, flags);
    }

    public NoviceInfo() {
    }

    protected NoviceInfo(Parcel in) {
        this.noviceFlag = in.readInt();
        // The class loader resolves the nested bean's stored class name. This read must follow the
        // int, matching the order in which they were written.
        this.medalInfo = in.readParcelable(MedalInfoBean.class.getClassLoader());
    }

    public static class MedalInfoBean implements Parcelable {
        private String title;
        private String iconUrl;
        private String medalName;
        private String medalTime;
        private String btnStr;
        private String redirectUrl;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getMedalName() {
            return medalName;
        }

        public String getMedalTime() {
            return medalTime;
        }

        public String getBtnStr() {
            return btnStr;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These six strings are read back in exactly this order by the Parcel constructor
            // below.
            dest.writeString(this.title);
            dest.writeString(this.iconUrl);
            dest.writeString(this.medalName);
            dest.writeString(this.medalTime);
            dest.writeString(this.btnStr);
            dest.writeString(this.redirectUrl);
        }

        public MedalInfoBean() {
        }

        protected MedalInfoBean(Parcel in) {
            this.title = in.readString();
            this.iconUrl = in.readString();
            this.medalName = in.readString();
            this.medalTime = in.readString();
            this.btnStr = in.readString();
            this.redirectUrl = in.readString();
        }

        public static final Creator<MedalInfoBean> CREATOR = new Creator<MedalInfoBean>() {
            @Override
            public MedalInfoBean createFromParcel(Parcel source) {
                return new MedalInfoBean(source);
            }

            @Override
            public MedalInfoBean[] newArray(int size) {
                return new MedalInfoBean[size];
            }
        };
    }

    public static final Creator<NoviceInfo> CREATOR = new Creator<NoviceInfo>() {
        @Override
        public NoviceInfo createFromParcel(Parcel source) {
            return new NoviceInfo(source);
        }

        @Override
        public NoviceInfo[] newArray(int size) {
            return new NoviceInfo[size];
        }
    };
}
