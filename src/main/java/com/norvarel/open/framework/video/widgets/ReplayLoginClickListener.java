package com.norvarel.open.framework.video.widgets;

import android.view.View;

/**
 * A tap on a hot comment's reply count.
 */
final class ReplayLoginClickListener implements View.OnClickListener {
    private final ReplayListView listView;

    ReplayLoginClickListener(ReplayListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.onReplayNumClick(v);
    }
}
