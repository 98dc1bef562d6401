/*
 * Carries a comment-list response as Gson-mapped fields: the CommentModel entries, the total
 * comment count, a cursor string used as the list-loading parameter, and placeholder texts for the
 * comment input box and the comment detail page. Every accessor first offers the call to the
 * static sMethodTrampoline when it is set, passing 1, a per-method integer, the instance, the
 * arguments and the expected type. The trampoline's answer is used only if isSupported is true and
 * isIntercepted is false; otherwise the accessor reads or writes the field directly.
 */
package com.norvarel.open.framework.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.Serializable;
import java.util.List;

public class CommentListModel implements Serializable {
    /**
     * Static and shared by all instances; while it is null, no accessor is intercepted.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gson fills this from the list array, creating CommentModel elements. totalCount is read
     * separately from total_count, and nothing here ties it to this list's size.
     */
    @SerializedName("list")
    private List<CommentModel> list;

    /*
    评论总条数
     */
    @SerializedName("total_count")
    private int totalCount;

    /*
      评论列表加载参数
     */
    @SerializedName("cursor")
    private String cursor;

    /*
    评论输入框占位文案
     */
    @SerializedName("comment_place_holder")
    private String commentPlaceHolder;

    /*
    评论详情页提示文案
     */
    @SerializedName("inner_place_holder")
    private String innerPlaceHolder;

    public List<CommentModel> getList() {
        if (sMethodTrampoline != null) {
            // List.class is the expected type, and the answer is returned through an unchecked
            // cast.
            PatchResult result = sMethodTrampoline.invoke(1, 1912, this, new Object[0], List.class);
            if (result.isSupported && !result.isIntercepted) {
                return (List) result.object;
            }
        }
        // Returns the held reference rather than a copy. It stays null when the JSON had no list
        // key and no setter ran, so callers must check for null before iterating.
        return list;
    }

    public void setList(List<CommentModel> list) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1913, this, new Object[]{list}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.list = list;
    }

    public int getTotalCount() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1914, this, new Object[0], Integer.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return ((Integer) result.object).intValue();
            }
        }
        return totalCount;
    }

    /**
     * Stores any int as given; the count is never recomputed from the list.
     */
    public void setTotalCount(int totalCount) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1915, this, new Object[]{new Integer(totalCount)}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.totalCount = totalCount;
    }

    public String getCursor() {
        if (sMethodTrampoline != null) {
            // String results from the trampoline are cast without conversion, so a null passes
            // straight to the caller.
            PatchResult result = sMethodTrampoline.invoke(1, 1916, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        // The cursor is kept as an opaque string: nothing here parses or advances it, and it is
        // handed back exactly as received.
        return cursor;
    }

    public void setCursor(String cursor) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1917, this, new Object[]{cursor}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.cursor = cursor;
    }

    /**
     * Null when the JSON lacked comment_place_holder; no fallback text is supplied here.
     */
    public String getCommentPlaceHolder() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1918, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return commentPlaceHolder;
    }

    public void setCommentPlaceHolder(String commentPlaceHolder) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1919, this, new Object[]{commentPlaceHolder}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.commentPlaceHolder = commentPlaceHolder;
    }

    /**
     * Like the input-box text, this stays null when inner_place_holder is missing from the JSON.
     */
    public String getInnerPlaceHolder() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 1920, this, new Object[0], String.class);
            if (result.isSupported && !result.isIntercepted) {
                return (String) result.object;
            }
        }
        return innerPlaceHolder;
    }

    public void setInnerPlaceHolder(String innerPlaceHolder) {
        if (sMethodTrampoline != null) {
            // If the trampoline handles the call, innerPlaceHolder keeps its previous value.
            PatchResult result = sMethodTrampoline.invoke(1, 1921, this, new Object[]{innerPlaceHolder}, Void.TYPE);
            if (result.isSupported && !result.isIntercepted) {
                return;
            }
        }
        this.innerPlaceHolder = innerPlaceHolder;
    }
}
