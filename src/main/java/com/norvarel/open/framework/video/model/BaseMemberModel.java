/*
 * Carries a user's avatar and member id, set by Gson from the avatar and member_id keys or by the
 * two-argument constructor. Every accessor, and equals and hashCode too, first offers its call to
 * the static patch trampoline. Without a patch, two members are equal when their classes match and
 * their member ids match, whatever their avatars.
 */
package com.norvarel.open.framework.video.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;

/**
 * 类简述：基础用户model类
 */

public class BaseMemberModel implements Serializable{

    /**
     * 热修复补丁入口，非空时可替换方法实现
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The avatar comes first, then the id. Both are Strings, so swapping them still compiles.
     */
    public BaseMemberModel(String avatar,String id){
        this.avatar = avatar;
        this.memberId = id;
    }

    public BaseMemberModel(){

    }

    /**
     * 用户头像
     */
    @SerializedName("avatar")
    protected String avatar;


    /**
     * The only field that takes part in equals and hashCode. It is protected, so subclasses read
     * it directly.
     */
    @SerializedName(value = "member_id")
    protected String memberId;

    public String getAvatar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1966, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1967, this, new Object[]{avatar}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.avatar = avatar;
    }

    public String getMemberId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1968, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1969, this, new Object[]{memberId}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.memberId = memberId;
    }

    /**
     * Equality reads the memberId field directly and not getMemberId, so a patched getter does not
     * change it. A patch can replace equals (1970) or hashCode (1971) on its own, so any patch
     * must keep equal members hashing alike, or hash-based collections lose track of them.
     */
    @Override
    public boolean equals(Object o) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1970, this, new Object[]{o}, Boolean.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (Boolean) patchResult.returnValue;
            }
        }
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // BaseMemberModel or an instance of another subclass, even with the same member id.
        if (o == null || getClass() != o.getClass()) return false;

        BaseMemberModel that = (BaseMemberModel) o;

        // A null memberId equals only another null memberId.
        return memberId != null ? memberId.equals(that.memberId) : that.memberId == null;
    }

    /**
     * Consistent with equals, since both use only memberId. A null memberId hashes to 0.
     */
    @Override
    public int hashCode() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1971, this, new Object[0], Integer.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (Integer) patchResult.returnValue;
            }
        }
        return memberId != null ? memberId.hashCode() : 0;
    }

}
