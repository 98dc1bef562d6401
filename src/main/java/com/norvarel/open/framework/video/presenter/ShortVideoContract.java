package com.norvarel.open.framework.video.presenter;

import com.norvarel.open.framework.video.model.CommunityDetailModel;
import com.norvarel.open.framework.video.model.LiveConfig;

import java.util.List;

/**
 * What the short-video presenter tells its page.
 */
public interface ShortVideoContract {

    interface ShortVideoView {
        void showLoadingState();

        void showErrorState(String msg);

        /** A page of videos; {@code hasMore} is false once a source has no more. */
        void onDataLoaded(List<CommunityDetailModel> models, int total, boolean hasMore, LiveConfig liveConfig);

        /** The one post that was asked for by its id. */
        void onSingleDataLoaded(CommunityDetailModel model);
    }
}
