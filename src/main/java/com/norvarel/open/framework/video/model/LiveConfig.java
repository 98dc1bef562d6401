/*
 * Holds the two texts shown for a live room when an ad appears between short videos: a description
 * and a button label, which Gson reads from desc and button_desc. Each getter and setter first
 * offers its call to the static patch trampoline and touches the field only when no patch takes
 * over.
 */
package com.norvarel.open.framework.video.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;

public class LiveConfig implements Serializable {

    /**
     * 热修复补丁入口，非空时可替换方法实现
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 短视频之间广告时直播间显示文案
     */
    @SerializedName("desc")
    private String desc;

    /**
     * 短视频之间广告时直播间按钮文案
     */
    @SerializedName("button_desc")
    private String buttonDesc;

    /**
     * A patch's return value is cast to String. With no trampoline, or with a result that asks for
     * the original, the field is returned, and it is null if the JSON lacked the key.
     */
    public String getDesc() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2161, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return desc;
    }

    public void setDesc(String desc) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2162, this, new Object[]{desc}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.desc = desc;
    }

    public String getButtonDesc() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2163, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return buttonDesc;
    }

    /**
     * When a patch takes over, the method returns before the assignment and buttonDesc keeps its
     * previous value.
     */
    public void setButtonDesc(String buttonDesc) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2164, this, new Object[]{buttonDesc}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.buttonDesc = buttonDesc;
    }
}
