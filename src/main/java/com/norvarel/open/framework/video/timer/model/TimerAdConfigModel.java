/*
 * Holds ad slot identifiers, toast texts and reward amounts for a timer feature. Gson fills it
 * from JSON through its SerializedName keys, and Android moves it between components as a
 * Parcelable. Each public method first checks the class-wide sMethodTrampoline. When a trampoline
 * is set and its PatchResult is handled without passThrough, that result replaces the method's own
 * behavior. Otherwise the plain field access or Parcel work runs. The Parcel constructor and
 * writeToParcel must use the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.norvarel.open.framework.video.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

public class TimerAdConfigModel implements Parcelable {
    /**
     * Shared by every instance, and null means each method runs its own body. Once set, each call
     * is offered to it with the receiver, the arguments boxed in an Object array, the expected
     * return type and an integer constant that differs from method to method.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("encourage_ad")
    private String eaSlotId;
    /**
     * eaToast, timerRewardToast, dailyToast and the two default patch fields have no accessor
     * here. In this class they are touched only by Gson, the Parcel constructor and writeToParcel.
     */
    @SerializedName("encourage_toast")
    private String eaToast;
    @SerializedName("encourage_amount")
    private int videoRewardAmount;
    // 激励任务奖励
    @SerializedName("encourage_reward_toast")
    private String timerRewardToast;

    // 激励插片广告
    @SerializedName("incentive_patch_ad")
    private String ipaSlotId;

    @SerializedName("patch_ad")
    private String paSlotId;

    @SerializedName("daily_encourage_toast")
    private String dailyToast;
    // 默认插片广告url
    @SerializedName("default_patch_ad")
    private String mDefaultPatchAdUrl;
    //默认插片广告图片
    @SerializedName("default_patch_ad_image")
    private String mDefaultPatchImg;

    public String getEaSlotId() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            // A handled result without passThrough short-circuits the getter. A handled result
            // with passThrough, or a result that is not handled, falls through to returning the
            // field.
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2289, this, new Object[0], String.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (String) localPatchResult.result;
            }
        }
        return eaSlotId;
    }


    public int getVideoRewardAmount() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2293, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                // The result is cast to Integer and unboxed, so a handled null result throws
                // NullPointerException here instead of returning 0.
                return (Integer) localPatchResult.result;
            }
        }
        return videoRewardAmount;
    }

    public void setVideoRewardAmount(int videoRewardAmount) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            // The int argument is autoboxed into the array. A handled, non-passThrough result
            // skips the assignment, so the field keeps its previous value.
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2294, this, new Object[]{videoRewardAmount}, Void.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return;
            }
        }
        this.videoRewardAmount = videoRewardAmount;
    }


    public String getIpaSlotId() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2297, this, new Object[0], String.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (String) localPatchResult.result;
            }
        }
        return ipaSlotId;
    }

    public String getPaSlotId() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2299, this, new Object[0], String.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (String) localPatchResult.result;
            }
        }
        return paSlotId;
    }

    /**
     * This field has no SerializedName key, unlike the fields above. Its value comes from
     * setTimerRewardAmount or from the Parcel, where it is the last value read and written.
     */
    private int timerRewardAmount;

    public int getTimerRewardAmount() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2303, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }
        return timerRewardAmount;
    }

    public void setTimerRewardAmount(int timerRewardAmount) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2304, this, new Object[]{timerRewardAmount}, Void.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return;
            }
        }
        this.timerRewardAmount = timerRewardAmount;
    }

    /**
     * This is separate from TimerMoreDataBean's own totalCoins, and nothing in this class copies
     * one into the other.
     */
    private int totalCoins;

    public int getTotalCoins() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2309, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2310, this, new Object[]{totalCoins}, Void.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return;
            }
        }
        this.totalCoins = totalCoins;
    }


    /**
     * Reads eleven values in exactly the order writeToParcel writes them: nine keyed fields, then
     * totalCoins and timerRewardAmount. For example, eaSlotId and eaToast are read as strings and
     * videoRewardAmount third as an int. Swapping any two reads would shift every later value. No
     * hook check runs here, so the trampoline can only replace construction through the Creator's
     * parseFromParcel.
     */
    protected TimerAdConfigModel(Parcel in) {
        eaSlotId = in.readString();
        eaToast = in.readString();
        videoRewardAmount = in.readInt();
        timerRewardToast = in.readString();
        ipaSlotId = in.readString();
        paSlotId = in.readString();
        dailyToast = in.readString();
        mDefaultPatchAdUrl = in.readString();
        mDefaultPatchImg = in.readString();
        totalCoins = in.readInt();
        timerRewardAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            // The Parcel and the flags are handed to the hook. If the hook takes over, this method
            // writes nothing, and the reader must then match whatever layout the hook produced.
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2311, this, new Object[]{dest, flags}, Void.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return;
            }
        }
        // This sequence is the layout the Parcel constructor reads back. Any field added here must
        // be read at the same position there.
        dest.writeString(eaSlotId);
        dest.writeString(eaToast);
        dest.writeInt(videoRewardAmount);
        dest.writeString(timerRewardToast);
        dest.writeString(ipaSlotId);
        dest.writeString(paSlotId);
        dest.writeString(dailyToast);
        dest.writeString(mDefaultPatchAdUrl);
        dest.writeString(mDefaultPatchImg);
        dest.writeInt(totalCoins);
        dest.writeInt(timerRewardAmount);

    }

    /**
     * Android's unparceling calls createFromParcel and newArray. Both forward to the public
     * parseFromParcel and createArray, and those two check this Creator's own hook.
     */
    public static final Parcelable.Creator<TimerAdConfigModel> CREATOR = new Creator<TimerAdConfigModel>() {

        // This slot is declared on the anonymous Creator and is separate from the outer
        // sMethodTrampoline. Routing Creator calls needs this slot set on its own.
        public static MethodTrampoline sMethodTrampoline;

        public TimerAdConfigModel parseFromParcel(Parcel source) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2313, this, new Object[]{source}, TimerAdConfigModel.class);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (TimerAdConfigModel) localPatchResult.result;
                }
            }
            return new TimerAdConfigModel(source);
        }

        public TimerAdConfigModel[] createArray(int size) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2314, this, new Object[]{size}, TimerAdConfigModel[].class);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (TimerAdConfigModel[]) localPatchResult.result;
                }
            }
            // Returns an array of size null slots. A negative size throws
            // NegativeArraySizeException.
            return new TimerAdConfigModel[size];
        }

        @Override
        public TimerAdConfigModel createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        @Override
        public TimerAdConfigModel[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2312, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }
        // Returning 0 declares no special objects, such as file descriptors, in the flattened
        // form.
        return 0;
    }
}
