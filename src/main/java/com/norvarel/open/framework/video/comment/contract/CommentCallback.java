package com.norvarel.open.framework.video.comment.contract;

import com.norvarel.open.framework.video.comment.model.CommentModel;

/**
 * Tells the page that opened the comment sheet about a comment the user added.
 */
public interface CommentCallback {
    void onCommentAdded(CommentModel comment);
}
