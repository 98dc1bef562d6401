/*
 * Holds one comment entry of a comment list as Gson maps it from JSON: the comment, an optional
 * reply, the nested reply list with its total count, award details, a paging cursor and a toast
 * text. It also holds a local style value taken from the STYLE_ constants. Every getter, setter
 * and Parcelable method first offers its call to the static patch trampoline and runs its own body
 * only when no patch takes over. The Parcel constructor must read fields in the order
 * writeToParcel writes them, and nested replies are rebuilt recursively through CREATOR.
 */
package com.norvarel.open.framework.video.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;
import java.util.List;

/**
 * 类简述：评论列表数据
 */

public class CommentModel implements Parcelable, Serializable {

    /**
     * 评论
     */
    public static final int STYLE_REPLAY_CONTENT = 0;
    /**
     * 占位空白
     */
    public static final int STYLE_EMPTY = 1;

    /**
     * 评论内的回复消息
     */
    public static final int STYLE_REPLAY = 2;

    /**
     * 非奖励评论回复
     */
    public static final int TYPE_REWARD_FREE = 0;
    /**
     * 奖励评论回复
     */
    public static final int TYPE_REWARD_PAY = 1;

    /**
     * 热修复补丁入口，非空时可替换方法实现
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 评论
     */
    @SerializedName("comment")
    private CommentItemModel commentItemModel;

    /**
     * 回复
     */
    @SerializedName("reply")
    private CommentItemModel reply;

    /**
     * 每个评论下评论总数
     */
    @SerializedName("total_count")
    private int totalCount;

    /**
     * 每个评论下的评论列表数据
     */
    @SerializedName("list")
    private List<CommentModel> replyList;

    /**
     * 奖励详情
     */
    @SerializedName("award_info")
    private AwardInfoModel awardInfo;


    /**
     * 分页的光标
     */
    @SerializedName("cursor")
    private String cursor;

    /**
     * 吐司
     */
    @SerializedName("task_toast")
    private String taskToast;

    /**
     * Holds one of the STYLE_ values: 0 for content, 1 for an empty placeholder, 2 for a reply
     * inside a comment. It has no SerializedName, so Gson uses the key style, and it also travels
     * through the Parcel.
     */
    private int style;

    /**
     * Every accessor follows this pattern. The static trampoline is copied to a local first, so
     * the null check and the call use the same reference even if another thread replaces it. A
     * result that has a patch and does not ask for the original supplies the return value. In
     * every other case, including no trampoline, the field is returned.
     */
    public CommentItemModel getCommentItemModel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The arguments are the constant 1, this method's own id (each method in these files
            // uses a distinct one), the receiver, an empty argument array and the expected return
            // type.
            PatchResult patchResult = trampoline.invoke(1, 1922, this, new Object[0], CommentItemModel.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (CommentItemModel) patchResult.returnValue;
            }
        }
        return this.commentItemModel;
    }

    public void setCommentItemModel(CommentItemModel commentItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Setters pass the new value in the argument array and Void.TYPE as the return type. A
            // patch that takes over returns before the assignment, so the field keeps its old
            // value.
            PatchResult patchResult = trampoline.invoke(1, 1923, this, new Object[]{commentItemModel}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.commentItemModel = commentItemModel;
    }

    public CommentItemModel getReply() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1924, this, new Object[0], CommentItemModel.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (CommentItemModel) patchResult.returnValue;
            }
        }
        return this.reply;
    }

    public void setReply(CommentItemModel reply) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1925, this, new Object[]{reply}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.reply = reply;
    }

    public int getTotalCount() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1926, this, new Object[0], Integer.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                // The patch must return a boxed Integer, which this cast unboxes to the int
                // result.
                return (Integer) patchResult.returnValue;
            }
        }
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The int is boxed because the trampoline takes its arguments as an Object array.
            PatchResult patchResult = trampoline.invoke(1, 1927, this, new Object[]{new Integer(totalCount)}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.totalCount = totalCount;
    }

    /**
     * Entries are CommentModel instances too, so replies can nest further. The unpatched path
     * returns the stored reference, so changes made through it alter this model.
     */
    public List<CommentModel> getReplyList() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1928, this, new Object[0], List.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (List) patchResult.returnValue;
            }
        }
        return this.replyList;
    }

    public void setReplyList(List<CommentModel> replyList) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1929, this, new Object[]{replyList}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.replyList = replyList;
    }

    public AwardInfoModel getAwardInfo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1930, this, new Object[0], AwardInfoModel.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (AwardInfoModel) patchResult.returnValue;
            }
        }
        return this.awardInfo;
    }

    public void setAwardInfo(AwardInfoModel awardInfo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1931, this, new Object[]{awardInfo}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.awardInfo = awardInfo;
    }

    public int getStyle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1932, this, new Object[0], Integer.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (Integer) patchResult.returnValue;
            }
        }
        return this.style;
    }

    public void setStyle(int style) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1933, this, new Object[]{new Integer(style)}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.style = style;
    }

    public String getCursor() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1934, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return this.cursor;
    }

    public void setCursor(String cursor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1935, this, new Object[]{cursor}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.cursor = cursor;
    }

    public String getTaskToast() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1936, this, new Object[0], String.class);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (String) patchResult.returnValue;
            }
        }
        return this.taskToast;
    }

    public void setTaskToast(String taskToast) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1937, this, new Object[]{taskToast}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        this.taskToast = taskToast;
    }


    /**
     * Reads totalCount, replyList, cursor, taskToast and style, which is the order writeToParcel
     * writes them. commentItemModel, reply and awardInfo are not read, so they stay null on an
     * instance rebuilt from a Parcel.
     */
    protected CommentModel(Parcel in) {
        this.totalCount = in.readInt();
        // Each nested reply is rebuilt through CREATOR and so through this same constructor. A
        // list written as null comes back as null.
        this.replyList = in.createTypedArrayList(CommentModel.CREATOR);
        this.cursor = in.readString();
        this.taskToast = in.readString();
        this.style = in.readInt();

    }

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        // This field belongs to the anonymous Creator and shadows the outer sMethodTrampoline
        // inside it, so only this field can patch the Creator's two methods.
        public static MethodTrampoline sMethodTrampoline;

        public CommentModel createFromParcel(Parcel source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                PatchResult patchResult = trampoline.invoke(1, 1940, this, new Object[]{source}, CommentModel.class);
                if (patchResult.hasPatch && !patchResult.callOriginal) {
                    return (CommentModel) patchResult.returnValue;
                }
            }
            return new CommentModel(source);
        }

        public CommentModel[] newArray(int size) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                PatchResult patchResult = trampoline.invoke(1, 1941, this, new Object[]{new Integer(size)}, CommentModel[].class);
                if (patchResult.hasPatch && !patchResult.callOriginal) {
                    return (CommentModel[]) patchResult.returnValue;
                }
            }
            // Returns an array of nulls of the requested length; a negative size throws
            // NegativeArraySizeException.
            return new CommentModel[size];
        }
    };

    /**
     * Gson builds instances through this constructor, and all fields start at null or 0.
     */
    public CommentModel() {
    }

    public int describeContents() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1938, this, new Object[0], Integer.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return (Integer) patchResult.returnValue;
            }
        }
        // 0 means the Parcel form holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 1939, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (patchResult.hasPatch && !patchResult.callOriginal) {
                return;
            }
        }
        // This write order is the contract with the Parcel constructor. Adding or reordering a
        // field here needs the same change there, or every later field is read from the wrong
        // position.
        dest.writeInt(this.totalCount);
        // Each element is written through its own writeToParcel, so the reply tree is flattened
        // recursively. A null list is written as a marker that reads back as null.
        dest.writeTypedList(this.replyList);
        dest.writeString(this.cursor);
        dest.writeString(this.taskToast);
        dest.writeInt(this.style);
    }
}
