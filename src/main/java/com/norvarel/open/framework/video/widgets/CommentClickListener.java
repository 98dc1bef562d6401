package com.norvarel.open.framework.video.widgets;

import android.view.View;

/**
 * A tap on one reply row of a hot comment.
 */
final class CommentClickListener implements View.OnClickListener {
    private final ReplayListView listView;

    CommentClickListener(ReplayListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.onCommentClick(v);
    }
}
