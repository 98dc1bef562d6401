package com.norvarel.open.framework.video.comment.contract;

/**
 * The comment list's side of the comment sheet.
 */
public interface CommentListContract {

    /** Told when a request for the next page of comments has ended, with or without comments. */
    interface Callback {
        void onLoadMoreFinished();
    }
}
