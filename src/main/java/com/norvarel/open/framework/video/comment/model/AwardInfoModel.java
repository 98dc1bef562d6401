/*
 * Holds a video's award data as Gson-mapped fields: the latest awarding members, a total coin
 * count, the free_left flag and an award count, plus a nested member type that adds a nickname.
 * Every accessor first offers the call to the class's static sMethodTrampoline, if one is set,
 * passing 1, a per-method integer, the instance, the arguments and the expected return type. The
 * trampoline's answer replaces the normal field read or write only when the returned PatchResult
 * has isSupported true and isIntercepted false. With sMethodTrampoline left null, each accessor is
 * a plain getter or setter.
 */
package com.norvarel.open.framework.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.framework.video.model.BaseMemberModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏信息
 */

public class AwardInfoModel implements Serializable {

    /**
     * Pins the Java serialization version, so instances written with this value can still be read
     * back; changing it makes those stored forms fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -8101132599875244L;

    /**
     * Static, so one value serves every instance; it starts null, and once it is assigned, every
     * accessor below consults it first. The nested AwardMember has its own separate field of the
     * same name.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gson fills this from the latest_award_members array and writes fields by reflection, so
     * deserialization bypasses the setters and their trampoline check.
     */
    @SerializedName("latest_award_members")
    private List<BaseMemberModel> mAwardMembers;

    //打赏金币总数
    @SerializedName("coin_num_total")
    private long totalCoins;

    /**
     * The JSON key free_left arrives as a boolean and is stored under the name free, which isFree
     * and setFree read and write.
     */
    @SerializedName("free_left")
    private boolean free;

    /**
     * Mapped from the plain JSON key count and kept apart from totalCoins; nothing here ties the
     * two values together.
     */
    @SerializedName("count")
    private long totalAwardCounts;

    public List<BaseMemberModel> getAwardMembers() {
        if (sMethodTrampoline != null) {
            // List.class tells the trampoline which type is expected. Its object is returned
            // through an unchecked cast, so wrong element types only surface later in the caller.
            // Without the trampoline, the stored list reference itself is returned rather than a
            // copy, so a caller that changes it changes this model.
            PatchResult result = sMethodTrampoline.invoke(1, 1880, this, new Object[0], List.class);
            if (result.isSupported && !result.isIntercepted) {
                return (List) result.object;
            }
        }
        return mAwardMembers;
    }

    public void setAwardMembers(List<BaseMemberModel> awardMembers) {
        if (sMethodTrampoline != null) {
            // When the trampoline handles the call, the field is left unassigned; the new value
            // travels only inside the Object array.
            PatchResult result = sMethodTrampoline.invoke(1, 1881, this, new Object[]{awardMembers}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.mAwardMembers = awardMembers;
    }

    public long getTotalCoins() {
        if (sMethodTrampoline != null) {
            // result.object must be a Long here, because it is cast and unboxed: a null or another
            // type throws instead of falling back to totalCoins.
            PatchResult result = sMethodTrampoline.invoke(1, 1882, this, new Object[0], Long.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Long) result.object).longValue();
            }
        }
        return totalCoins;
    }

    public void setTotalCoins(long totalCoins) {
        if (sMethodTrampoline != null) {
            // The primitive is boxed into a Long so it fits the Object array of arguments.
            PatchResult result = sMethodTrampoline.invoke(1, 1883, this, new Object[]{new Long(totalCoins)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.totalCoins = totalCoins;
    }

    public boolean isFree() {
        if (sMethodTrampoline != null) {
            // Boolean.TYPE marks a primitive result, so result.object must be a Boolean that can
            // be unboxed.
            PatchResult result = sMethodTrampoline.invoke(1, 1884, this, new Object[0], Boolean.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Boolean) result.object).booleanValue();
            }
        }
        return free;
    }

    public void setFree(boolean free) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1885, this, new Object[]{new Boolean(free)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.free = free;
    }

    public long getTotalAwardCounts() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1886, this, new Object[0], Long.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Long) result.object).longValue();
            }
        }
        return totalAwardCounts;
    }

    public void setTotalAwardCounts(long totalAwardCounts) {
        if (sMethodTrampoline != null) {
            // Same handling as setTotalCoins: the long is boxed for the argument array, and the
            // field is skipped if the trampoline takes the call.
            PatchResult result = sMethodTrampoline.invoke(1, 1887, this, new Object[]{new Long(totalAwardCounts)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.totalAwardCounts = totalAwardCounts;
    }

    /**
     * Member entry that adds a Gson-mapped nickname to BaseMemberModel. Its accessors go through
     * its own static sMethodTrampoline, so assigning the outer class's field does not affect it.
     */
    public static class AwardMember extends BaseMemberModel implements Serializable {
        private static final long serialVersionUID = 1721275087500933863L;

        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("nickname")
        private String nickname;

        public String getNickname() {
            if (sMethodTrampoline != null) {
                // A String result is cast without conversion, so a null object from the trampoline
                // reaches the caller as null.
                PatchResult result = sMethodTrampoline.invoke(1, 1888, this, new Object[0], String.class);
                if (result.isSupported && !result.isIntercepted) {
                    return (String) result.object;
                }
            }
            return nickname;
        }

        public void setNickname(String nickname) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline.invoke(1, 1889, this, new Object[]{nickname}, Void.TYPE);
                if (result.isSupported && !result.isIntercepted) {
                    return;
                }
            }
            this.nickname = nickname;
        }
    }
}
