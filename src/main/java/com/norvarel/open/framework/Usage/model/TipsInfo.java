/*
 * Holds a single prompt string and lets it travel inside a Parcel. writeToParcel writes only
 * prompt, and the Parcel constructor reads it back in the same order, so any added field must be
 * written and read at matching positions. Each method first offers the call to the static
 * sMethodTrampoline hook and returns the hook's value when it handled the call without requesting
 * the original.
 */
package com.norvarel.open.framework.Usage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

public class TipsInfo implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * No setter exists: it is null after the no-argument constructor and otherwise comes from a
     * Parcel.
     */
    private String prompt;

    public String getPrompt() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 299, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.value;
            }
        }
        return prompt;
    }

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 301, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (int) result.value;
            }
        }
        // Zero tells the framework the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 302, this, new Object[] { dest, flags }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // writeString accepts null, so an instance with no prompt round-trips with prompt still
        // null.
        dest.writeString(this.prompt);
    }

    public TipsInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one string.
     */
    protected TipsInfo(Parcel in) {
        this.prompt = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; the framework uses it to rebuild
     * single instances and arrays.
     */
    public static final Parcelable.Creator<TipsInfo> CREATOR = new Parcelable.Creator<TipsInfo>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public TipsInfo createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline.invoke(1, 303, this, new Object[] { source }, TipsInfo.class);
                if (result.handled && !result.callOriginal) {
                    return (TipsInfo) result.value;
                }
            }
            return new TipsInfo(source);
        }

        @Override
        public TipsInfo[] newArray(int size) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline.invoke(1, 304, this, new Object[] { size }, TipsInfo[].class);
                if (result.handled && !result.callOriginal) {
                    return (TipsInfo[]) result.value;
                }
            }
            // Elements start out null and are filled by the caller.
            return new TipsInfo[size];
        }
    };
}
