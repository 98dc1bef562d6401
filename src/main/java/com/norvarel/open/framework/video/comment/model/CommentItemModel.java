/*
 * Represents one comment as Gson-mapped fields: ids for the comment, its post and its parent, the
 * text, the author's member id, nickname and avatar, the like count and like status, and a
 * creation time. Each getter and setter, and also equals and hashCode, first hands the call to the
 * static sMethodTrampoline when it is set. The call carries 1, a per-method integer, the instance,
 * boxed arguments and the expected return type. The trampoline's answer is used only when the
 * PatchResult has isSupported true and isIntercepted false; otherwise the plain field access runs.
 * A comment's identity rests on commentId alone.
 */
package com.norvarel.open.framework.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;

/**
 * 评论实体
 */
public class CommentItemModel implements Serializable {
    /**
     * Static and shared by all comments; while it is null, every accessor, equals and hashCode
     * behave as plain field code.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The only field that decides equality and the hash code, so two parsed comments with the same
     * comment_id count as one in sets, in map keys, and in List.contains or indexOf.
     */
    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("post_id")
    private int postId;

    /**
     * Gson leaves fields whose keys are absent at their defaults, so a comment whose JSON lacks
     * parent_id keeps 0 here.
     */
    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("content")
    private String content;

    /**
     * Held as a String, unlike the int ids above, so whatever text the JSON sends is kept without
     * numeric parsing.
     */
    @SerializedName("member_id")
    private String memberId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    //点赞数
    @SerializedName("like_count")
    private int likeCount;

    //点赞状态
    @SerializedName("like_status")
    private int likeStatus;

    /**
     * Held as a long in whatever unit the JSON sends; nothing in this class converts or checks it.
     */
    @SerializedName("create_time")
    private long createTime;

    public int getCommentId() {
        if (sMethodTrampoline != null) {
            // Integer.TYPE marks a primitive int result, so result.object must be an Integer: it
            // is cast and unboxed with no null check.
            PatchResult result = sMethodTrampoline.invoke(1, 1890, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return commentId;
    }

    /**
     * Changing the id changes both equals and hashCode, so a comment must not be re-keyed while it
     * sits in a HashSet or serves as a HashMap key, or lookups will no longer find it.
     */
    public void setCommentId(int commentId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1891, this, new Object[]{new Integer(commentId)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.commentId = commentId;
    }

    public int getPostId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1892, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return postId;
    }

    public void setPostId(int postId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1893, this, new Object[]{new Integer(postId)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.postId = postId;
    }

    public int getParentId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1894, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return parentId;
    }

    public void setParentId(int parentId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1895, this, new Object[]{new Integer(parentId)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.parentId = parentId;
    }

    public String getContent() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1896, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return content;
    }

    public void setContent(String content) {
        if (sMethodTrampoline != null) {
            // When the trampoline takes the call, content keeps its old value and the argument is
            // seen only by the trampoline.
            PatchResult result = sMethodTrampoline.invoke(1, 1897, this, new Object[]{content}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.content = content;
    }

    public String getMemberId() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1898, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1899, this, new Object[]{memberId}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.memberId = memberId;
    }

    public String getNickName() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1900, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return nickName;
    }

    /**
     * Stores the reference as given; a null nickname is kept as null, with no default substituted.
     */
    public void setNickName(String nickName) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1901, this, new Object[]{nickName}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.nickName = nickName;
    }

    public String getAvatar() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1902, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1903, this, new Object[]{avatar}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.avatar = avatar;
    }

    public int getLikeCount() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1904, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return likeCount;
    }

    /**
     * No bound is enforced, so any int, including a negative one, is stored as given.
     */
    public void setLikeCount(int likeCount) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1905, this, new Object[]{new Integer(likeCount)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1906, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return likeStatus;
    }

    /**
     * The status is stored as a raw int; this class gives its values no meaning and does not check
     * them against the like count.
     */
    public void setLikeStatus(int likeStatus) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1907, this, new Object[]{new Integer(likeStatus)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.likeStatus = likeStatus;
    }

    public long getCreateTime() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1908, this, new Object[0], Long.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Long) result.object).longValue();
            }
        }
        return createTime;
    }

    /**
     * Named unlike its getter, but it writes the same createTime field. Gson never calls it,
     * because Gson sets fields directly.
     */
    public void setCreate_time(long createTime) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1909, this, new Object[]{new Long(createTime)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (sMethodTrampoline != null) {
            // Even equality can be answered by the trampoline, with the other object passed as the
            // only argument.
            PatchResult result = sMethodTrampoline.invoke(1, 1910, this, new Object[]{obj}, Boolean.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Boolean) result.object).booleanValue();
            }
        }
        // The same reference is equal without reading any field.
        if (this == obj)
            return true;
        // Compares getClass rather than using instanceof, so a subclass instance never equals a
        // plain CommentItemModel even with the same commentId; null is always unequal.
        if (obj == null || getClass() != obj.getClass())
            return false;
        CommentItemModel model = (CommentItemModel) obj;

        // Reads the fields directly rather than through getCommentId, so a trampoline that
        // overrides only that getter does not change equality. For example, commentId 42 on both
        // sides gives true, whatever the content or like counts.
        return commentId == model.commentId;
    }

    @Override
    public int hashCode() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1911, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        // Returns commentId itself as the hash, which keeps it consistent with equals: without the
        // trampoline, two comments equal by id share the hash, and id 42 hashes to 42.
        return commentId;
    }
}
