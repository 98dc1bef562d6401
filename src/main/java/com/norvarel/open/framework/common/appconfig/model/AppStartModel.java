/*
 * Holds one integer that Gson reads from the JSON key "videoFlag", and the class is Serializable.
 * Both accessors first offer the call to the static trampoline and only use the field when the
 * trampoline is unset or does not take over.
 */
package com.norvarel.open.framework.common.appconfig.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;

public class AppStartModel implements Serializable {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A fixed value, so serialized instances still match this class after its fields change.
     */
    private static final long serialVersionUID = 8126065056885806972L;

    @SerializedName("videoFlag")
    private int videoFlag;


    public int getVideoFlag() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 410, this, new Object[0], Integer.TYPE);
            // The trampoline's result replaces the field read only when it is handled and
            // callOriginal is false, and that result must be an Integer for the cast to succeed.
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return this.videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 411, this, new Object[]{new Integer(videoFlag)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.videoFlag = videoFlag;
    }
}
