/*
 * Models a timer progress payload read from JSON. It holds the current lap, its position as group,
 * round and lap ids, a total lap count, a coin value, a coin total and a nested TimerAdConfigModel
 * with ad settings. Lap and Progress are nested Parcelables. The outer writeToParcel embeds them
 * and the ad config through writeParcelable, and the constructor reads them back with each class's
 * loader. Every accessor and Parcel method follows the same hook pattern as TimerAdConfigModel: a
 * static sMethodTrampoline on each class and on each anonymous Creator may answer the call before
 * the plain body runs. None of these types has a setter, so their state is fixed by Gson or by the
 * Parcel.
 */
package com.norvarel.open.framework.video.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

public class TimerMoreDataBean implements Parcelable {
    /**
     * This hook slot serves the outer bean only. Lap, Progress and each Creator declare their own
     * slots, so setting this one leaves them running their plain bodies.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Nested under the JSON key "ad". A null here is carried through writeParcelable and
     * readParcelable and comes back as null.
     */
    @SerializedName("ad")
    private TimerAdConfigModel adConfig;

    @SerializedName("sub_toast")
    private String trafficToast;

    /**
     * Gson matches the literal camel-case key totalCoins here, unlike the snake_case keys used for
     * the other fields.
     */
    @SerializedName("totalCoins")
    private int totalCoins;

    public int getTotalCoins() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            // The Integer result is unboxed on return, so a handled null result throws
            // NullPointerException.
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2329, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }
        return totalCoins;
    }

    @SerializedName("progress")
    private Progress progress;

    @SerializedName(value = "total_lap")
    private int totalLap;

    @SerializedName("lap")
    private Lap lap;
    @SerializedName(value = "coin")
    private int coin = -1;

    /**
     * Example trace: for totalLap 5 and coin 30, the Parcel holds 5, the Lap record, the Progress
     * record, 30, the ad config record, trafficToast and then totalCoins. The reads below consume
     * them in that sequence. No hook check runs here, so the trampoline can only replace
     * construction through the Creator's parseFromParcel.
     */
    protected TimerMoreDataBean(Parcel in) {
        // read in the same order as writeToParcel writes
        totalLap = in.readInt();
        // Each readParcelable gets that class's loader so that the class name written by
        // writeParcelable can be resolved. A null written there reads back as null.
        lap = in.readParcelable(Lap.class.getClassLoader());
        progress = in.readParcelable(Progress.class.getClassLoader());
        coin = in.readInt();
        adConfig = in.readParcelable(TimerAdConfigModel.class.getClassLoader());
        trafficToast = in.readString();
        totalCoins = in.readInt();

    }

    /**
     * Same shape as TimerAdConfigModel's Creator: createFromParcel and newArray delegate to
     * parseFromParcel and createArray, which check this Creator's own hook slot first.
     */
    public static final Creator<TimerMoreDataBean> CREATOR = new Creator<TimerMoreDataBean>() {
        public static MethodTrampoline sMethodTrampoline;

        public TimerMoreDataBean parseFromParcel(Parcel source) {


            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2331, this, new Object[]{source}, TimerMoreDataBean.class);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (TimerMoreDataBean) localPatchResult.result;
                }
            }

            return new TimerMoreDataBean(source);
        }

        public TimerMoreDataBean[] createArray(int size) {

            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                // The size is boxed explicitly with new Integer rather than by autoboxing. The
                // hook receives an Integer either way.
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2332, this, new Object[]{new Integer(size)}, TimerMoreDataBean[].class);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (TimerMoreDataBean[]) localPatchResult.result;
                }
            }


            return new TimerMoreDataBean[size];
        }

        @Override
        public TimerMoreDataBean createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        @Override
        public TimerMoreDataBean[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2315, this, new Object[]{dest, flags}, Void.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return;
            }
        }

        // This write order defines what the Parcel constructor reads. The flags are passed to each
        // nested writeParcelable, so Lap, Progress and the ad config see the same write flags.
        dest.writeInt(totalLap);
        dest.writeParcelable(lap, flags);
        dest.writeParcelable(progress, flags);
        dest.writeInt(coin);
        // writeParcelable writes the class name first, then calls
        // TimerAdConfigModel.writeToParcel, which adds its eleven values in its own order.
        dest.writeParcelable(adConfig, flags);
        dest.writeString(trafficToast);
        dest.writeInt(totalCoins);

    }

    @Override
    public int describeContents() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2316, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }

        return 0;
    }


    public int getCoin() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2317, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }

        return coin;
    }


    /**
     * One lap of the timer, holding a duration, a coin range as two longs and a surprise string,
     * parceled as int, long, long, string. Only duration and surprise have getters. minCoin and
     * maxCoin travel through JSON and the Parcel without accessors in this class.
     */
    public static class Lap implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Reads int, long, long, string to match writeToParcel. Reading minCoin with readInt
         * instead would misalign surprise and every later value in the outer Parcel.
         */
        protected Lap(Parcel in) {
            duration = in.readInt();
            minCoin = in.readLong();
            maxCoin = in.readLong();
            surprise = in.readString();
        }

        public static final Creator<Lap> CREATOR = new Creator<Lap>() {
            // A Creator-level hook slot, separate from Lap.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            public Lap parseFromParcel(Parcel source) {

                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2343, this, new Object[]{source}, Lap.class);
                    if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                        return (Lap) localPatchResult.result;
                    }
                }
                return new Lap(source);
            }

            public Lap[] createArray(int size) {

                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2344, this, new Object[]{new Integer(size)}, Lap[].class);
                    if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                        return (Lap[]) localPatchResult.result;
                    }
                }

                return new Lap[size];
            }

            @Override
            public Lap createFromParcel(Parcel source) {
                return parseFromParcel(source);
            }

            @Override
            public Lap[] newArray(int size) {
                return createArray(size);
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2333, this, new Object[]{dest, flags}, Void.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return;
                }
            }

            // duration is written with writeInt and the two coin bounds with writeLong, so the
            // reader must use the matching read calls for each position.
            dest.writeInt(duration);
            dest.writeLong(minCoin);
            dest.writeLong(maxCoin);
            dest.writeString(surprise);
        }

        @Override
        public int describeContents() {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2334, this, new Object[0], Integer.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (Integer) localPatchResult.result;
                }
            }

            return 0;
        }

        /**
         * This field is declared after the methods that use it. Field declaration order does not
         * affect the Parcel layout, which writeToParcel alone fixes.
         */
        @SerializedName(value = "duration")
        private int duration;

        public int getDuration() {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2335, this, new Object[0], Integer.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (Integer) localPatchResult.result;
                }
            }

            return duration;
        }

        /**
         * May return null when the JSON lacked "surprise" or a null string was parceled.
         */
        public String getSurprise() {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2341, this, new Object[0], String.class);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (String) localPatchResult.result;
                }
            }

            return surprise;
        }

        @SerializedName(value = "surprise")
        private String surprise;
        @SerializedName(value = "min_coin")
        private long minCoin;
        @SerializedName(value = "max_coin")
        private long maxCoin;


    }


    /**
     * Locates the current position as three long ids (group, round and lap), written and read in
     * that order. Each id has a getter and no setter.
     */
    public static class Progress implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Mirrors writeToParcel by reading groupId, roundId and lapId, each as a long.
         */
        protected Progress(Parcel in) {
            groupId = in.readLong();
            roundId = in.readLong();
            lapId = in.readLong();
        }

        public static final Creator<Progress> CREATOR = new Creator<Progress>() {
            // A Creator-level hook slot, separate from Progress.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            public Progress parseFromParcel(Parcel source) {


                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2353, this, new Object[]{source}, Progress.class);
                    if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                        return (Progress) localPatchResult.result;
                    }
                }


                return new Progress(source);
            }

            public Progress[] createArray(int size) {


                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                if (localMethodTrampoline != null) {
                    PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2354, this, new Object[]{new Integer(size)}, Progress[].class);
                    if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                        return (Progress[]) localPatchResult.result;
                    }
                }


                return new Progress[size];
            }

            @Override
            public Progress createFromParcel(Parcel source) {
                return parseFromParcel(source);
            }

            @Override
            public Progress[] newArray(int size) {
                return createArray(size);
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2345, this, new Object[]{dest, flags}, Void.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return;
                }
            }


            // The three writes must keep the order the Parcel constructor reads: group, then
            // round, then lap.
            dest.writeLong(groupId);
            dest.writeLong(roundId);
            dest.writeLong(lapId);
        }

        @Override
        public int describeContents() {

            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2346, this, new Object[0], Integer.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (Integer) localPatchResult.result;
                }
            }

            return 0;
        }

        /**
         * group  id
         */
        @SerializedName(value = "group_id")
        private long groupId;

        /**
         * round id
         */
        @SerializedName(value = "round_id")
        private long roundId;

        /**
         * lap  id
         */
        @SerializedName(value = "lap_id")
        private long lapId;


        public long getGroupId() {

            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2347, this, new Object[0], Long.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    // The result is cast to Long and unboxed to long, so a handled null result
                    // throws NullPointerException.
                    return (Long) localPatchResult.result;
                }
            }

            return groupId;
        }

        public long getRoundId() {

            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2349, this, new Object[0], Long.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (Long) localPatchResult.result;
                }
            }

            return roundId;
        }

        public long getLapId() {

            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2351, this, new Object[0], Long.TYPE);
                if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                    return (Long) localPatchResult.result;
                }
            }

            return lapId;
        }


    }

    /**
     * Unless the hook answers, this returns the stored nested config itself, not a copy. Changes
     * made through its setters, such as setTotalCoins, are therefore seen by later callers of this
     * getter.
     */
    public TimerAdConfigModel getAdConfig() {

        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2325, this, new Object[0], TimerAdConfigModel.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (TimerAdConfigModel) localPatchResult.result;
            }
        }

        return adConfig;
    }


    /**
     * May be null when the "progress" key was absent or a null was parceled.
     */
    public Progress getProgress() {

        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2323, this, new Object[0], Progress.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Progress) localPatchResult.result;
            }
        }

        return progress;
    }


    /**
     * May be null in the same cases as getProgress. Callers reading getDuration or getSurprise
     * must check for that first.
     */
    public Lap getLap() {

        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2321, this, new Object[0], Lap.class);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Lap) localPatchResult.result;
            }
        }

        return lap;
    }


    /**
     * totalLap is a plain count taken from "total_lap". Nothing here checks it against lap or
     * progress.
     */
    public int getTotalLap() {

        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 2319, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.handled) && (!localPatchResult.passThrough)) {
                return (Integer) localPatchResult.result;
            }
        }

        return totalLap;
    }


}
