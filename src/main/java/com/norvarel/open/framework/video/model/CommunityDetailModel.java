/*
 * Holds one community feed post as Gson fills it from the JSON keys named in each @SerializedName,
 * with nested types for the "ea_info" countdown data (EaInfo and its Extend), the "live_info"
 * object (LiveInfo) and the "img_size" entries (ImageModel). Every method first checks its class's
 * static MethodTrampoline and, if one is installed, calls invoke with an integer that differs for
 * each method, the receiver, the arguments and the expected return type. When the result is
 * intercepted and not passed through, a getter returns the patch's value and a setter returns
 * without writing; in every other case the plain field is read or written. getItemType hands
 * contentType to the multi-item adapter so rows can be told apart by TYPE_CONTENT and TYPE_CPC,
 * and isRing is the one value derived from a field rather than returned as stored. The only shared
 * state is the static trampoline of each class, and no method needs to be called before another.
 */
package com.norvarel.open.framework.video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;
import java.util.List;

/**
 * A post that is both a MultiItemEntity, so the BaseRecyclerViewAdapterHelper adapter can ask it
 * for a view type, and Serializable, so it can go through Java object serialization; the static
 * trampoline and the transient ad object are not written by that serialization.
 */
public class CommunityDetailModel implements MultiItemEntity, Serializable {

    /**
     * The value getItemType returns when contentType is 0, which is also the default when
     * "content_type" is missing from the JSON, so a post without that key counts as this type.
     */
    public static final int TYPE_CONTENT = 0;
    /**
     * Matches a contentType of 1; nothing in this class assigns it, so it comes only from the JSON
     * or from setContentType.
     */
    public static final int TYPE_CPC = 1;
    /**
     * Static and shared by all instances of the outer class only, because EaInfo, Extend, LiveInfo
     * and ImageModel each declare their own; while it is null every method here reads or writes
     * its field directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    private List<CommunityDetailModel> models;
    /**
     * Read as a long, so a JSON value with a fraction or outside long range fails parsing instead
     * of being truncated; 0 when the key is absent.
     */
    @SerializedName(value = "video_duration")
    private long videoDuration;
    /**
     * Also a long from "video_size"; 0 when absent, with no check that it is positive.
     */
    @SerializedName(value = "video_size")
    private long videoSize;
    /**
     * Kept as raw text; no method here compares it against known values.
     */
    @SerializedName(value = "account_type")
    private String accountType;
    @SerializedName(value = "content")
    private String content;
    /**
     * Kept as the text the server sent; nothing here parses it into a time.
     */
    @SerializedName(value = "created_at")
    private String createdAt;
    /**
     * Stored as a String, not a number, so any comparison or arithmetic is left to callers.
     */
    @SerializedName(value = "score")
    private String score;
    /**
     * A list of strings from "resources"; null, not empty, when the key is missing.
     */
    @SerializedName(value = "resources")
    private List<String> resources;
    /**
     * The JSON key "img_size" differs from the field name; each element is an ImageModel whose own
     * keys are its field names.
     */
    @SerializedName(value = "img_size")
    private List<ImageModel> imageModels;
    /**
     * Tag id and name are two separate strings; nothing here keeps them consistent with each
     * other.
     */
    @SerializedName(value = "tag_id")
    private String tagId;
    @SerializedName(value = "tag_name")
    private String tagName;
    /**
     * A picture reference from "card_pic", separate from coverPic and from LiveInfo's coverPic.
     */
    @SerializedName(value = "card_pic")
    private String cardPic;
    /**
     * Parsed as an int, so a count written as a fractional or overlarge number fails Gson parsing;
     * 0 when absent.
     */
    @SerializedName(value = "comment_cnt")
    private int commentCnt;
    @SerializedName(value = "share_cnt")
    private int shareCnt;
    /**
     * The post author's avatar; LiveInfo has its own avatar field with the same key name in its
     * nested object.
     */
    @SerializedName(value = "avatar")
    private String avatar;
    /**
     * Cover and video sizes are floats here, while LiveInfo keeps its cover sizes as strings, so
     * the same key names give different types depending on the object they sit in.
     */
    @SerializedName(value = "cover_width")
    private float coverWidth;
    @SerializedName(value = "cover_height")
    private float coverHeight;
    /**
     * Video width and height are stored as sent; no ratio or default size is computed in this
     * class.
     */
    @SerializedName(value = "video_width")
    private float videoWidth;
    @SerializedName(value = "video_height")
    private float videoHeight;
    @SerializedName(value = "cover_pic")
    private String coverPic;
    /**
     * isRing compares this field with the literal "ring", so its exact spelling and case decide
     * that result.
     */
    @SerializedName(value = "type")
    private String type;
    /**
     * The JSON key "audio_url" is read into a field named voiceUrl, so searches for either name
     * find only one side.
     */
    @SerializedName(value = "audio_url")
    private String voiceUrl;
    @SerializedName(value = "pool")
    private String pool;
    /**
     * The source of getItemType; 0 and 1 match TYPE_CONTENT and TYPE_CPC, and any other value
     * matches neither constant.
     */
    @SerializedName(value = "content_type")
    private int contentType;
    /**
     * Six reward ints follow; nothing in this class sums them or checks that the total equals the
     * paid plus the free part.
     */
    @SerializedName(value = "reward_num")
    private int rewardNum;
    @SerializedName(value = "reward_coins")
    private int rewardCoins;
    @SerializedName(value = "pay_reward_num")
    private int payRewardNum;
    @SerializedName(value = "pay_reward_coins")
    private int payRewardCoins;
    @SerializedName(value = "free_reward_num")
    private int freeRewardNum;
    @SerializedName(value = "free_reward_coins")
    private int freeRewardCoins;
    @SerializedName(value = "nickname")
    private String nickname;
    /**
     * An int flag, not a boolean, so a value such as 2 is kept as 2 and callers decide what
     * nonzero means.
     */
    @SerializedName(value = "have_red_envelope")
    private int hasPacket;
    /**
     * Also an int flag with the same rule: the raw number is returned unchanged.
     */
    @SerializedName(value = "have_read_task")
    private int hasReadTask;
    /**
     * Three separate message strings; each may be null when its key is absent.
     */
    @SerializedName(value = "comment_toast")
    private String commentToast;
    @SerializedName(value = "award_toast")
    private String awardToast;
    @SerializedName(value = "read_toast")
    private String readToast;
    /**
     * An int, not a boolean; 0 when the key is absent.
     */
    @SerializedName(value = "show_count_down")
    private int showCountDown;
    /**
     * Null when "ea_info" is absent, so callers reaching into getEaInfo().getExtend() must check
     * both levels.
     */
    @SerializedName(value = "ea_info")
    private EaInfo eaInfo;//倒计时扩展信息
    @SerializedName(value = "ring_id")
    private String ringId;
    /**
     * The JSON key is the camel-case "propsStr" itself, unlike the snake-case keys around it.
     */
    @SerializedName(value = "propsStr")
    private String propsStr;
    /**
     * The post id comes from "post_id" and is exposed as getId.
     */
    @SerializedName(value = "post_id")
    private String id;
    /**
     * The JSON key "is_active" fills isSetAsRing; its accessors are isSetAsRing and setSetAsRing.
     */
    @SerializedName(value = "is_active")
    private boolean isSetAsRing;
    @SerializedName(value = "member_id")
    private String memberId;
    /**
     * From "like_cnt"; an int, 0 when absent.
     */
    @SerializedName(value = "like_cnt")
    private int likeCounts;
    @SerializedName(value = "genre")
    private String genre;
    @SerializedName(value = "topic")
    private String topic;
    @SerializedName(value = "topic_name")
    private String topicName;
    /**
     * Topic id, name and link are three independent strings; nothing ties topicJumpUrl to topic.
     */
    @SerializedName(value = "topic_jump_url")
    private String topicJumpUrl;//话题跳转
    /**
     * Read by both getAwardStatus and isAwardStatus, which pass different integers to the
     * trampoline, so a patch on one leaves the other reading this field.
     */
    @SerializedName(value = "free_award_status")
    private boolean awardStatus;
    @SerializedName(value = "award_member_list")
    private List<BaseMemberModel> awardMemberList;
    /**
     * From "is_follow"; false when absent.
     */
    @SerializedName(value = "is_follow")
    private boolean isFollow;
    @SerializedName(value = "live_info")
    private LiveInfo liveInfo;
    /**
     * The video address, separate from voiceUrl and from resources.
     */
    @SerializedName(value = "video_url")
    private String videoUrl;
    /**
     * Public, without annotation or accessors, so Gson uses the key "isLike", and reads or writes
     * of it never pass through the trampoline.
     */
    public boolean isLike;
    /**
     * A String from "ad_id", unlike EaInfo's adId, which is an int from "id".
     */
    @SerializedName(value = "ad_id")
    private String adId;
    /**
     * The top-level keys "width" and "height" fill adWitdh and adHeight, not the video or cover
     * sizes.
     */
    @SerializedName(value = "width")
    private int adWitdh;
    @SerializedName(value = "height")
    private int adHeight;
    /**
     * No annotation, so Gson's key is "customType"; getItemType does not read it, so setting it
     * does not change the view type.
     */
    private int customType;
    /**
     * Transient, so both Gson by default and Java serialization skip it, and after either path it
     * is null until setIMultiAdObject runs; being package-private, same-package code can also
     * reach it without the trampoline.
     */
    transient IMultiAdObject mIMultiAdObject;
    /**
     * No annotation, so Gson's key is "adTag".
     */
    private String adTag;

    /**
     * Shows the pattern every getter follows: with a result where intercepted is true and
     * passThrough is false, say returnValue "a.mp3", the method returns "a.mp3" without reading
     * voiceUrl; with passThrough true, or intercepted false, it returns the field.
     */
    public String getVoiceUrl() {
        // The null check keeps the common case to one static read; when no trampoline is installed
        // the method is a plain field read.
        if (sMethodTrampoline != null) {
            // The arguments are a constant 1, this method's own integer, the receiver, an empty
            // argument array for a getter, and String.class as the expected return type.
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1984, this, new Object[]{}, String.class);
            // Both flags are needed: an intercepted result that asks for pass-through still lets
            // the stored field be returned.
            if (result.intercepted && !result.passThrough) {
                // The patch's value must be a String or null, or the cast throws
                // ClassCastException.
                return (String) result.returnValue;
            }
        }
        return voiceUrl;
    }

    /**
     * Shows the pattern every setter follows: when the call is intercepted and not passed through
     * the method returns before the assignment, so a later getVoiceUrl still returns the old value
     * unless that getter is patched too.
     */
    public void setVoiceUrl(String voiceUrl) {
        if (sMethodTrampoline != null) {
            // The new value is wrapped in an Object array so the patch sees what would have been
            // stored, with Void.TYPE telling it no value is expected back.
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1985, this, new Object[]{voiceUrl}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                // Returning here is what skips the write below.
                return;
            }
        }
        this.voiceUrl = voiceUrl;
    }

    /**
     * Patching this getter does not change isRing, which reads the type field directly.
     */
    public String getType() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1986, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return type;
    }

    /**
     * Setting "ring" here makes the next isRing return true, unless isRing itself is intercepted
     * or this write is skipped by the trampoline.
     */
    public void setType(String type) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1987, this, new Object[]{type}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this post's list; a patched value only has to be a List, since element types are not checked
     * at run time.
     */
    public List<CommunityDetailModel> getModels() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1988, this, new Object[]{}, List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.returnValue;
            }
        }
        return models;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through getModels.
     */
    public void setModels(List<CommunityDetailModel> models) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1989, this, new Object[]{models}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.models = models;
    }

    /**
     * Returns whatever "ring_id" held, or null when it was absent and never set.
     */
    public String getRingId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1990, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return ringId;
    }

    /**
     * Stores the id as given; null and empty strings are accepted.
     */
    public void setRingId(String ringId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1991, this, new Object[]{ringId}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.ringId = ringId;
    }

    /**
     * The patch's value must be an Integer, since the cast unboxes it; a null returnValue would
     * throw NullPointerException here.
     */
    public int getCustomType() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1992, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return customType;
    }

    /**
     * The int is boxed into an Integer inside the argument array before the patch sees it.
     */
    public void setCustomType(int customType) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1993, this, new Object[]{customType}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.customType = customType;
    }

    /**
     * The cover picture of the post, not the LiveInfo cover or the card picture.
     */
    public String getCoverPic() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1994, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return coverPic;
    }

    /**
     * Stores the cover picture reference without checking it.
     */
    public void setCoverPic(String coverPic) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1995, this, new Object[]{coverPic}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.coverPic = coverPic;
    }

    /**
     * Returns the tag id as text; a missing key gives null.
     */
    public String getTagId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1996, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return tagId;
    }

    /**
     * Stores the tag id without touching tagName.
     */
    public void setTagId(String tagId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1997, this, new Object[]{tagId}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.tagId = tagId;
    }

    /**
     * Returns the tag name; it can disagree with getTagId since the two are set separately.
     */
    public String getTagName() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1998, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return tagName;
    }

    /**
     * Stores the tag name without touching tagId.
     */
    public void setTagName(String tagName) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 1999, this, new Object[]{tagName}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.tagName = tagName;
    }

    /**
     * The patch's value must be a Float: a Float of 720f works, while an Integer of 720 makes the
     * cast throw ClassCastException.
     */
    public float getVideoWidth() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2000, this, new Object[]{}, Float.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (float) result.returnValue;
            }
        }
        return videoWidth;
    }

    /**
     * The float is boxed into a Float in the argument array, so a patch reading it gets a Float,
     * not a Double.
     */
    public void setVideoWidth(float videoWidth) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2001, this, new Object[]{videoWidth}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.videoWidth = videoWidth;
    }

    /**
     * Same Float rule as getVideoWidth; 0 when the JSON had no "video_height".
     */
    public float getVideoHeight() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2002, this, new Object[]{}, Float.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (float) result.returnValue;
            }
        }
        return videoHeight;
    }

    /**
     * Stores the height as given, including 0 or negative values.
     */
    public void setVideoHeight(float videoHeight) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2003, this, new Object[]{videoHeight}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.videoHeight = videoHeight;
    }

    /**
     * Returns the cover width as a float; it can differ from the video width since they come from
     * separate keys.
     */
    public float getCoverWidth() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2004, this, new Object[]{}, Float.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (float) result.returnValue;
            }
        }
        return coverWidth;
    }

    /**
     * Stores the cover width without checking it against coverHeight.
     */
    public void setCoverWidth(float coverWidth) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2005, this, new Object[]{coverWidth}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.coverWidth = coverWidth;
    }

    /**
     * Returns the cover height; a Float is needed from any patch.
     */
    public float getCoverHeight() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2006, this, new Object[]{}, Float.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (float) result.returnValue;
            }
        }
        return coverHeight;
    }

    /**
     * Stores the cover height as given.
     */
    public void setCoverHeight(float coverHeight) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2007, this, new Object[]{coverHeight}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.coverHeight = coverHeight;
    }


    /**
     * The share count from "share_cnt"; a patch must hand back an Integer.
     */
    public int getShareCnt() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2008, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return shareCnt;
    }

    /**
     * Overwrites the count; no method here increments it.
     */
    public void setShareCnt(int shareCnt) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2009, this, new Object[]{shareCnt}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.shareCnt = shareCnt;
    }

    /**
     * Returns the post author's avatar, not LiveInfo's.
     */
    public String getAvatar() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2010, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return avatar;
    }

    /**
     * Stores the avatar reference as given.
     */
    public void setAvatar(String avatar) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2011, this, new Object[]{avatar}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.avatar = avatar;
    }

    /**
     * Returns the post author's nickname; LiveInfo keeps a separate one.
     */
    public String getNickname() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2012, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return nickname;
    }

    /**
     * Stores the nickname; null clears it.
     */
    public void setNickname(String nickname) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2013, this, new Object[]{nickname}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.nickname = nickname;
    }

    /**
     * Returns the "post_id" value, the only id this class keeps for the post itself.
     */
    public String getId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2014, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return id;
    }

    /**
     * Replaces the post id; nothing else in the class is keyed on it.
     */
    public void setId(String id) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2015, this, new Object[]{id}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.id = id;
    }

    /**
     * Returns the author's member id from "member_id".
     */
    public String getMemberId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2016, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return memberId;
    }

    /**
     * Stores the member id without touching LiveInfo's member_id.
     */
    public void setMemberId(String memberId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2017, this, new Object[]{memberId}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.memberId = memberId;
    }

    /**
     * Returns the account type text unchanged.
     */
    public String getAccountType() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2018, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return accountType;
    }

    /**
     * Stores the account type as given.
     */
    public void setAccountType(String accountType) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2019, this, new Object[]{accountType}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.accountType = accountType;
    }

    /**
     * Returns the "pool" value as text.
     */
    public String getPool() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2020, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return pool;
    }

    /**
     * Stores the pool value as given.
     */
    public void setPool(String pool) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2021, this, new Object[]{pool}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.pool = pool;
    }


    /**
     * Returns the post text; null when absent.
     */
    public String getContent() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2022, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return content;
    }

    /**
     * Stores the post text without trimming or checking length.
     */
    public void setContent(String content) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2023, this, new Object[]{content}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.content = content;
    }

    /**
     * Returns the stored list itself, so edits through it change this post.
     */
    public List<String> getResources() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2024, this, new Object[]{}, List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.returnValue;
            }
        }
        return resources;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setResources(List<String> resources) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2025, this, new Object[]{resources}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.resources = resources;
    }

    /**
     * Returns the comment count; an Integer is needed from any patch.
     */
    public int getCommentCnt() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2026, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return commentCnt;
    }

    /**
     * Overwrites the comment count; callers adjusting it must read, change and write it back.
     */
    public void setCommentCnt(int commentCnt) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2027, this, new Object[]{commentCnt}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.commentCnt = commentCnt;
    }

    /**
     * Returns the score as text, exactly as parsed.
     */
    public String getScore() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2028, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return score;
    }

    /**
     * Stores the score text as given.
     */
    public void setScore(String score) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2029, this, new Object[]{score}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.score = score;
    }

    /**
     * Returns the creation time text without parsing it.
     */
    public String getCreatedAt() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2030, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return createdAt;
    }

    /**
     * Stores the creation time text as given.
     */
    public void setCreatedAt(String createdAt) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2031, this, new Object[]{createdAt}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.createdAt = createdAt;
    }

    /**
     * One of two readers of awardStatus; its own integer means a patch can intercept it while
     * isAwardStatus still reads the field.
     */
    public boolean getAwardStatus() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2032, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.returnValue;
            }
        }
        return awardStatus;
    }

    /**
     * The only writer of awardStatus, so both getAwardStatus and isAwardStatus see its value
     * unless either is patched.
     */
    public void setAwardStatus(boolean awardStatus) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2033, this, new Object[]{awardStatus}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.awardStatus = awardStatus;
    }

    /**
     * Returns the stored list of members itself, not a copy.
     */
    public List<BaseMemberModel> getAwardMemberList() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2034, this, new Object[]{}, List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.returnValue;
            }
        }
        return awardMemberList;
    }

    /**
     * Keeps the caller's list reference.
     */
    public void setAwardMemberList(List<BaseMemberModel> awardMemberList) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2035, this, new Object[]{awardMemberList}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.awardMemberList = awardMemberList;
    }

    /**
     * Returns the paid reward count, which is not tied to rewardNum.
     */
    public int getPayRewardNum() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2036, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return payRewardNum;
    }

    /**
     * Stores the paid count; rewardNum is left as it was.
     */
    public void setPayRewardNum(int payRewardNum) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2037, this, new Object[]{payRewardNum}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.payRewardNum = payRewardNum;
    }

    /**
     * Returns the free reward count, separate from the paid one.
     */
    public int getFreeRewardNum() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2038, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return freeRewardNum;
    }

    /**
     * Stores the free count; rewardNum is left as it was.
     */
    public void setFreeRewardNum(int freeRewardNum) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2039, this, new Object[]{freeRewardNum}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.freeRewardNum = freeRewardNum;
    }

    /**
     * Reads the same field as getAwardStatus but passes a different integer, so the two can be
     * patched apart.
     */
    public boolean isAwardStatus() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2040, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.returnValue;
            }
        }
        return awardStatus;
    }

    /**
     * Returns the paid coin amount from "pay_reward_coins".
     */
    public int getPayRewardCoins() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2041, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return payRewardCoins;
    }

    /**
     * Stores the paid coin amount; rewardCoins is not updated.
     */
    public void setPayRewardCoins(int payRewardCoins) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2042, this, new Object[]{payRewardCoins}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.payRewardCoins = payRewardCoins;
    }


    /**
     * Returns the free coin amount from "free_reward_coins".
     */
    public int getFreeRewardCoins() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2043, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return freeRewardCoins;
    }

    /**
     * Stores the free coin amount; rewardCoins is not updated.
     */
    public void setFreeRewardCoins(int freeRewardCoins) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2044, this, new Object[]{freeRewardCoins}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.freeRewardCoins = freeRewardCoins;
    }


    /**
     * Returns the overall reward count as parsed, not a sum of the paid and free counts.
     */
    public int getRewardNum() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2045, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return rewardNum;
    }

    /**
     * Stores the overall count without changing the paid or free counts.
     */
    public void setRewardNum(int rewardNum) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2046, this, new Object[]{rewardNum}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.rewardNum = rewardNum;
    }


    /**
     * Returns the overall coin amount as parsed, not computed from its parts.
     */
    public int getRewardCoins() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2047, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return rewardCoins;
    }

    /**
     * Stores the overall coin amount as given.
     */
    public void setRewardCoins(int rewardCoins) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2048, this, new Object[]{rewardCoins}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.rewardCoins = rewardCoins;
    }


    /**
     * Returns the "img_size" list itself; a null means the key was absent.
     */
    public List<ImageModel> getImageModels() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2049, this, new Object[]{}, List.class);
            if (result.intercepted && !result.passThrough) {
                return (List) result.returnValue;
            }
        }
        return imageModels;
    }

    /**
     * Keeps the caller's list of image entries as given.
     */
    public void setImageModels(List<ImageModel> imageModels) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2050, this, new Object[]{imageModels}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.imageModels = imageModels;
    }

    /**
     * Returns the follow flag from "is_follow"; a patch must give back a Boolean.
     */
    public boolean isFollow() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2051, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.returnValue;
            }
        }
        return isFollow;
    }

    /**
     * Writes isFollow from a parameter named follow; the only writer besides Gson.
     */
    public void setFollow(boolean follow) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2052, this, new Object[]{follow}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        isFollow = follow;
    }

    /**
     * Returns the video address as parsed.
     */
    public String getVideoUrl() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2053, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return videoUrl;
    }

    /**
     * Stores the video address without checking it.
     */
    public void setVideoUrl(String videoUrl) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2054, this, new Object[]{videoUrl}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.videoUrl = videoUrl;
    }

    /**
     * The patch's value must be a Long; an Integer would make the cast throw ClassCastException.
     */
    public long getVideoDuration() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2055, this, new Object[]{}, Long.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (long) result.returnValue;
            }
        }
        return videoDuration;
    }

    /**
     * The long is boxed into a Long in the argument array.
     */
    public void setVideoDuration(long videoDuration) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2056, this, new Object[]{videoDuration}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.videoDuration = videoDuration;
    }

    /**
     * Returns the size as a long; same Long rule for patches.
     */
    public long getVideoSize() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2057, this, new Object[]{}, Long.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (long) result.returnValue;
            }
        }
        return videoSize;
    }

    /**
     * Stores the size as given, including 0.
     */
    public void setVideoSize(long videoSize) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2058, this, new Object[]{videoSize}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.videoSize = videoSize;
    }

    /**
     * Returns the genre text unchanged.
     */
    public String getGenre() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2059, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return genre;
    }

    /**
     * Stores the genre text as given.
     */
    public void setGenre(String genre) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2060, this, new Object[]{genre}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.genre = genre;
    }

    /**
     * Returns the topic from "topic", separate from its name and link.
     */
    public String getTopic() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2061, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return topic;
    }

    /**
     * Stores the topic without touching topicName or topicJumpUrl.
     */
    public void setTopic(String topic) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2062, this, new Object[]{topic}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.topic = topic;
    }

    /**
     * Returns the topic name, which may be null even when topic is set.
     */
    public String getTopicName() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2063, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return topicName;
    }

    /**
     * Stores the topic name as given.
     */
    public void setTopicName(String topicName) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2064, this, new Object[]{topicName}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.topicName = topicName;
    }

    /**
     * Returns the topic link text; nothing here checks that it is a valid link.
     */
    public String getTopicJumpUrl() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2065, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return topicJumpUrl;
    }

    /**
     * Stores the topic link as given.
     */
    public void setTopicJumpUrl(String topicJumpUrl) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2066, this, new Object[]{topicJumpUrl}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.topicJumpUrl = topicJumpUrl;
    }

    /**
     * Stores any int, so values other than 0 and 1 are kept as they are.
     */
    public void setHasPacket(int hasPacket) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2067, this, new Object[]{hasPacket}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.hasPacket = hasPacket;
    }

    /**
     * Returns the raw red-envelope flag; 0 when the key was absent.
     */
    public int getHasPacket() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2068, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return hasPacket;
    }

    /**
     * Returns the raw read-task flag; 0 when the key was absent.
     */
    public int getHasReadTask() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2069, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return hasReadTask;
    }

    /**
     * Stores any int without checking its range.
     */
    public void setHasReadTask(int hasReadTask) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2070, this, new Object[]{hasReadTask}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.hasReadTask = hasReadTask;
    }

    /**
     * Returns the comment message text, or null.
     */
    public String getCommentToast() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2071, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return commentToast;
    }

    /**
     * Stores the comment message as given.
     */
    public void setCommentToast(String commentToast) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2072, this, new Object[]{commentToast}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.commentToast = commentToast;
    }

    /**
     * Returns the award message text, or null.
     */
    public String getAwardToast() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2073, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return awardToast;
    }

    /**
     * Stores the award message as given.
     */
    public void setAwardToast(String awardToast) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2074, this, new Object[]{awardToast}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.awardToast = awardToast;
    }

    /**
     * Returns the nested object itself, so changes through its setters show up in this post; null
     * when "live_info" was absent.
     */
    public LiveInfo getLiveInfo() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2075, this, new Object[]{}, LiveInfo.class);
            if (result.intercepted && !result.passThrough) {
                return (LiveInfo) result.returnValue;
            }
        }
        return liveInfo;
    }

    /**
     * Keeps the given LiveInfo reference; null removes it.
     */
    public void setLiveInfo(LiveInfo liveInfo) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2076, this, new Object[]{liveInfo}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.liveInfo = liveInfo;
    }

    /**
     * Returns the text ad id from "ad_id".
     */
    public String getAdId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2077, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return adId;
    }

    /**
     * Stores the ad id as given.
     */
    public void setAdId(String adId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2078, this, new Object[]{adId}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.adId = adId;
    }

    /**
     * Returns the top-level "width" value as an int.
     */
    public int getAdWitdh() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2079, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return adWitdh;
    }

    /**
     * Stores the width as given, with no check against adHeight.
     */
    public void setAdWitdh(int adWitdh) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2080, this, new Object[]{adWitdh}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.adWitdh = adWitdh;
    }

    /**
     * Returns the top-level "height" value as an int.
     */
    public int getAdHeight() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2081, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return adHeight;
    }

    /**
     * Stores the height as given.
     */
    public void setAdHeight(int adHeight) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2082, this, new Object[]{adHeight}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.adHeight = adHeight;
    }

    /**
     * Patching this getter does not change getItemType, which reads the contentType field
     * directly.
     */
    public int getContentType() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2083, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return contentType;
    }

    /**
     * Changes what the next getItemType call returns, since that method reads this field.
     */
    public void setContentType(int contentType) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2084, this, new Object[]{contentType}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.contentType = contentType;
    }

    /**
     * The adapter's view type: with "content_type" 1 this returns 1, equal to TYPE_CPC, and with
     * the key missing it returns 0, equal to TYPE_CONTENT.
     */
    @Override
    public int getItemType() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2085, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return contentType;
    }

    /**
     * Returns the ad tag from the key "adTag", or null.
     */
    public String getAdTag() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2086, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return adTag;
    }

    /**
     * Stores the ad tag as given.
     */
    public void setAdTag(String adTag) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2087, this, new Object[]{adTag}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.adTag = adTag;
    }

    /**
     * Returns the card picture reference, or null.
     */
    public String getCardPic() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2088, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return cardPic;
    }

    /**
     * Stores the card picture reference as given.
     */
    public void setCardPic(String cardPic) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2089, this, new Object[]{cardPic}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.cardPic = cardPic;
    }

    /**
     * Returns the read message text, or null.
     */
    public String getReadToast() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2090, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return readToast;
    }

    /**
     * Stores the read message as given.
     */
    public void setReadToast(String readToast) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2091, this, new Object[]{readToast}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.readToast = readToast;
    }

    /**
     * Returns the raw int from "show_count_down"; 0 when absent.
     */
    public int getShowCountDown() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2092, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return showCountDown;
    }

    /**
     * Stores any int; nothing here starts or stops a countdown.
     */
    public void setShowCountDown(int showCountDown) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2093, this, new Object[]{showCountDown}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.showCountDown = showCountDown;
    }

    /**
     * Returns the nested object itself; changes through it are seen by this post.
     */
    public EaInfo getEaInfo() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2094, this, new Object[]{}, EaInfo.class);
            if (result.intercepted && !result.passThrough) {
                return (EaInfo) result.returnValue;
            }
        }
        return eaInfo;
    }

    /**
     * Keeps the given EaInfo reference; null removes the countdown data.
     */
    public void setEaInfo(EaInfo eaInfo) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2095, this, new Object[]{eaInfo}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.eaInfo = eaInfo;
    }

    /**
     * Returns the "propsStr" text unparsed.
     */
    public String getPropsStr() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2096, this, new Object[]{}, String.class);
            if (result.intercepted && !result.passThrough) {
                return (String) result.returnValue;
            }
        }
        return propsStr;
    }

    /**
     * Stores the text as given.
     */
    public void setPropsStr(String propsStr) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2097, this, new Object[]{propsStr}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.propsStr = propsStr;
    }

    /**
     * Returns the flag parsed from "is_active".
     */
    public boolean isSetAsRing() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2098, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.returnValue;
            }
        }
        return isSetAsRing;
    }

    /**
     * The only writer of isSetAsRing besides Gson.
     */
    public void setSetAsRing(boolean setAsRing) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2099, this, new Object[]{setAsRing}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        isSetAsRing = setAsRing;
    }

    /**
     * Returns the like count from "like_cnt"; an Integer is needed from any patch.
     */
    public int getLikeCounts() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2100, this, new Object[]{}, Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return likeCounts;
    }

    /**
     * Overwrites the like count; isLike is not changed with it.
     */
    public void setLikeCounts(int likeCounts) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2101, this, new Object[]{likeCounts}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        this.likeCounts = likeCounts;
    }

    /**
     * Null after Gson parsing or Java deserialization, because the field is transient, until a
     * setter call fills it.
     */
    public IMultiAdObject getIMultiAdObject() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2102, this, new Object[]{}, IMultiAdObject.class);
            if (result.intercepted && !result.passThrough) {
                return (IMultiAdObject) result.returnValue;
            }
        }
        return mIMultiAdObject;
    }

    /**
     * Inside this method the name IMultiAdObject refers to the parameter, not the type, so the
     * assignment stores the argument.
     */
    public void setIMultiAdObject(IMultiAdObject IMultiAdObject) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2103, this, new Object[]{IMultiAdObject}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        mIMultiAdObject = IMultiAdObject;
    }

    /**
     * Null-safe because the literal is the receiver: type "ring" gives true, "Ring" gives false,
     * and a null type gives false without an exception.
     */
    public boolean isRing() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline
                    .invoke(1, 2104, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (boolean) result.returnValue;
            }
        }
        // Reads the type field directly, so a patched getType does not change this answer.
        return "ring".equals(type);
    }

    /**
     * The "ea_info" object with its own static trampoline; its methods take the integers that
     * follow the outer class's range.
     */
    public static class EaInfo implements Serializable {

        /**
         * Separate from the outer class's trampoline, since the nested declaration hides that one
         * inside this class.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * An int from "id", unlike the outer adId, a String from "ad_id".
         */
        @SerializedName(value = "id")
        private int adId;
        /**
         * A notice text, null when absent.
         */
        @SerializedName(value = "notice")
        private String notice;
        /**
         * The nested "extend" object; null when absent.
         */
        @SerializedName(value = "extend")
        private Extend extend;

        /**
         * The patch's value must be an Integer; 0 is returned when "id" was absent.
         */
        public int getAdId() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2105, this, new Object[]{}, Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return adId;
        }

        /**
         * Stores the int id as given.
         */
        public void setAdId(int adId) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2106, this, new Object[]{adId}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.adId = adId;
        }

        /**
         * Returns the notice text, or null.
         */
        public String getNotice() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2107, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return notice;
        }

        /**
         * Stores the notice as given.
         */
        public void setNotice(String notice) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2108, this, new Object[]{notice}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.notice = notice;
        }

        /**
         * Returns the Extend object itself, so edits through it show here.
         */
        public Extend getExtend() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2109, this, new Object[]{}, Extend.class);
                if (result.intercepted && !result.passThrough) {
                    return (Extend) result.returnValue;
                }
            }
            return extend;
        }

        /**
         * Keeps the given Extend reference; null removes it.
         */
        public void setExtend(Extend extend) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2110, this, new Object[]{extend}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.extend = extend;
        }

        /**
         * The "extend" object, two levels down from the post, with its own static trampoline that
         * neither enclosing class's trampoline covers.
         */
        public static class Extend implements Serializable {

            /**
             * Only methods of Extend consult this field.
             */
            public static MethodTrampoline sMethodTrampoline;
            /**
             * An int from "resource_type"; 0 when absent.
             */
            @SerializedName(value = "resource_type")
            private int resourceType;
            /**
             * The JSON key "add_coins" fills a field named awardCount.
             */
            @SerializedName(value = "add_coins")
            private int awardCount;
            /**
             * Two icon addresses, one per key; nothing here chooses between them.
             */
            @SerializedName(value = "countdown_icon_gray_url")
            private String countdownIconGrayurl;
            @SerializedName(value = "countdown_icon_light_url")
            private String countdownIconLightUrl;
            /**
             * These four texts are kept side by side; no method here picks one by any state.
             */
            @SerializedName(value = "countdown_wait_des")
            private String countdownWaitDes;//未开始
            @SerializedName(value = "countdown_success_des")
            private String countdownSuccessDes;//成功
            @SerializedName(value = "countdown_repeat_des")
            private String countdownRepeatDes;//已领取
            @SerializedName(value = "countdown_fail_des")
            private String countdownFailDes;//未达成条件
            /**
             * The close-dialog title, body, exit and continue texts are four independent strings,
             * each null when absent.
             */
            @SerializedName(value = "close_dialog_title")
            private String closeDialogTitle;
            @SerializedName(value = "close_dialog_des")
            private String closeDialogDes;
            @SerializedName(value = "close_dialog_exit_des")
            private String closeDialogExitDes;
            @SerializedName(value = "close_dialog_continue_btn_des")
            private String closeDialogContinueBtnDes;
            /**
             * One more text from "countdown_award_des".
             */
            @SerializedName(value = "countdown_award_des")
            private String countdownAwardDes;

            /**
             * Returns the award text, or null.
             */
            public String getCountdownAwardDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2111, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownAwardDes;
            }

            /**
             * Stores the award text as given.
             */
            public void setCountdownAwardDes(String countdownAwardDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2112, this, new Object[]{countdownAwardDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownAwardDes = countdownAwardDes;
            }

            /**
             * Returns the dialog title, or null.
             */
            public String getCloseDialogTitle() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2113, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return closeDialogTitle;
            }

            /**
             * Stores the dialog title as given.
             */
            public void setCloseDialogTitle(String closeDialogTitle) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2114, this, new Object[]{closeDialogTitle}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.closeDialogTitle = closeDialogTitle;
            }

            /**
             * Returns the dialog body text, or null.
             */
            public String getCloseDialogDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2115, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return closeDialogDes;
            }

            /**
             * Stores the dialog body text as given.
             */
            public void setCloseDialogDes(String closeDialogDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2116, this, new Object[]{closeDialogDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.closeDialogDes = closeDialogDes;
            }

            /**
             * Returns the exit text, or null.
             */
            public String getCloseDialogExitDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2117, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return closeDialogExitDes;
            }

            /**
             * Stores the exit text as given.
             */
            public void setCloseDialogExitDes(String closeDialogExitDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2118, this, new Object[]{closeDialogExitDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.closeDialogExitDes = closeDialogExitDes;
            }

            /**
             * Returns the continue text, or null.
             */
            public String getCloseDialogContinueBtnDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2119, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return closeDialogContinueBtnDes;
            }

            /**
             * Stores the continue text as given.
             */
            public void setCloseDialogContinueBtnDes(String closeDialogContinueBtnDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2120, this, new Object[]{closeDialogContinueBtnDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.closeDialogContinueBtnDes = closeDialogContinueBtnDes;
            }

            /**
             * Returns the text from "countdown_wait_des".
             */
            public String getCountdownWaitDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2121, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownWaitDes;
            }

            /**
             * Stores the wait text as given.
             */
            public void setCountdownWaitDes(String countdownWaitDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2122, this, new Object[]{countdownWaitDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownWaitDes = countdownWaitDes;
            }

            /**
             * Returns the text from "countdown_success_des".
             */
            public String getCountdownSuccessDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2123, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownSuccessDes;
            }

            /**
             * Stores the success text as given.
             */
            public void setCountdownSuccessDes(String countdownSuccessDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2124, this, new Object[]{countdownSuccessDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownSuccessDes = countdownSuccessDes;
            }

            /**
             * Returns the text from "countdown_repeat_des".
             */
            public String getCountdownRepeatDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2125, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownRepeatDes;
            }

            /**
             * Stores the repeat text as given.
             */
            public void setCountdownRepeatDes(String countdownRepeatDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2126, this, new Object[]{countdownRepeatDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownRepeatDes = countdownRepeatDes;
            }

            /**
             * Returns the text from "countdown_fail_des".
             */
            public String getCountdownFailDes() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2127, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownFailDes;
            }

            /**
             * Stores the fail text as given.
             */
            public void setCountdownFailDes(String countdownFailDes) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2128, this, new Object[]{countdownFailDes}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownFailDes = countdownFailDes;
            }

            /**
             * Returns the gray icon address, or null.
             */
            public String getCountdownIconGrayurl() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2129, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownIconGrayurl;
            }

            /**
             * Stores the gray icon address as given.
             */
            public void setCountdownIconGrayurl(String countdownIconGrayurl) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2130, this, new Object[]{countdownIconGrayurl}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownIconGrayurl = countdownIconGrayurl;
            }

            /**
             * Returns the light icon address, or null.
             */
            public String getCountdownIconLightUrl() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2131, this, new Object[]{}, String.class);
                    if (result.intercepted && !result.passThrough) {
                        return (String) result.returnValue;
                    }
                }
                return countdownIconLightUrl;
            }

            /**
             * Stores the light icon address as given.
             */
            public void setCountdownIconLightUrl(String countdownIconLightUrl) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2132, this, new Object[]{countdownIconLightUrl}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.countdownIconLightUrl = countdownIconLightUrl;
            }

            /**
             * Returns the "add_coins" value; an Integer is needed from any patch.
             */
            public int getAwardCount() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2133, this, new Object[]{}, Integer.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return (int) result.returnValue;
                    }
                }
                return awardCount;
            }

            /**
             * Stores any int, with no check that it is positive.
             */
            public void setAwardCount(int awardCount) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2134, this, new Object[]{awardCount}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.awardCount = awardCount;
            }

            /**
             * Returns the "resource_type" value; 0 when absent.
             */
            public int getResourceType() {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2135, this, new Object[]{}, Integer.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return (int) result.returnValue;
                    }
                }
                return resourceType;
            }

            /**
             * Stores any int as the resource type.
             */
            public void setResourceType(int resourceType) {
                if (sMethodTrampoline != null) {
                    PatchResult result = sMethodTrampoline
                            .invoke(1, 2136, this, new Object[]{resourceType}, Void.TYPE);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }
                this.resourceType = resourceType;
            }
        }
    }

    /**
     * The "live_info" object with its own static trampoline; its integers come after ImageModel's,
     * not after Extend's.
     */
    public static class LiveInfo implements Serializable {

        /**
         * Covers LiveInfo's methods only.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Same key names as the outer post's avatar and nickname, but filled from the nested
         * object, so the two can differ.
         */
        @SerializedName(value = "avatar")
        private String avatar;
        @SerializedName(value = "nickname")
        private String nickname;
        /**
         * The field name matches the key, so its accessors are getMember_id and setMember_id.
         */
        @SerializedName(value = "member_id")
        private String member_id;
        /**
         * The "agreement" text, null when absent.
         */
        @SerializedName(value = "agreement")
        private String agreement;
        /**
         * Cover sizes are text here, unlike the outer class's floats, so a caller needing a number
         * must parse them and handle a value that is not numeric.
         */
        @SerializedName(value = "cover_height")
        private String coverHeight;
        @SerializedName(value = "cover_width")
        private String coverWidth;
        /**
         * A cover picture separate from the post's coverPic.
         */
        @SerializedName(value = "cover_pic")
        private String coverPic;

        /**
         * Returns the nested avatar, not the post author's.
         */
        public String getAvatar() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2143, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return avatar;
        }

        /**
         * Stores the nested avatar as given.
         */
        public void setAvatar(String avatar) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2144, this, new Object[]{avatar}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.avatar = avatar;
        }

        /**
         * Returns the nested nickname, or null.
         */
        public String getNickname() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2145, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return nickname;
        }

        /**
         * Stores the nested nickname as given.
         */
        public void setNickname(String nickname) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2146, this, new Object[]{nickname}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.nickname = nickname;
        }

        /**
         * Returns the nested member id as text.
         */
        public String getMember_id() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2147, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return member_id;
        }

        /**
         * Stores the nested member id without touching the post's memberId.
         */
        public void setMember_id(String member_id) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2148, this, new Object[]{member_id}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.member_id = member_id;
        }

        /**
         * Returns the agreement text, or null.
         */
        public String getAgreement() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2149, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return agreement;
        }

        /**
         * Stores the agreement text as given.
         */
        public void setAgreement(String agreement) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2150, this, new Object[]{agreement}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.agreement = agreement;
        }

        /**
         * Returns the height as text, exactly as parsed.
         */
        public String getCoverHeight() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2151, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return coverHeight;
        }

        /**
         * Stores the height text as given, numeric or not.
         */
        public void setCoverHeight(String coverHeight) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2152, this, new Object[]{coverHeight}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.coverHeight = coverHeight;
        }

        /**
         * Returns the width as text, exactly as parsed.
         */
        public String getCoverWidth() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2153, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return coverWidth;
        }

        /**
         * Stores the width text as given.
         */
        public void setCoverWidth(String coverWidth) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2154, this, new Object[]{coverWidth}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.coverWidth = coverWidth;
        }

        /**
         * Returns the nested cover picture, or null.
         */
        public String getCoverPic() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2155, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return coverPic;
        }

        /**
         * Stores the nested cover picture as given.
         */
        public void setCoverPic(String coverPic) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2156, this, new Object[]{coverPic}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.coverPic = coverPic;
        }
    }

    public static class ImageModel implements Serializable {

        /**
         * Covers ImageModel's methods only; installing the outer one does not affect them.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The image reference, null when the key is absent.
         */
        private String image;
        /**
         * Width and height are ints; 0 when absent, so a caller dividing by either must check for
         * 0 first.
         */
        private int width;
        private int height;

        /**
         * Returns the image reference as parsed.
         */
        public String getImage() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2137, this, new Object[]{}, String.class);
                if (result.intercepted && !result.passThrough) {
                    return (String) result.returnValue;
                }
            }
            return image;
        }

        /**
         * Stores the image reference as given.
         */
        public void setImage(String image) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2138, this, new Object[]{image}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.image = image;
        }

        /**
         * Returns the width; an Integer is needed from any patch.
         */
        public int getWidth() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2139, this, new Object[]{}, Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return width;
        }

        /**
         * Stores any int as the width, including 0.
         */
        public void setWidth(int width) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2140, this, new Object[]{width}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.width = width;
        }

        /**
         * Returns the height; 0 when absent.
         */
        public int getHeight() {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2141, this, new Object[]{}, Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return height;
        }

        /**
         * Stores any int as the height, including 0.
         */
        public void setHeight(int height) {
            if (sMethodTrampoline != null) {
                PatchResult result = sMethodTrampoline
                        .invoke(1, 2142, this, new Object[]{height}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            this.height = height;
        }
    }
}
