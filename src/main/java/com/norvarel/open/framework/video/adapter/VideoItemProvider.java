package com.norvarel.open.framework.video.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norvarel.open.framework.video.model.CommunityDetailModel;

/**
 * The page on screen, as the player needs it: its post, where the video goes, where its controls
 * go, and its views.
 */
public interface VideoItemProvider {
    CommunityDetailModel getCurrentModel();

    ViewGroup getPlayerContainer();

    ViewGroup getControlAttachView();

    View findCurrentView(int viewId);
}
