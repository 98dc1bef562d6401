package com.norvarel.open.framework.video.comment.contract;

import com.norvarel.open.framework.video.comment.model.CommentModel;

import java.util.List;

/**
 * What the comment presenter tells the comment sheet.
 */
public interface CommentView extends CommentListContract.Callback {
    /**
     * A page of comments of a post with {@code total} in all; {@code clearOld} starts the list
     * anew. {@code hint} is the input bar's text, {@code hintText} the input dialog's prompt.
     */
    void showCommentList(List<CommentModel> list, int total, boolean clearOld, String hint, String hintText);

    /** The post has no comments (yet). */
    void showRefreshedComments(List<CommentModel> list, String hint, String hintText);

    void showError(String message);
}
