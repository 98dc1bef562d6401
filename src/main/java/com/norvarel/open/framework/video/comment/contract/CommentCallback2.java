package com.norvarel.open.framework.video.comment.contract;

/**
 * Takes the text the user sends from the comment input.
 */
public interface CommentCallback2 {
    void onSendComment(String content);
}
