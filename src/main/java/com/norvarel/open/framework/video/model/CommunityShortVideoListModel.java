/*
 * Wraps one response of community short videos, with Gson filling the post list from post_data and
 * the live-room texts from live_config. Both getters and both setters first offer their call to
 * the static patch trampoline and fall back to plain field access when no patch takes over.
 */
package com.norvarel.open.framework.video.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;
import java.util.List;

public class CommunityShortVideoListModel implements Serializable{

    /**
     * 热修复补丁入口，非空时可替换方法实现
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Stays null when post_data is absent from the JSON, and getData returns that null unchanged.
     */
    @SerializedName("post_data")
    private List<CommunityDetailModel> data;

    /**
     * Holds the texts used for a live room between short videos; null when live_config is missing.
     */
    @SerializedName("live_config")
    private LiveConfig liveConfig;

    /**
     * The unpatched path returns the stored list itself, so changes made through it change this
     * model.
     */
    public List<CommunityDetailModel> getData() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2157, this, new Object[0], List.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (List) patchResult.returnValue;
            }
        }
        return data;
    }

    public void setData(List<CommunityDetailModel> data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2158, this, new Object[]{data}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.data = data;
    }

    public LiveConfig getLiveConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2159, this, new Object[0], LiveConfig.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (LiveConfig) patchResult.returnValue;
            }
        }
        return liveConfig;
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2160, this, new Object[]{liveConfig}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.liveConfig = liveConfig;
    }
}
