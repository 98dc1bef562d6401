/*
 * Holds ring-setting settings that Gson reads for a community detail page: a toast text, whether a
 * ring was set before, an ad slot id and the coins paid for a first setting. The class has no
 * accessors. Besides Gson, its fields are filled only by the Parcel constructor, which must match
 * the field order of writeToParcel. Each Parcelable method first offers its call to the static
 * patch trampoline.
 */
package com.norvarel.open.framework.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

public class CommunityDetailConfig implements Parcelable {

    /**
     * 热修复补丁入口，非空时可替换方法实现
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 弹窗toast
     */
    @SerializedName("ring_toast")
    private String ringToast  ;

    /**
     * 是否设置过铃声
     */
    @SerializedName("has_set_ring_before")
    private boolean hasSetRingBefore;

    /**
     * 广告位id
     */
    @SerializedName("ring_ad_slotid")
    private String ringAdSlotId;

    /**
     * 第一次设置铃声的铜币
     */
    @SerializedName("first_set_ring_coin")
    private int firstSetRingCoin;

    /**
     * Reads ringToast, hasSetRingBefore, ringAdSlotId and firstSetRingCoin in the order
     * writeToParcel writes them. The constructor is protected, so outside the package only CREATOR
     * or a subclass builds instances this way.
     */
    protected CommunityDetailConfig(Parcel in) {
        ringToast = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        hasSetRingBefore = in.readByte() != 0;
        ringAdSlotId = in.readString();
        firstSetRingCoin = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1980, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        dest.writeString(ringToast);
        // Written as 1 for true and 0 for false, which the constructor reads back with a nonzero
        // test.
        dest.writeByte((byte) (hasSetRingBefore ? 1 : 0));
        dest.writeString(ringAdSlotId);
        dest.writeInt(firstSetRingCoin);
    }

    @Override
    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1981, this, new Object[0], Integer.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (Integer) patchResult.returnValue;
            }
        }
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel. Its own static sMethodTrampoline shadows the outer one, so
     * setting the class field does not reach createFromParcel or newArray.
     */
    public static final Creator<CommunityDetailConfig> CREATOR = new Creator<CommunityDetailConfig>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public CommunityDetailConfig createFromParcel(Parcel in) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                PatchResult patchResult = trampoline.invoke(1, 1982, this, new Object[]{in}, CommunityDetailConfig.class);
                if (patchResult.hasPatch && !patchResult.callOriginal) {
                    return (CommunityDetailConfig) patchResult.returnValue;
                }
            }
            return new CommunityDetailConfig(in);
        }

        @Override
        public CommunityDetailConfig[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                PatchResult patchResult = trampoline.invoke(1, 1983, this, new Object[]{new Integer(size)},
                        CommunityDetailConfig[].class);
                if (patchResult.hasPatch && !patchResult.callOriginal) {
                    return (CommunityDetailConfig[]) patchResult.returnValue;
                }
            }
            return new CommunityDetailConfig[size];
        }
    };
}
