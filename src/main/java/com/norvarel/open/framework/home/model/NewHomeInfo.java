/*
 * Holds a group of values (a status bean, a button bean, two URL strings, an int flag, and lists
 * of tab, coin and banner beans) and moves them between Android components through a Parcel. Each
 * class writes its fields in writeToParcel and reads them back in a protected Parcel constructor
 * in the same order, and its static CREATOR calls that constructor. The outer class passes btnData
 * and authority to writeParcelable and the three lists to writeTypedList, so each nested class's
 * own CREATOR rebuilds its part. Every method first asks a static MethodTrampoline; when one is
 * set and its PatchResult is handled and not suppressed, that result's value replaces the method's
 * own body.
 */
package com.norvarel.open.framework.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.util.List;

/**
 * Outer container whose only behaviour is parcel round-tripping and read access. Its fields are
 * private with no setters here, so after the no-arg constructor they change only through the
 * Parcel constructor. On the wire the order is btnData, moneyUrl, inviteUrl, noviceFlag, coinList,
 * bannerList, tabList, authority, which differs from the order the fields are declared in.
 */
public class NewHomeInfo implements Parcelable {
    // Hot-patch hook: when set, each method below may be served by a patch instead.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Declared first but written and read last. A null value goes through writeParcelable as a
     * null marker, and readParcelable gives null back.
     */
    private AuthorityBean authority;
    /**
     * First value on the parcel. It needs BtnDataBean's own CREATOR on the reading side, which
     * readParcelable finds through the class name recorded in the parcel.
     */
    private BtnDataBean btnData;
    private String moneyUrl;
    private String inviteUrl;
    /**
     * Plain int carried between inviteUrl and coinList. It stays 0 for an instance built with the
     * no-arg constructor.
     */
    private int noviceFlag;
    /**
     * Written after coinList and bannerList. A null list is written as length -1 and comes back
     * null from createTypedArrayList. An empty list comes back as an empty ArrayList, not as null.
     */
    private List<TabListBean> tabList;
    private List<CoinListBean> coinList;
    private List<BannerListBean> bannerList;

    /**
     * Leaves every reference field null and noviceFlag 0.
     */
    public NewHomeInfo() {}

    /**
     * Reads in exactly the order writeToParcel writes. Swapping any two reads misaligns everything
     * after them; for example, reading noviceFlag before inviteUrl would take string data as an
     * int and shift every later field.
     */
    protected NewHomeInfo(Parcel in) {
        // Passing BtnDataBean's class loader lets the parcel load the nested class it names. A
        // loader that cannot see application classes would fail to find it.
        this.btnData = in.readParcelable(BtnDataBean.class.getClassLoader());
        this.moneyUrl = in.readString();
        this.inviteUrl = in.readString();
        this.noviceFlag = in.readInt();
        // createTypedArrayList reads the length that writeTypedList stored, then calls
        // CoinListBean.CREATOR once per element. It only works on data that writeTypedList
        // produced.
        this.coinList = in.createTypedArrayList(CoinListBean.CREATOR);
        this.bannerList = in.createTypedArrayList(BannerListBean.CREATOR);
        this.tabList = in.createTypedArrayList(TabListBean.CREATOR);
        this.authority = in.readParcelable(AuthorityBean.class.getClassLoader());
    }


    /**
     * The framework looks up this public static CREATOR to rebuild instances. This anonymous class
     * has its own sMethodTrampoline, separate from NewHomeInfo.sMethodTrampoline, so each hook
     * must be set on its own.
     */
    public static final Creator<NewHomeInfo> CREATOR = new Creator<NewHomeInfo>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public NewHomeInfo createFromParcel(Parcel in) {
            // Reading the static once into a local means a hook cleared by another thread between
            // the null check and invoke cannot cause a NullPointerException.
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                // Passes the receiver, the argument boxed in an Object array, and the expected
                // return class. The hook's answer comes back in a PatchResult.
                PatchResult result = methodTrampoline.invoke(1, 1394, this, new Object[] { in }, NewHomeInfo.class);
                // Both conditions must hold. If the hook did not handle the call, or handled it
                // but suppressed the result, control falls through to the normal body below.
                if (result.isHandled && !result.suppressed) {
                    // Unchecked cast: a hook value of another type throws ClassCastException here.
                    return (NewHomeInfo)result.value;
                }
            }
            // Default path: builds the object from the parcel's current read position onward.
            return new NewHomeInfo(in);
        }

        @Override
        public NewHomeInfo[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                // The primitive size is boxed into an Integer so it fits the Object[] argument
                // list.
                PatchResult result = methodTrampoline.invoke(1, 1395, this, new Object[] { new Integer(size) }, NewHomeInfo[].class);
                if (result.isHandled && !result.suppressed) {
                    return (NewHomeInfo[])result.value;
                }
            }
            // Returns an array of nulls with the requested length, for the framework to fill.
            return new NewHomeInfo[size];
        }
    };

    /**
     * Same hook check as the other getters; without a hook it returns the stored reference, which
     * may be null.
     */
    public AuthorityBean getAuthority() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1376, this, new Object[0], AuthorityBean.class);
            if (result.isHandled && !result.suppressed) {
                return (AuthorityBean)result.value;
            }
        }
        return this.authority;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object's data.
     */
    public List<TabListBean> getTabList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Passes the raw List.class because the element type is erased at runtime. The cast
            // below is therefore unchecked against the element type.
            PatchResult result = methodTrampoline.invoke(1, 1378, this, new Object[0], List.class);
            if (result.isHandled && !result.suppressed) {
                return (List<TabListBean>)result.value;
            }
        }
        return this.tabList;
    }

    public BtnDataBean getBtnData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1380, this, new Object[0], BtnDataBean.class);
            if (result.isHandled && !result.suppressed) {
                return (BtnDataBean)result.value;
            }
        }
        return this.btnData;
    }

    /**
     * Returns null when the field was never set or the parcel carried a null string.
     */
    public String getMoneyUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1382, this, new Object[0], String.class);
            if (result.isHandled && !result.suppressed) {
                return (String)result.value;
            }
        }
        return this.moneyUrl;
    }

    /**
     * Same behaviour as getMoneyUrl: returns null when unset or when the parcel carried null.
     */
    public String getInviteUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1384, this, new Object[0], String.class);
            if (result.isHandled && !result.suppressed) {
                return (String)result.value;
            }
        }
        return this.inviteUrl;
    }

    /**
     * Like getTabList, returns the live list rather than a copy.
     */
    public List<CoinListBean> getCoinList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1388, this, new Object[0], List.class);
            if (result.isHandled && !result.suppressed) {
                return (List<CoinListBean>)result.value;
            }
        }
        return this.coinList;
    }

    /**
     * Like the other list getters, it returns the live list or null.
     */
    public List<BannerListBean> getBannerList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult result = methodTrampoline.invoke(1, 1390, this, new Object[0], List.class);
            if (result.isHandled && !result.suppressed) {
                return (List<BannerListBean>)result.value;
            }
        }
        return this.bannerList;
    }

    /**
     * Part of the Parcelable contract: the result reports special contents to the framework.
     */
    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The expected type is int.class, but the hook must supply a non-null Integer. A null
            // value makes the unboxing below throw NullPointerException.
            PatchResult result = methodTrampoline.invoke(1, 1392, this, new Object[0], int.class);
            if (result.isHandled && !result.suppressed) {
                return ((Integer)result.value).intValue();
            }
        }
        // 0 means the CONTENTS_FILE_DESCRIPTOR bit is not set, so the parcel is reported as
        // carrying no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Both the parcel and the flags are forwarded, with the flags boxed.
            PatchResult patchResult = methodTrampoline.invoke(1, 1393, this, new Object[] { parcel, new Integer(i) }, void.class);
            if (patchResult.isHandled && !patchResult.suppressed) {
                // For a void method, "handled" means the whole write is skipped. The hook must
                // then write everything the Parcel constructor reads, in the same order, or
                // unmarshalling will misread.
                return;
            }
        }
        // The same flags are passed down, so a flag such as PARCELABLE_WRITE_RETURN_VALUE reaches
        // the nested bean too.
        parcel.writeParcelable(this.btnData, i);
        parcel.writeString(this.moneyUrl);
        parcel.writeString(this.inviteUrl);
        parcel.writeInt(this.noviceFlag);
        // writeTypedList writes the length and then each element through its own writeToParcel. A
        // null list becomes -1.
        parcel.writeTypedList(this.coinList);
        parcel.writeTypedList(this.bannerList);
        parcel.writeTypedList(this.tabList);
        // Written last to match the last read in the Parcel constructor.
        parcel.writeParcelable(this.authority, i);
    }

    /**
     * Pairs an int status with a tip string. It is parceled as status then tipStr.
     */
    public static class AuthorityBean implements Parcelable {
        /**
         * A separate hook from the outer class's. Setting NewHomeInfo.sMethodTrampoline does not
         * affect this class's methods.
         */
        public static MethodTrampoline sMethodTrampoline;

        private int status;
        private String tipStr;


        /**
         * The CREATOR that readParcelable finds for authority. It also has its own hook field.
         */
        public static final Creator<AuthorityBean> CREATOR = new Creator<AuthorityBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AuthorityBean createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1402, this, new Object[] { in }, AuthorityBean.class);
                    if (result.isHandled && !result.suppressed) {
                        return (AuthorityBean)result.value;
                    }
                }
                // Default path: reads status and tipStr through the protected constructor.
                return new AuthorityBean(in);
            }

            @Override
            public AuthorityBean[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1403, this, new Object[] { new Integer(size) }, AuthorityBean[].class);
                    if (result.isHandled && !result.suppressed) {
                        return (AuthorityBean[])result.value;
                    }
                }
                // Length-only array of nulls unless a hook supplies one.
                return new AuthorityBean[size];
            }
        };

        /**
         * Without a hook it returns the stored int, which is 0 for a bean built with the no-arg
         * constructor. A hook value must be a non-null Integer.
         */
        public int getStatus() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1396, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.status;
        }

        /**
         * Returns null when unset or when null was parceled.
         */
        public String getTipStr() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1398, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.tipStr;
        }

        public AuthorityBean() {}

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1400, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            // No file descriptors reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult patchResult = methodTrampoline.invoke(1, 1401, this, new Object[] { parcel, new Integer(i) }, void.class);
                // A handled hook replaces the whole write, including both fields.
                if (patchResult.isHandled && !patchResult.suppressed) {
                    return;
                }
            }
            // status goes first as an int, then tipStr. The Parcel constructor below must keep the
            // same order.
            parcel.writeInt(this.status);
            parcel.writeString(this.tipStr);
        }

        /**
         * Mirrors writeToParcel: reading the string first would read the int's bytes as string
         * data.
         */
        protected AuthorityBean(Parcel in) {
            this.status = in.readInt();
            this.tipStr = in.readString();
        }
    }

    /**
     * One tab entry with four strings and an int sort key. It travels inside NewHomeInfo's tabList
     * through writeTypedList.
     */
    public static class TabListBean implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        private String icon;
        private String title;
        private String type;
        /**
         * The only int among the tab's five values; it sits fourth on the wire.
         */
        private int sort;
        private String redirect;


        /**
         * Used by createTypedArrayList for each tab element.
         */
        public static final Creator<TabListBean> CREATOR = new Creator<TabListBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TabListBean createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1462, this, new Object[] { in }, TabListBean.class);
                    if (result.isHandled && !result.suppressed) {
                        return (TabListBean)result.value;
                    }
                }
                // Default path: one call per list element, each continuing where the previous
                // element stopped.
                return new TabListBean(in);
            }

            @Override
            public TabListBean[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1463, this, new Object[] { new Integer(size) }, TabListBean[].class);
                    if (result.isHandled && !result.suppressed) {
                        return (TabListBean[])result.value;
                    }
                }
                return new TabListBean[size];
            }
        };

        /**
         * Returns the stored string, or null when unset or parceled as null.
         */
        public String getIcon() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1450, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.icon;
        }

        public String getTitle() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1452, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.title;
        }

        public String getType() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1454, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.type;
        }

        /**
         * The hook value must be a non-null Integer. Otherwise it returns the stored sort value, 0
         * by default.
         */
        public int getSort() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1456, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.sort;
        }

        public String getRedirect() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1458, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.redirect;
        }

        /**
         * Leaves all strings null and sort 0.
         */
        public TabListBean() {}

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1460, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            // No file descriptors reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult patchResult = methodTrampoline.invoke(1, 1461, this, new Object[] { parcel, new Integer(i) }, void.class);
                if (patchResult.isHandled && !patchResult.suppressed) {
                    // A handled hook writes nothing here, so it must write all five values itself.
                    return;
                }
            }
            // Order icon, title, type, sort, redirect; the constructor below reads the same
            // sequence.
            parcel.writeString(this.icon);
            parcel.writeString(this.title);
            parcel.writeString(this.type);
            parcel.writeInt(this.sort);
            parcel.writeString(this.redirect);
        }

        /**
         * Must stay in step with writeToParcel. Moving sort would misplace it and every string
         * after it.
         */
        protected TabListBean(Parcel in) {
            this.icon = in.readString();
            this.title = in.readString();
            this.type = in.readString();
            this.sort = in.readInt();
            this.redirect = in.readString();
        }
    }


    /**
     * Button settings. Of its seven fields, guideCopy and countMinute have no getter in this
     * class, yet both are still carried through the parcel.
     */
    public static class BtnDataBean implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Declared first but written and read last.
         */
        private String jiliAdid;
        /**
         * Parcel carries it as one byte, written by writeToParcel and read back by the
         * constructor.
         */
        private boolean checkBtn;
        /**
         * First value written to the parcel, a string.
         */
        private String guideCopy;
        private int isReceiveFlag;
        private int reverseMinute;
        private int countMinute;
        private String btnCopy;


        /**
         * CREATOR that NewHomeInfo's readParcelable uses for btnData.
         */
        public static final Creator<BtnDataBean> CREATOR = new Creator<BtnDataBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public BtnDataBean createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1430, this, new Object[] { in }, BtnDataBean.class);
                    if (result.isHandled && !result.suppressed) {
                        return (BtnDataBean)result.value;
                    }
                }
                // Default path through the protected constructor.
                return new BtnDataBean(in);
            }

            @Override
            public BtnDataBean[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1431, this, new Object[] { new Integer(size) }, BtnDataBean[].class);
                    if (result.isHandled && !result.suppressed) {
                        return (BtnDataBean[])result.value;
                    }
                }
                // Array of nulls of the requested length.
                return new BtnDataBean[size];
            }
        };

        /**
         * Returns the stored string, or null.
         */
        public String getJiliAdid() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1414, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.jiliAdid;
        }

        /**
         * Expects boolean.class; a hook value must be a non-null Boolean for the unboxing below to
         * succeed.
         */
        public boolean isCheckBtn() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1416, this, new Object[0], boolean.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Boolean)result.value).booleanValue();
                }
            }
            return this.checkBtn;
        }

        /**
         * Int getter; a hook must return a non-null Integer.
         */
        public int getIsReceiveFlag() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1420, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.isReceiveFlag;
        }

        /**
         * Same int pattern; 0 by default.
         */
        public int getReverseMinute() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1422, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.reverseMinute;
        }

        /**
         * Returns the stored string, or null when unset or parceled as null.
         */
        public String getBtnCopy() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1426, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.btnCopy;
        }

        public BtnDataBean() {}

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1428, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            // No file descriptors reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult patchResult = methodTrampoline.invoke(1, 1429, this, new Object[] { parcel, new Integer(i) }, void.class);
                if (patchResult.isHandled && !patchResult.suppressed) {
                    // A handled hook replaces the whole seven-value write.
                    return;
                }
            }
            // Order on the wire: guideCopy, isReceiveFlag, reverseMinute, countMinute, btnCopy,
            // checkBtn as a byte, jiliAdid.
            parcel.writeString(this.guideCopy);
            parcel.writeInt(this.isReceiveFlag);
            parcel.writeInt(this.reverseMinute);
            parcel.writeInt(this.countMinute);
            parcel.writeString(this.btnCopy);
            // true becomes byte 1 and false becomes byte 0.
            parcel.writeByte((byte)(this.checkBtn ? 1 : 0));
            parcel.writeString(this.jiliAdid);
        }

        /**
         * Reads the seven values in exactly the order writeToParcel wrote them.
         */
        protected BtnDataBean(Parcel in) {
            this.guideCopy = in.readString();
            this.isReceiveFlag = in.readInt();
            this.reverseMinute = in.readInt();
            this.countMinute = in.readInt();
            this.btnCopy = in.readString();
            // Any nonzero byte reads as true: 1 gives true and 0 gives false.
            this.checkBtn = in.readByte() != 0;
            this.jiliAdid = in.readString();
        }
    }

    /**
     * One coin entry with two strings for type and label, one for adId, and four ints. It travels
     * inside NewHomeInfo's coinList.
     */
    public static class CoinListBean implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        private String type;
        private int coin;
        private int adType;
        private String adId;
        private String label;
        private int surplus;
        /**
         * Last value on the wire, after surplus.
         */
        private int redPackets;


        /**
         * Used by createTypedArrayList once per coin element.
         */
        public static final Creator<CoinListBean> CREATOR = new Creator<CoinListBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public CoinListBean createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1448, this, new Object[] { in }, CoinListBean.class);
                    if (result.isHandled && !result.suppressed) {
                        return (CoinListBean)result.value;
                    }
                }
                // Default path through the protected constructor.
                return new CoinListBean(in);
            }

            @Override
            public CoinListBean[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1449, this, new Object[] { new Integer(size) }, CoinListBean[].class);
                    if (result.isHandled && !result.suppressed) {
                        return (CoinListBean[])result.value;
                    }
                }
                return new CoinListBean[size];
            }
        };

        /**
         * Int getter; a hook value must be a non-null Integer, otherwise the stored value is
         * returned.
         */
        public int getRedPackets() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1432, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.redPackets;
        }

        /**
         * Returns the stored type string, or null.
         */
        public String getType() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1434, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.type;
        }

        /**
         * Returns the stored coin count, 0 by default.
         */
        public int getCoin() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1436, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.coin;
        }

        public int getAdType() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1438, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.adType;
        }

        /**
         * Returns the stored string, or null.
         */
        public String getAdId() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1440, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.adId;
        }

        public String getLabel() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1442, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.label;
        }

        /**
         * Int getter following the same hook rule.
         */
        public int getSurplus() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1444, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            return this.surplus;
        }

        public CoinListBean() {}

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1446, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            // No file descriptors reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult patchResult = methodTrampoline.invoke(1, 1447, this, new Object[] { parcel, new Integer(i) }, void.class);
                if (patchResult.isHandled && !patchResult.suppressed) {
                    // A handled hook must write all seven values itself, in the order below.
                    return;
                }
            }
            // Order type, coin, adType, adId, label, surplus, redPackets, alternating strings and
            // ints as listed.
            parcel.writeString(this.type);
            parcel.writeInt(this.coin);
            parcel.writeInt(this.adType);
            parcel.writeString(this.adId);
            parcel.writeString(this.label);
            parcel.writeInt(this.surplus);
            parcel.writeInt(this.redPackets);
        }

        /**
         * Mirrors writeToParcel field by field. Reading adId before adType, for example, would
         * read an int slot as a string.
         */
        protected CoinListBean(Parcel in) {
            this.type = in.readString();
            this.coin = in.readInt();
            this.adType = in.readInt();
            this.adId = in.readString();
            this.label = in.readString();
            this.surplus = in.readInt();
            this.redPackets = in.readInt();
        }
    }

    /**
     * One banner entry made of three strings (img, url, type), carried in NewHomeInfo's
     * bannerList.
     */
    public static class BannerListBean implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        private String img;
        private String url;
        private String type;

        /**
         * Used by createTypedArrayList for each banner element. It has its own hook field.
         */
        public static final Creator<BannerListBean> CREATOR = new Creator<BannerListBean>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public BannerListBean createFromParcel(Parcel in) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1412, this, new Object[] { in }, BannerListBean.class);
                    if (result.isHandled && !result.suppressed) {
                        return (BannerListBean)result.value;
                    }
                }
                // Default path: reads three strings in order.
                return new BannerListBean(in);
            }

            @Override
            public BannerListBean[] newArray(int size) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult result = methodTrampoline.invoke(1, 1413, this, new Object[] { new Integer(size) }, BannerListBean[].class);
                    if (result.isHandled && !result.suppressed) {
                        return (BannerListBean[])result.value;
                    }
                }
                // Array of nulls unless a hook supplies one.
                return new BannerListBean[size];
            }
        };

        /**
         * Returns the stored string, or null.
         */
        public String getImg() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1404, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.img;
        }

        public String getUrl() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1406, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.url;
        }

        public String getType() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1408, this, new Object[0], String.class);
                if (result.isHandled && !result.suppressed) {
                    return (String)result.value;
                }
            }
            return this.type;
        }

        public BannerListBean() {}

        @Override
        public int describeContents() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult result = methodTrampoline.invoke(1, 1410, this, new Object[0], int.class);
                if (result.isHandled && !result.suppressed) {
                    return ((Integer)result.value).intValue();
                }
            }
            // No file descriptors reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                PatchResult patchResult = methodTrampoline.invoke(1, 1411, this, new Object[] { parcel, new Integer(i) }, void.class);
                if (patchResult.isHandled && !patchResult.suppressed) {
                    // A handled hook skips all three writes below.
                    return;
                }
            }
            // Order img, url, type, matched by the constructor below.
            parcel.writeString(this.img);
            parcel.writeString(this.url);
            parcel.writeString(this.type);
        }

        /**
         * Reads the three strings in the order they were written. A null written for any of them
         * reads back as null.
         */
        protected BannerListBean(Parcel in) {
            this.img = in.readString();
            this.url = in.readString();
            this.type = in.readString();
        }
    }
}
